/*
 * Shows a time picker preset to the current time and writes the chosen time into the p_input_ora
 * field of the host activity. The fragment is its own listener, so the dialog built in
 * onCreateDialog calls back into onTimeSet.
 */
package evlevan.activ.Util;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

import evlevan.activ.R;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour=c.get(Calendar.HOUR_OF_DAY);
        int minute=c.get(Calendar.MINUTE);
        // Creeaza un "new instance" a "TimePickerDialog" si il returneaza
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        EditText et_ora = (EditText) getActivity().findViewById(R.id.p_input_ora);
        // Values are not zero-padded, so 9:05 is written as "9:5". The host layout must contain
        // p_input_ora.
        et_ora.setText(String.valueOf(hour) + ":" + String.valueOf(minute));
    }
}
