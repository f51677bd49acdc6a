package org.telegram.newchange.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.findmate.mu.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Pickers in dialogs; the choice goes to an OnSelectListener.
 */
public class PickViewUtils {

    public static class OnSelectListener {
        public void onDateSelect(Date date) {
        }

        public void onSingleSelect(String value, int index) {
        }
    }

    /** Male or female; gives the chosen text and its 0-based index. */
    public static void showSex(Activity activity, OnSelectListener listener) {
        String[] items = {activity.getString(R.string.male), activity.getString(R.string.female)};
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSingleSelect(items[which], which))
                .show();
    }

    /** A calendar date, starting at today. */
    public static void showTime(Activity activity, OnSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) -> {
            calendar.clear();
            calendar.set(year, month, day);
            listener.onDateSelect(calendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A year wheel, the last ten years up to this one; OK gives January 1st of the chosen year. */
    public static void showTimeYear(Context context, OnSelectListener listener) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(year - 9);
        picker.setMaxValue(year);
        picker.setValue(year);
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(Calendar.YEAR, picker.getValue());
                    listener.onDateSelect(calendar.getTime());
                })
                .show();
    }
}
