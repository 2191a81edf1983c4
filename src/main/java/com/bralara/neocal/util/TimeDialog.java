/*
 * Wraps the platform time picker dialog so that OK hands the picker's time to the caller's
 * listener and Cancel only closes the dialog. super receives a null listener, and the listener is
 * attached instead through buttons that reach the private picker by reflection. If that field
 * cannot be read, the default buttons stay and the listener is never called.
 */
package com.bralara.neocal.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.lang.reflect.Field;

public class TimeDialog extends TimePickerDialog {
    public TimeDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, null, hourOfDay, minute, is24HourView);
        wireButtons(callBack);
    }

    private void wireButtons(final OnTimeSetListener callBack) {
        // the OK button reads the time from the dialog's private picker
        try {
            Field field = TimePickerDialog.class.getDeclaredField("mTimePicker");
            field.setAccessible(true);
            final TimePicker timePicker = (TimePicker) field.get(this);
            setCancelable(true);
            // A null click listener leaves Cancel to just dismiss the dialog.
            setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (OnClickListener) null);
            setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok),
                    (dialog, which) -> onConfirm(timePicker, callBack, dialog, which));
        } catch (Exception e) {
            // leave the dialog's buttons as they are
        }
    }

    private static void onConfirm(TimePicker timePicker, OnTimeSetListener callBack, DialogInterface dialog, int which) {
        // Focus is cleared first so a value being typed into a picker field is committed before it
        // is read.
        timePicker.clearFocus();
        // getCurrentHour gives the hour in 24-hour form, 0 to 23, even when the dialog shows a
        // 12-hour clock.
        callBack.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }
}
