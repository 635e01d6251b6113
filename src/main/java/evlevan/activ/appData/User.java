/*
 * Keeps the signed-in user's profile and session in the "login" SharedPreferences file, with every
 * value stored as a string or, for the login flag, a boolean. Each setter writes through one
 * shared editor and commits at once, and logout wipes the whole file and restarts at FirstPage.
 * The network helpers each start a worker thread and join it, so the caller blocks until the
 * request ends. Their results come back through instance fields such as picture, image and code,
 * which every call on the same instance shares. getAge turns a "yyyy-MM-dd" birthday into whole
 * years.
 */
package evlevan.activ.appData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import evlevan.activ.Helper.GetRandomSfat;
import evlevan.activ.Helper.SfatData;
import evlevan.activ.PaginiActivitati.FirstPage;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.send.FriendStatus;
import evlevan.activ.send.ReadMark;

public class User {
    private static final String TAG = "User";
    private Context mContext;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is readable only by this
     * app.
     */
    private int PRIVATE_MODE = 0;
    private final String LOGIN = "IsLoggedIn";
    private final String PREF = "login";
    /**
     * Lazily created by getInstance; the public constructor also allows separate instances, which
     * read and write the same preferences file.
     */
    private static User instance = null;
    String pic_id, image_url;
    URL adress = null;
    /**
     * Last HTTP status seen by exists; its worker thread writes it and exists reads it after the
     * join.
     */
    int code = 404;
    String urlAddr;
    Bitmap picture, image;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * One editor is created per instance and reused by every setter, so several puts followed by
     * one commit land together.
     */
    public User(Context context) {
        this.mContext = context;
        sp = mContext.getSharedPreferences(PREF, PRIVATE_MODE);
        editor = sp.edit();
    }

    /**
     * Only the first caller's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static User getInstance(Context context) {
        if (instance == null) {
            instance = new User(context);
        }
        return instance;
    }

    public String getUserId() {
        // "-1" comes back when no id has been stored, for example before login or after logoutUser
        // clears the file.
        return sp.getString("id", "-1");
    }

    public void setUserId(String id) {
        editor.putString("id", id);
        // commit writes to storage before returning, so each setter blocks the calling thread
        // until the write finishes.
        editor.commit();
    }

    public String getNume() {
        return sp.getString("nume", "");
    }

    public void setNume(String nume) {
        editor.putString("nume", nume);
        editor.commit();
    }

    public String getPrenume() {
        return sp.getString("prenume", "");
    }

    public void setPrenume(String prenume) {
        editor.putString("prenume", prenume);
        editor.commit();
    }

    public String getInaltime() {
        return sp.getString("inaltime", "0");
    }

    public void setInaltime(String inaltime) {
        editor.putString("inaltime", inaltime);
        editor.commit();
    }

    public String getGreutate() {
        return sp.getString("greutate", "0");
    }

    public void setGreutate(String greutate) {
        editor.putString("greutate", greutate);
        editor.commit();
    }

    public String getGradActivitate() {
        return sp.getString("gradActivitate", "0");
    }

    public void setGradActivitate(String gradAct) {
        editor.putString("gradActivitate", gradAct);
        editor.commit();
    }

    public void setGreutateIdeala(String greutatei) {
        editor.putString("greutateIdeala", greutatei);
        editor.commit();
    }

    public String getGreutateIdeala() {
        return sp.getString("greutateIdeala", "");
    }

    public void setObiectivCalorii(String kcal) {
        editor.putString("obiectivCalorii", kcal);
        editor.commit();
    }

    public String getObiectivCalorii() {
        // With no stored goal, callers get "2000".
        return sp.getString("obiectivCalorii", "2000");
    }

    public void setPrezentare(String prezentare) {
        editor.putString("prezentare", prezentare);
        editor.commit();
    }

    public String getPrezentare() {
        return sp.getString("prezentare", "");
    }

    public String getDataNasterii() {
        return sp.getString("dataNastere", "0/0/0");
    }

    public void setDataNasterii(String data) {
        editor.putString("dataNastere", data);
        editor.commit();
    }

    public String getGender() {
        return sp.getString("sex", "0");
    }

    public void setGender(String data) {
        editor.putString("sex", data);
        editor.commit();
    }

    public void setGradAlerte(String state) {
        editor.putString("gradAlerte", state);
        editor.commit();
    }

    public String getGradAlerte() {
        return sp.getString("gradAlerte", "0");
    }

    public void setGradVizibilitate(String state) {
        editor.putString("gradVizibilitate", state);
        editor.commit();
    }

    public String getGradVizibilitate() {
        return sp.getString("gradVizibilitate", "0");
    }

    public void setBMR(String data) {
        editor.putString("bmr", data);
        editor.commit();
    }

    public String getBMR() {
        return sp.getString("bmr", "0");
    }

    /**
     * clear removes every key, including the login flag, mail and token. NEW_TASK lets
     * startActivity run from a non-Activity context, and CLEAR_TASK with it drops the current back
     * stack, so FirstPage becomes the only screen.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
        Intent intent = new Intent(mContext, FirstPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Gives the same answer as isLoggedIn and reads the same stored flag.
     */
    public boolean checkLogin() {
        return isLoggedIn();
    }

    public boolean isLoggedIn() {
        return sp.getBoolean(LOGIN, false);
    }

    /**
     * The login flag and the mail address go into one commit, so a reader sees both or neither.
     */
    public void loginSession(String mail) {
        editor.putBoolean(LOGIN, true);
        editor.putString("mail", mail);
        editor.commit();
    }

    public String getMail() {
        return sp.getString("mail", "");
    }

    public void setMail(String mail) {
        editor.putString("mail", mail);
        editor.commit();
    }

    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public String getToken() {
        return sp.getString("token", "0");
    }

    /**
     * Builds the avatar URL as Utils.server + "/user/upload/avatar/" + pic_id + ".jpg" and first
     * checks it with exists. When the status is 200 and getImage returns a bitmap, picture is
     * taken from a second getImage call. Otherwise the bundled R.drawable.sex_barbat bitmap is
     * used.
     */
    public Bitmap getProfilePicture(String pic_id) {
        this.pic_id = pic_id;
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (exists(Utils.server + "/user/upload/avatar/" + pic_id + ".jpg")) {
                    if (getImage(Utils.server + "/user/upload/avatar/" + pic_id + ".jpg") != null) {
                        picture = getImage(Utils.server + "/user/upload/avatar/" + pic_id + ".jpg");
                    } else {
                        // TODO: de verificat dupa gen
                        picture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sex_barbat);
                    }
                } else {
                    picture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sex_barbat);
                }
            }
        };
        // start followed by join runs the request on another thread but still makes the caller
        // wait for the result.
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return picture;
    }

    /**
     * Downloads and decodes the bitmap at image_path on a worker thread and waits for it. It
     * returns null when the URL is malformed, the connection fails or the bytes cannot be decoded.
     */
    public Bitmap getImage(String image_path){
        // image is cleared first so that a failed download returns null rather than the bitmap
        // from an earlier call.
        image = null;
        image_url = image_path;
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    URL url = new URL(image_url);
                    InputStream in = url.openConnection().getInputStream();
                    image = BitmapFactory.decodeStream(in);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Sends params as the request body and parses the reply as a JSON array. setDoOutput(true)
     * makes HttpURLConnection issue a POST, and params is written as-is, for example
     * "id=5&token=abc". The reply lines are joined without newlines. The method returns null when
     * the connection fails or the body is not a JSON array; a JSON object is one such case.
     */
    public JSONArray getData(String addr, String params) throws IOException {
        URL url = null;
        HttpURLConnection httpURLConnection=null;
        OutputStreamWriter writer = null;
        JSONArray jsonArray = null;
        InputStream in = null;
        BufferedReader reader = null;
        StringBuilder sb = null;

        try {
            url = new URL(addr);
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
                try {
                    httpURLConnection.setDoOutput(true);
                    writer = new OutputStreamWriter(httpURLConnection.getOutputStream());
                    writer.write(params);
                    writer.flush();
                    in = new BufferedInputStream(httpURLConnection.getInputStream());
                    sb = new StringBuilder();
                    try {
                        reader = new BufferedReader(new InputStreamReader(in));
                        String json;
                        while ((json = reader.readLine()) != null) {
                            sb.append(json);
                        }
                    } catch (IOException e) {
                        Log.v(TAG, "Eroare la citirea din server");
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                Log.v(TAG, "Nu s-a putut inchide bufferul");
                            }
                        }
                        String data = sb.toString();
                        if (data != null) {
                            try {
                                // JSONArray parsing rejects anything that is not a top-level
                                // array, and that failure is only logged, leaving jsonArray null.
                                jsonArray = new JSONArray(data);
                            } catch (JSONException e) {
                                Log.v(TAG, "Eroare la JSON");
                            }
                        }
                    }
                    reader.close();
                    writer.close();
                    in.close();
                } catch (IOException e) {
                    Log.v(TAG, "Eroare la input/output");
                }
            } catch (IOException e) {
                Log.v(TAG, "Eroare la stabilirea conexiunii");
            }
        } catch (IOException e) {
            Log.v(TAG, "Nu s-a putut crea url-ul");
        }
        return jsonArray;
    }

    /**
     * Passes the stored user id and the link to ReadMark and returns its getStatus result.
     */
    public boolean readMark(String link) {
        return new ReadMark(mContext, getUserId(), link).getStatus();
    }

    /**
     * Builds the request from the stored user id and returns whatever SfatData GetRandomSfat
     * produces.
     */
    public SfatData getRandomSfatData() {
        return new GetRandomSfat(getUserId()).getSfatData();
    }

    /**
     * Only the status string "1" gives true; every other value gives false.
     */
    public boolean friendStatus(Context context, String uid, String friend, String trigger) {
        String status = new FriendStatus(context, uid, friend, trigger).getFriendStatus();
        if (status.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a GET to URLName on a worker thread and waits for it. The result is true only for
     * status 200, so a 404 or a connection error gives false.
     */
    public boolean exists(String URLName) {
        // Reset first so that a failed request does not report the previous call's status.
        code = 404;
        urlAddr = URLName;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The URL goes into the shared adress field, which the connection step below
                    // reads.
                    adress = new URL(urlAddr);
                } catch (MalformedURLException e) {
                    Log.v("User","Malformed:" + urlAddr);
                }
                try {
                    HttpURLConnection con = (HttpURLConnection) adress.openConnection();
                    con.setRequestMethod("GET");
                    con.connect();
                    // getResponseCode sends the request and reads the status line, for example 200
                    // or 404.
                    code = con.getResponseCode();
                } catch (IOException e) {
                    Log.v(TAG, "Exception IO");
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
        }
        Log.v("CC", String.valueOf(code));
        return (code == 200);
    }

    /**
     * Expects birthday as "yyyy-MM-dd". It starts from the current year minus the birth year, then
     * subtracts one if this year's birthday is still ahead. If the year difference is 34 and the
     * birthday has not come yet this year, the result is "33". On the birthday itself the result
     * stays "34".
     */
    public String getAge(String birthday) {
        Utils utils = Utils.getInstance();

        String[] dateParts = birthday.split("-");
        Calendar calendar = Calendar.getInstance();
        int age = calendar.get(Calendar.YEAR) - Integer.parseInt(dateParts[0]);
        // This is this year's birthday: the current year with the birth month and day. It is
        // compared with today rather than the original birth date.
        Date dateOfBirth = utils.convertToDate(calendar.get(Calendar.YEAR) + "-" + dateParts[1] + "-" + dateParts[2]);
        Date currentDate, birthDate;

        Calendar currentCalendar = Calendar.getInstance();

        // Formatting then parsing with "yyyy-MM-dd" drops the time of day, so today and the
        // birthday are compared by date alone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateToString = sdf.format(currentCalendar.getTime());
        try {
            currentDate = sdf.parse(currentDateToString);
        } catch (ParseException e) {
            currentDate = new Date(1970, 1, 1);
        }
        // The same round trip sets this year's birthday to midnight, so it matches the form of
        // currentDate.
        String birthDateToString = sdf.format(dateOfBirth.getTime());
        try {
            birthDate = sdf.parse(birthDateToString);
        } catch (ParseException e) {
            birthDate = new Date(1970, 1, 1);
        }

        // birthday not yet reached this year
        if (currentDate.before(birthDate)) {
            return String.valueOf(age - 1);
        }
        return String.valueOf(age);
    }
}
