package com.obdedex.civilizationjn.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.obdedex.civilizationjn.mvp.model.ArtWorkLabelModel;

import java.util.ArrayList;

/**
 * Builds the pickers the forms use; the caller shows them.
 */
public class ChooseUtil {

    /**
     * Year-month-day picker.
     */
    public static TimePickerView initTimePickView(Context context, TimePickerView.OnTimeSelectListener listener, String title) {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(title)
                .build();
    }

    /**
     * One column of strings; the listener gets the chosen index as options1.
     */
    public static OptionsPickerView<String> initPickview(Context context, String title, ArrayList<String> items,
                                                         OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(context, listener)
                .setTitleText(title)
                .build();
        picker.setPicker(items);
        return picker;
    }

    /**
     * One column of labels, shown by their typeName; the listener gets the chosen index as
     * options1.
     */
    public static OptionsPickerView<Object> initTypePickview(Context context, ArrayList<ArtWorkLabelModel> items,
                                                             OptionsPickerView.OnOptionsSelectListener listener, String title) {
        OptionsPickerView<Object> picker = new OptionsPickerView.Builder(context, listener)
                .setTitleText(title)
                .build();
        picker.setPicker(new ArrayList<Object>(items));
        return picker;
    }
}
