// Stand-in for MPAndroidChart 2.1's LineData (the library isn't served here): the x labels and the
// lines of one LineChart. An Entry's x index points into the x labels.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> mXVals;
    private final List<LineDataSet> mDataSets;
    private float mValueTextSize = 10f;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        mXVals = new ArrayList<>(xVals);
        mDataSets = new ArrayList<>(dataSets);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /** Kept only: the stand-in chart draws no value texts. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
