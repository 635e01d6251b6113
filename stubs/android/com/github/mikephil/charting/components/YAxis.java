// Stand-in for MPAndroidChart 2.1's YAxis (the library isn't served here): the settings of the left
// or right y axis of a LineChart. The range comes from the data unless a min or max is set, and it
// is stretched down to zero while startAtZero is on (the default).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private Float mAxisMinValue;
    private Float mAxisMaxValue;
    private boolean mStartAtZero = true;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    /** The set minimum, or null when the data decide it. */
    public Float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    /** The set maximum, or null when the data decide it. */
    public Float getAxisMaxValue() {
        return mAxisMaxValue;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }
}
