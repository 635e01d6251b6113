/*
 * Holds app-wide state in an eagerly created singleton: the backend base address plus the current
 * user's id and profile picture. It also provides a connectivity check, a main-thread error toast
 * and string/date helpers. Most date helpers rearrange yyyy-MM-dd strings, optionally followed by
 * a space and a time, by splitting on '-', ' ' and ':' rather than parsing them. lastActivity and
 * getAge build on convertToDate.
 */
package evlevan.activ.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Singleton clasa care pastreaza anumite valori comune (poza de profil, id-ul utilizatorului)
 *
 */

public class Utils {
    /**
     * Adresa serverului: fiecare URL al backend-ului porneste de aici (testele o indreapta spre aceasta masina).
     */
    public static String server = "https://www.health-portal.example";

    /**
     * This is assigned once at class load, so getInstance never returns null and all callers share
     * one userId and profilePic.
     */
    private static Utils ourInstance = new Utils();
    /**
     * Package-private, and null until setUserId is called.
     */
    String userId;
    private Bitmap profilePic;

    public static Utils getInstance() {
        return ourInstance;
    }

    private Utils() {
    }

    /**
     * @param context Verifica conexiunea la internet
     */
    public boolean networkConnection(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Verifica daca este conectat la internet
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            Toast.makeText(context.getApplicationContext(),
                    "Nu există conexiune la internet!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Shows "Eroare la conexiune" on the main thread, so the background tasks can call it when their
     * request fails.
     */
    public static void showConnectionError(final Context context) {
        new android.os.Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Eroare la conexiune", Toast.LENGTH_SHORT).show());
    }

    /**
     * @param date Functiile urmatoare servesc la formatarea string-urilor
     */
    public String mFormatDate(String date) {
        String[] d = date.split("-");
        // Reverses three dash-separated parts, turning yyyy-MM-dd into dd-MM-yyyy. Fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        return d[2] + "-" + d[1] + "-" + d[0];
    }

    public String mFormatNoDecimal(String value) {
        // split takes a regex, hence the escaped dot. "12.75" gives "12", and a value without a
        // dot comes back whole.
        String[] a = value.split("\\.");
        return a[0];
    }

    public String mFormatOneDecimal(String value) {
        // Keeps the first decimal digit without rounding, so "12.75" gives "12.7". A value with no
        // dot, or nothing after it, throws.
        String[] a = value.split("\\.");
        return a[0] + "." + a[1].charAt(0);
    }

    public Date convertToDate(String string_date) {
        // Parsing reads from the start of the string, so a trailing time is ignored. A string that
        // does not match returns null, and only a log line marks the failure.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = format.parse(string_date);
        } catch (ParseException e) {
            Log.v("Test", "Exceptie la data");
        }

        return d;
    }

    public void setProfilePic(Bitmap profilePic) {
        this.profilePic = profilePic;
    }

    public Bitmap getProfilePic() {
        return profilePic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String lastActivity(String date) {
        // uDate is null if date does not parse as yyyy-MM-dd, and the subtraction below then
        // throws.
        Date uDate = convertToDate(date);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormatSimple = new SimpleDateFormat("yyyy-MM-DD");
        String format = dateFormatSimple.format(cal.getTime());
        Date tempDate;
        try {
            tempDate = dateFormatSimple.parse(format);
        } catch (ParseException e) {
            tempDate = new Date(1970, 1, 1);
        }
        long difference = (tempDate.getTime()) - (uDate.getTime());
        // The millisecond gap is converted to days with truncation, so 47 hours count as 1 day.
        // The buckets then use integer division: 20 days gives 20/7 = 2, "acum 2 săptămâni", and
        // 100 days gives 100/30 = 3, "acum 3 luni".
        int days = (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        if (days == 0) {
            return "astăzi";
        } else if (days == 1) {
            return "ieri";
        } else if (days > 1 && days < 7) {
            return "acum " + String.valueOf(days) + " zile";
        } else if (days >= 7 && days < 14) {
            return "acum o săptămână";
        } else if (days >= 14 && days < 30) {
            return "acum " + String.valueOf(days / 7) + " săptămâni";
        } else if (days >= 30 && days < 60) {
            return "acum o lună";
        } else if (days >= 60 && days < 365) {
            return "acum " + String.valueOf(days / 30) + " luni";
        } else if (days >= 365 && days < 730) {
            return "acum un an";
        } else {
            return "acum " + String.valueOf(days / 365) + " ani";
        }
    }

    public String getAge(String dNastere) {
        Utils u = Utils.getInstance();

        String[] dataNastere = dNastere.split("-");
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        // Starts from the plain year difference. One is subtracted below if this year's birthday
        // is still ahead.
        int age = year - Integer.parseInt(dataNastere[0]);
        // Ziua de nastere in anul curent
        String dataCurenta = cal.get(Calendar.YEAR) + "-" + dataNastere[1] + "-" + dataNastere[2];
        Date ziuaDeNastere = u.convertToDate(dataCurenta);
        Calendar c = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = dateFormat.format(c.getTime());
        Date tempDate;
        try {
            // Formatting and re-parsing with yyyy-MM-dd puts today at midnight, matching the
            // birthday date built above.
            tempDate = dateFormat.parse(format);
        } catch (ParseException e) {
            tempDate = new Date(1970, 1, 1);
        }

        int calculateAge;
        format = dateFormat.format(ziuaDeNastere.getTime());
        try {
            ziuaDeNastere = dateFormat.parse(format);
        } catch (ParseException e) {
            ziuaDeNastere = new Date(1970, 1, 1);
        }

        // Example: if the current year is 30 after the birth year and the birthday is next month,
        // the result is 30 − 1 = 29. On the birthday itself both dates are equal and 30 is kept.
        if (tempDate.before(ziuaDeNastere)) {
            calculateAge = age - 1;
        } else {
            calculateAge = age;
        }

        return String.valueOf(calculateAge);
    }

    public String formatDate(String date) {
        // Expects a date, a space and a time with at least hours and minutes, and returns
        // dd-MM-yyyy HH:mm with the seconds dropped. A string without a space throws.
        String[] parts = date.split(" ");
        String[] d = parts[0].split("-");
        String day = d[2];
        String month = d[1];
        String year = d[0];

        String[] ora = parts[1].split(":");
        String time = ora[0] + ":" + ora[1];

        return day + "-" + month + "-" + year + " " + time;
    }

    public String formatDateTime(String date){
        // Drops everything after the first space and reverses the date part, so a timestamp
        // becomes dd-MM-yyyy with no time.
        String[] parts = date.split(" ");
        String[] d = parts[0].split("-");

        return d[2] + "-" + d[1] + "-" + d[0];
    }

    public String formatSimpleDate(String date){
        // Same rearrangement as mFormatDate, built with concat.
        String[] d = date.split("-");
        return d[2].concat("-").concat(d[1]).concat("-").concat(d[0]);
    }
}
