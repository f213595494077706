/*
 * Offers a date picker limited to a short window around today and turns the chosen day into a
 * medium-length US-style date string. onCreateDialog builds the picker with this fragment as its
 * listener, and onDateSet receives the user's choice.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
         DatePickerDialog picker = new DatePickerDialog( getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

        // Selectable range: three days before to three days after today
        c.add(Calendar.DAY_OF_MONTH, 3);
        // The same Calendar is moved twice. If today is day 10, adding 3 gives day 13 as the
        // maximum.
        picker.getDatePicker().setMaxDate(c.getTimeInMillis());
        // Then subtracting 6 from day 13 gives day 7 as the minimum, so the range spans seven days
        // with today in the middle.
        c.add(Calendar.DAY_OF_MONTH,-6);
        picker.getDatePicker().setMinDate(c.getTimeInMillis());

        return picker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // set(y, m, d, 0, 0, 0) leaves milliseconds untouched, so clearing the whole time first
        // makes the resulting Date fall exactly on local midnight.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day, 0, 0, 0);
        Date chosenDate = calendar.getTime();

        // MEDIUM with Locale.US gives an abbreviated month name, day and year, whatever the
        // device's own locale.
        DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        String df_medium_us_str = df_medium_us.format(chosenDate);
    }
}
