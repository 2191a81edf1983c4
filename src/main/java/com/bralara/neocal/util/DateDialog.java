/*
 * Wraps the platform date picker dialog so that OK hands the picker's date to the caller's
 * listener and Cancel only closes the dialog. super receives a null listener, and the listener is
 * attached instead through buttons that reach the private picker by reflection. If that field
 * cannot be read, the default buttons stay and the listener is never called.
 */
package com.bralara.neocal.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.lang.reflect.Field;

public class DateDialog extends DatePickerDialog {
    public DateDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, null, year, monthOfYear, dayOfMonth);
        wireButtons(callBack);
    }

    private void wireButtons(final OnDateSetListener callBack) {
        // the OK button reads the date from the dialog's private picker
        try {
            Field field = DatePickerDialog.class.getDeclaredField("mDatePicker");
            field.setAccessible(true);
            final DatePicker datePicker = (DatePicker) field.get(this);
            setCancelable(true);
            // A null click listener leaves Cancel to just dismiss the dialog.
            setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (OnClickListener) null);
            setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok),
                    (dialog, which) -> onConfirm(datePicker, callBack, dialog, which));
        } catch (Exception e) {
            // leave the dialog's buttons as they are
        }
    }

    private static void onConfirm(DatePicker datePicker, OnDateSetListener callBack, DialogInterface dialog, int which) {
        // Focus is cleared first so a value being typed into a picker field is committed before it
        // is read.
        datePicker.clearFocus();
        // getMonth is zero-based, so January arrives as 0.
        callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }

}
