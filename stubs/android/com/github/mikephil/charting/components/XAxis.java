// Stand-in for MPAndroidChart 2.1's XAxis (the library isn't served here): the x axis settings of a
// LineChart; with grid lines on, the chart draws one vertical line per x label.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
