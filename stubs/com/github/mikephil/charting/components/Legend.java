// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** The legend under the chart: one colour square and label per data set. */
public class Legend extends ComponentBase {
}
