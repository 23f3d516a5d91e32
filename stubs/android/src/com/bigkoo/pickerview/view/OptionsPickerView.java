// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/** One to three linked wheels: the second lists options2Items[first], the third options3Items[first][second]. */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(wheel2, options2Items == null ? null : options2Items.get(newVal));
            fillThird();
        });
        wheel2.setOnValueChangedListener((p, oldVal, newVal) -> fillThird());
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, options1Items);
        fill(wheel2, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
        fillThird();
    }

    private void fillThird() {
        List<T> items = null;
        if (options3Items != null && wheel1.getValue() < options3Items.size()) {
            List<List<T>> second = options3Items.get(wheel1.getValue());
            if (second != null && wheel2.getValue() < second.size()) items = second.get(wheel2.getValue());
        }
        fill(wheel3, items);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(items == null ? View.GONE : View.INVISIBLE);
            return;
        }
        String[] labels = new String[items.size()];
        // Labels are always String.valueOf(item), while the library shows getPickerViewText() for
        // items that implement IPickerViewData.
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), null);
        }
    }
}
