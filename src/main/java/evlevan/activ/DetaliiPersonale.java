/*
 * First step of account creation: collects last name, first name and birth date, then opens
 * DetaliiLogare. The birth-date field is not typed into; tapping it opens a DatePickerDialog that
 * starts on today, cannot go past now, and writes its choice back as text. Continue requires both
 * names to pass isValidInput, then stores all three values in the NewAccountController under
 * "nume", "prenume" and "data_nastere". The date is stored as shown, so an untouched field submits
 * today's date.
 */
package evlevan.activ;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import evlevan.activ.LogInUtils.NewAccountController;

public class DetaliiPersonale extends AppCompatActivity{

    private static class ViewHolder{
        EditText mNume, mPrenume;
        EditText mDataNastere;
        Button mContinua;
    }

    // Variabile
    private static Context context;
    /**
     * Assigned in onCreate after the field's click listener is attached; this works because taps
     * can only arrive once onCreate has returned.
     */
    private DatePickerDialog mDatePickerDialog;
    ViewHolder holder;
    NewAccountController mController;

    @Override
    // Override pentru onCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalii_personale);

        context = getApplicationContext();

        holder = new ViewHolder();
        mController = NewAccountController.getInstance();
        holder.mNume = (EditText) findViewById(R.id.cn_nume);
        holder.mPrenume = (EditText) findViewById(R.id.cn_prenume);
        holder.mDataNastere = (EditText) findViewById(R.id.cn_data_nastere);
        holder.mContinua = (Button) findViewById(R.id.dp_next);

        holder.mDataNastere.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                mDatePickerDialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // DatePicker months are zero-based, hence the +1: picking March reports 2 and is written
        // as 3. Parts are not zero-padded, so the 7th of March becomes year/3/7, while the initial
        // text from getCurrentTimeStamp pads them as 03/07.
        mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String y = String.valueOf(year);
                String m = String.valueOf(monthOfYear + 1);
                String d = String.valueOf(dayOfMonth);
                holder.mDataNastere.setText(y+"/"+m+"/"+d);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Caps selection at the current moment so a future birth date cannot be picked.
        mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        holder.mDataNastere.setText(getCurrentTimeStamp());

        holder.mContinua.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Only the two names are validated; the date field always holds text, either
                // today's date or a picked one.
                if (!mController.isValidInput(holder.mNume.getText().toString()) ||
                    !mController.isValidInput(holder.mPrenume.getText().toString()))
                    Toast.makeText(context, "Completa\u0163i toate c\u00e2mpurile", Toast.LENGTH_SHORT).show();
                else {
                    mController.addElement("nume", holder.mNume.getText().toString());
                    mController.addElement("prenume", holder.mPrenume.getText().toString());
                    mController.addElement("data_nastere", holder.mDataNastere.getText().toString());

                    Intent it = new Intent(context, DetaliiLogare.class);
                    startActivity(it);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });


    }

    @Override
    public void onBackPressed(){
        // Explicitly starts MainActivity and finishes instead of relying on the back stack, with
        // the reverse slide animation.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    // Functie care intoarce data din telefon in format yyyy/MM/dd
    private static String getCurrentTimeStamp(){
        // The yyyy/MM/dd pattern zero-pads month and day, unlike the text written by the picker
        // callback.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date
        return currentTimeStamp;
    }
}
