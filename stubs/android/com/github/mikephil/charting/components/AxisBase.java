// Stand-in for MPAndroidChart 2.1's AxisBase (the library isn't served here): the settings that
// XAxis and YAxis share.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /** Kept only: the stand-in chart draws no axis labels. */
    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }
}
