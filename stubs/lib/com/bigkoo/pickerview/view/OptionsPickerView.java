// Stand-in for Android-PickerView's OptionsPickerView (library not served): one to three wheels of options,
// either linked (the second list depends on the first) or independent (setNPicker).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Shows up to three WheelViews, hidden until given items: setPicker links them, so wheel 2's list
 * is picked by wheel 1's index and wheel 3's by both, while setNPicker fills each on its own. In
 * linked mode, turning wheel 1 or 2 refills the later wheels via refreshLinked, putting them back
 * to index 0 if restoreItem is set. Each selection reports all three indexes to the change
 * listener, submit reports them to the select listener, and setSelectOptions stores indexes that
 * both setPicker methods reapply.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> items1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = makeWheel(options.label1, options.cyclic1);
        wheel2 = makeWheel(options.label2, options.cyclic2);
        wheel3 = makeWheel(options.label3, options.cyclic3);
        wheel1.setOnItemSelectedListener(index -> {
            if (linked) {
                refreshLinked(index, mPickerOptions.restoreItem ? 0 : wheel2.getCurrentItem());
            }
            notifyChange();
        });
        wheel2.setOnItemSelectedListener(index -> {
            if (linked) {
                refreshLinked(wheel1.getCurrentItem(), index);
            }
            notifyChange();
        });
        wheel3.setOnItemSelectedListener(index -> notifyChange());
    }

    private WheelView makeWheel(String label, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setLabel(label);
        wheel.setCyclic(cyclic);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setTextSize(mPickerOptions.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        wheel.setVisibility(View.GONE);
        wheelsLayout.addView(wheel, wheelParams());
        return wheel;
    }

    private void notifyChange() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
        }
    }

    private void refreshLinked(int index1, int index2) {
        if (linked2 != null && index1 < linked2.size()) {
            wheel2.setItems(linked2.get(index1));
            wheel2.setCurrentItem(index2);
        }
        if (linked3 != null && index1 < linked3.size() && linked3.get(index1) != null) {
            List<List<T>> third = linked3.get(index1);
            int i2 = wheel2.getCurrentItem();
            if (i2 < third.size()) {
                int i3 = mPickerOptions.restoreItem ? 0 : wheel3.getCurrentItem();
                wheel3.setItems(third.get(i2));
                wheel3.setCurrentItem(i3);
            }
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Linked lists: options2Items.get(i) belongs to option i of the first wheel, and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        items1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        wheel1.setItems(options1Items);
        wheel1.setVisibility(View.VISIBLE);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Independent lists: each wheel shows its own list. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        items1 = options1Items;
        wheel1.setItems(options1Items);
        wheel1.setVisibility(View.VISIBLE);
        wheel2.setItems(options2Items);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setItems(options3Items);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        wheel1.setCurrentItem(option1);
        if (linked) {
            refreshLinked(wheel1.getCurrentItem(), option2);
            wheel3.setCurrentItem(option3);
        } else {
            wheel2.setCurrentItem(option2);
            wheel3.setCurrentItem(option3);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2.getCurrentItem(), wheel3.getCurrentItem(), v);
        }
    }
}
