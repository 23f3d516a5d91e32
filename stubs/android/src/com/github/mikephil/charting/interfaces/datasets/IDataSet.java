// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members this app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** What the charts read from a data set to draw it. */
public interface IDataSet<T extends Entry> {
    List<T> getValues();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawIconsEnabled();

    float getValueTextSize();
}
