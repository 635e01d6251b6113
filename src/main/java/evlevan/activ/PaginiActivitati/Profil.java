/*
 * Shows and edits the signed-in user's profile. onCreate fills the form from the User singleton
 * and wires up a navigation drawer, an activity-level chooser, a birth-date picker, a photo menu
 * and the save button. Saving checks the required fields in saveData and sends them through
 * Handler.profileData; when that returns true, setAllData reloads every profile field from the
 * server into User. A gallery pick passes through onActivityResult, which loads and scales the
 * image into the bitmap field and records filePath. The save button uploads that bitmap only once
 * filePath is set.
 */
package evlevan.activ.PaginiActivitati;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.loopj.android.http.RequestParams;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.UploadImageApacheHttp;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;
import evlevan.activ.sendmultipart.SendMultipartData;

public class Profil extends AppCompatActivity  {

    /**
     * Set to the application context in onCreate. Toasts, Volley queues and the User and Handler
     * lookups read it later, so it must be assigned before any of them run.
     */
    private static Context context;
    /**
     * Assigned only in onActivityResult after a picked image has loaded. The save button uploads
     * the bitmap only while this is non-null.
     */
    private String filePath;
    /**
     * Points at the same endpoint that uploadImage builds inline.
     */
    private static final String UPLOAD_URL = Utils.server + "/android/Activ/utils/pictureUpload.php";
    User user;
    Utils utils;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Request code that selectImage and pickImage both use; onActivityResult accepts a result only
     * under this value.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Index 0 to 4 into the chooser's entries list. onCreate sets it from the stored activity
     * grade, each radio tap in the dialog updates it, and saveData sends it as the grade.
     */
    int selectedPosition = 0;
    Dialog mProgressDialog;
    /**
     * Shared by the activity-level chooser and the photo menu; each tap overwrites it with a newly
     * built dialog.
     */
    AlertDialog dialog ;
    String fileName;
    /**
     * Photo menu entries, built only when the avatar exists on the server and reset to null after
     * the menu is shown.
     */
    String[] mEntries;
    String[] mItems;

    /**
     * The user's id followed by ".jpg", the same name the avatar URL checks use.
     */
    String uploadFileName = null;
    public static final String UPLOAD_KEY = "upload_image";
    public static final String TAG = "Profil";
    /**
     * Assigned in the save click before saveData runs. saveData, once validation passes, and
     * uploadImage both dereference it, so neither works before the first save tap.
     */
    Handler handler;
    String imgPath;
    private int PICK_IMAGE_REQUEST = 100;
    RequestParams params = new RequestParams();
    /**
     * Holds the picked image after scaleDown; it is what SendMultipartData and uploadImage send.
     */
    private Bitmap bitmap;


    android.os.Handler mHandler;

    {
        // Created while the activity instance is constructed, so it attaches to that thread's
        // looper. It only logs the message code, and uploadImage hands it to the uploader.
        mHandler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.i(TAG, "Handler " + msg.what);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        context = getApplicationContext();

        utils = Utils.getInstance();
        // Uses the static context assigned just above, so these two lines must stay in this order.
        user = User.getInstance(Profil.context);

        uploadFileName = user.getUserId()+".jpg";

        // Spinner dialog with a transparent window, so only the spinner layout shows; setAllData
        // shows it and its listeners dismiss it.
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // holder is an instance field initialised when the object is constructed, so it already
        // exists here even though it is declared further down.
        holder.nume = (EditText) findViewById(R.id.prof_input_nume);
        holder.prenume = (EditText) findViewById(R.id.p_input_prenume);
        holder.male = (RadioButton) findViewById(R.id.p_masculin);
        holder.female = (RadioButton) findViewById(R.id.p_feminin);
        holder.gActivitate = (EditText) findViewById(R.id.p_activitate_spinner);
        holder.dataNastere = (EditText) findViewById(R.id.p_input_data_nastere);
        holder.inaltime = (EditText) findViewById(R.id.p_input_inaltime);
        holder.greutate = (EditText) findViewById(R.id.p_input_greutate);
        holder.btnSave = (Button) findViewById(R.id.p_btn_save);
        holder.profilePicture = (ImageView) findViewById(R.id.profile_picture);
        holder.greutateIdeala = (EditText) findViewById(R.id.gr_ideala_value);
        holder.calSapt = (EditText) findViewById(R.id.pa_nr_cal_sapt);
        holder.prezentare = (EditText) findViewById(R.id.pa_descr_personala);
        holder.mEditPhoto = (LinearLayout) findViewById(R.id.edit_photo);


        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        // The header shows the user's first name and the avatar bitmap from User; the listener
        // returns false and adds no handling of its own.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_400)
                .addProfiles(
                        new ProfileDrawerItem().withName(user.getPrenume()).withIcon(user.getProfilePicture(user.getUserId()))
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        return false;
                    }
                })
                .build();

        // The order of these items, each followed by a divider below, fixes the positions the
        // click switch tests.
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
        PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
        PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName("Activit\u0103\u0163i realizate").withIcon(R.drawable.dosar2);
        PrimaryDrawerItem item7 = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
        PrimaryDrawerItem item8 = new PrimaryDrawerItem().withName("Evolu\u0163ie").withIcon(R.drawable.statistici);
        PrimaryDrawerItem item9 = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
        PrimaryDrawerItem item10 = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
        PrimaryDrawerItem item11 = new PrimaryDrawerItem().withName("Despre aplica\u0163ie").withIcon(R.drawable.intrebare);
        PrimaryDrawerItem item12 = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);


        // Each item is followed by a divider, so item n lands at position 2n−1: item1 at 1, item4
        // (this screen) at 7 and item12 at 23.
        final Drawer drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        item1,
                        new DividerDrawerItem(),
                        item2,
                        new DividerDrawerItem(),
                        item3,
                        new DividerDrawerItem(),
                        item4,
                        new DividerDrawerItem(),
                        item5,
                        new DividerDrawerItem(),
                        item6,
                        new DividerDrawerItem(),
                        item7,
                        new DividerDrawerItem(),
                        item8,
                        new DividerDrawerItem(),
                        item9,
                        new DividerDrawerItem(),
                        item10,
                        new DividerDrawerItem(),
                        item11,
                        new DividerDrawerItem(),
                        item12,
                        new DividerDrawerItem())


                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Positions include the header and dividers, so the items sit at odd positions
                        switch (position) {
                            // Home only finishes this activity, which returns to the screen
                            // beneath it; when offline nothing happens.
                            case 1:
                                if (utils.networkConnection(Profil.this)) {
                                    finish();
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
                                break;
                            case 3:
                                if (utils.networkConnection(Profil.this)) {
                                    // finish runs before startActivity, so this screen leaves the
                                    // back stack and Back from the new screen does not return
                                    // here.
                                    Intent membri = new Intent(getApplicationContext(), Membri.class);
                                    finish();
                                    startActivity(membri);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 5:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent info = new Intent(getApplicationContext(), Info.class);
                                    finish();
                                    startActivity(info);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 9:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent parametrii= new Intent(getApplicationContext(), Parametrii.class);
                                    finish();
                                    startActivity(parametrii);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 11:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent activitati= new Intent(getApplicationContext(), Activitati.class);
                                    finish();
                                    startActivity(activitati);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 13:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent challenge= new Intent(getApplicationContext(), Challenge.class);
                                    finish();
                                    startActivity(challenge);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 15:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent evolutie= new Intent(getApplicationContext(), Evolutie.class);
                                    finish();
                                    startActivity(evolutie);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 17:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent setari = new Intent(getApplicationContext(), Setari.class);
                                    finish();
                                    startActivity(setari);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 19:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent mesaje = new Intent(getApplicationContext(), Mesaje.class);
                                    finish();
                                    startActivity(mesaje);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 21:
                                if (utils.networkConnection(Profil.this)) {
                                    Intent despre = new Intent(getApplicationContext(), Despre.class);
                                    finish();
                                    startActivity(despre);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 23:
                                // Log out skips the network check that every other entry makes.
                                logout();
                                finish();
                                break;

                        }
                        // Every position reaches this line. Position 7 (this screen) and the
                        // divider positions have no case and do nothing.
                        return true;
                    }
                })
                .build();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        drawer.setSelection(-1L);

        // The text fields are filled straight from the strings stored in User.
        holder.nume.setText(user.getNume());
        holder.prenume.setText(user.getPrenume());
        holder.greutateIdeala.setText(user.getGreutateIdeala());
        holder.calSapt.setText(user.getObiectivCalorii());
        holder.prezentare.setText(user.getPrezentare());

        holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        holder.mToolbarTitle.setText("Profilul tău");
        holder.infoBar = (ImageView) findViewById(R.id.activity_info);

        holder.infoBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The info icon opens Doc with page "Profil" and keeps this screen beneath it.
                Intent doc = new Intent(Profil.context, Doc.class);
                doc.putExtra("page", "Profil");
                startActivity(doc);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


            }
        });

        // Gender "2" checks the male button and any other value checks female; saveData writes
        // back "2" or "1" to match.
        if (user.getGender().equals("2")) {
            holder.male.setChecked(true);
        } else {
            holder.female.setChecked(true);
        }

        // Birth date is stored as year-month-day and shown as day-month-year
        String data = user.getDataNasterii();
        // For example "1990-05-17" splits into 1990, 05 and 17 and is shown as "17-05-1990". A
        // value with fewer than two dashes throws here and ends onCreate.
        String ziua = data.split("-")[2];
        String luna = data.split("-")[1];
        String anul = data.split("-")[0];
        holder.dataNastere.setText(ziua + "-" + luna + "-" + anul);
        holder.inaltime.setText(user.getInaltime());
        holder.greutate.setText(user.getGreutate());
        Log.v("Test",Utils.server + "/user/upload/avatar/"+user.getUserId()+".jpg");

        getWindowManager().getDefaultDisplay();
        Point dm = new Point();
        int width = dm.x;
        int height = dm.y;
        if (width > 800) {
            holder.profilePicture.setMaxHeight(800);
        } else {
            holder.profilePicture.setMaxHeight(400);
        }
        holder.profilePicture.setImageBitmap(user.getProfilePicture(user.getUserId()));

        // The dialog wording for the five levels; its order matches the selectedPosition indices
        // set below.
        final ArrayList<String> entries = new ArrayList<String>();
        entries.add("foarte scazuta - sedentar");
        entries.add("usoara - 1,2 zile/saptamana");
        entries.add("moderata - 3,4 zile/saptamana");
        entries.add("crescuta - 5,6 zile/saptamana");
        entries.add("extrema - sport zilnic");

        // An exact string match is needed. A stored grade outside these five strings leaves
        // selectedPosition at 0 and the field empty.
        if (user.getGradActivitate().equals("1.200"))
        {
            selectedPosition = 0;
            holder.gActivitate.setText("Activitate fizic\u0103 foarte sc\u0103zut\u0103 - Sedentar");
        }
        else if (user.getGradActivitate().equals("1.375"))
        {
            selectedPosition = 1;
            holder.gActivitate.setText("Activitate u\u015foar\u0103 - 1,2 zile/s\u0103pt\u0103m\u00e2n\u0103");
        }
        else if (user.getGradActivitate().equals("1.500"))
        {
            selectedPosition = 2;
            holder.gActivitate.setText("Activitate moderat\u0103 - 3,4 zile/s\u0103pt\u0103m\u00e2n\u0103");
        }
        else if (user.getGradActivitate().equals("1.700"))
        {
            selectedPosition = 3;
            holder.gActivitate.setText("Activitate crescut\u0103 - 5,6 zile/s\u0103pt\u0103m\u00e2n\u0103");
        }
        else if (user.getGradActivitate().equals("2.000"))
        {
            selectedPosition = 4;
            holder.gActivitate.setText("Activitate extrem\u0103 - sport zilnic");
        }

        holder.gActivitate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(Profil.this);
                builder.setTitle("Gradul de activitate fizică");

                mItems = new String[entries.size()];
                mItems = entries.toArray(mItems);

                // Radio taps only change selectedPosition; the text changes on Selectează. A tap
                // followed by Renunţă still leaves selectedPosition changed, and saveData will
                // send that value.
                builder.setSingleChoiceItems(mItems, selectedPosition, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                selectedPosition = position;
                            }
                        })
                        // Set the action buttons
                        .setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // The chosen line comes from the shorter dialog wording, not the
                                // longer text set on load.
                                holder.gActivitate.setText(mItems[selectedPosition]);
                                Log.v("Test",String.valueOf(selectedPosition));
                                Log.v("Test",mItems[selectedPosition]);

                            }
                        })
                        .setNegativeButton("Renun\u0163\u0103", null);
                dialog = builder.create();
                dialog.show();

            }
        });

        holder.dataNastere.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // mDatePickerDialog is assigned later in onCreate, but this listener can only fire
                // after onCreate returns, by which time the dialog exists.
                mDatePickerDialog.show();
            }
        });

        holder.mEditPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                final AlertDialog.Builder builder = new AlertDialog.Builder(Profil.this);
                // When user.exists reports the avatar URL, a two-entry menu is built; otherwise
                // the gallery pick starts at once.
                if (user.exists(Utils.server + "/user/upload/avatar/"+user.getUserId()+".jpg")) {
                    mEntries = new String[2];
                    mEntries[0] = "Schimbă fotografia";
                    mEntries[1] = "\u015eterge fotografia";
                }
                else
                {
                    selectImage();

                }

                // Entry 0 changes the photo and entry 1 deletes it.
                builder.setItems(mEntries, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            selectImage();
                        }
                        else
                        {
                            deleteProfilePicture();
                            if (user.getGender().equals("2")) {
                                // The default picture for the gender is shown at once, before the
                                // delete request answers.
                                holder.profilePicture.setImageDrawable(getResources().getDrawable(R.drawable.sex_barbat));
                            }
                            else
                            {
                                holder.profilePicture.setImageDrawable(getResources().getDrawable(R.drawable.sex_femeie));
                            }
                            user.getProfilePicture(user.getUserId());
                        }
                    }
                });


                dialog = builder.create();
                dialog.show();
                // Cleared so the next tap rebuilds the entries from a fresh existence check.
                mEntries = null;
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date, not on the stored birth date.
        mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String luna;
                String ziua;
                // monthOfYear starts at zero: picking 5 March 2000 gives month 2, then "03", and
                // the field shows "05-03-2000".
                luna = String.format("%02d", monthOfYear + 1);
                ziua = String.format("%02d", dayOfMonth);

                // Shown day-month-year, as the stored date is on loading.
                holder.dataNastere.setText(ziua + "-" + luna + "-" + String.valueOf(year));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Dates after the current moment cannot be picked.
        mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When utils.networkConnection reports no connection, the tap does nothing.
                if (utils.networkConnection(Profil.this)) {
                    // Must come before saveData, which calls handler.profileData.
                    handler = Handler.getInstance(Profil.context);
                    saveData();
                    // Runs even when saveData returned early because a required field was empty.
                    handler.updateData(Profil.context);
                    // A photo is uploaded only after a successful gallery pick in this session set
                    // filePath.
                    if (filePath!=null)
                    {
                        Log.v(TAG,filePath);
                        // Above API 22 the storage permission is requested with code 200, the code
                        // onRequestPermissionsResult checks.
                        if (shouldAskPermission()) {

                            String[] PERMISSIONS = {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            };

                            requestPermissions(PERMISSIONS, 200);
                        }

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap==null)
                                {
                                    Log.v(TAG,"Bitmap is null");
                                }
                            }
                        });
                        thread.start();
                        // Sends the scaled bitmap field together with the user's id and the
                        // application context.
                        SendMultipartData sendMultipartData = new SendMultipartData(bitmap, user.getUserId(), context);
                        sendMultipartData.sendMultipartData();
                    }
                    else
                    {
                        Log.v(TAG,"File path null");
                    }
                }
            }
        });
    }

    /**
     * Caches the screen's view references so that the listeners and saveData can reach them
     * through holder.
     */
    private static class ViewHolder {
        EditText nume;
        EditText prenume;
        RadioButton male;
        RadioButton female;
        EditText gActivitate;
        EditText dataNastere;
        EditText inaltime;
        EditText greutate;
        TextView mToolbarTitle;
        Button btnDelete;
        Button btnUpload;
        Button btnSave;
        ImageView infoBar;
        ImageView profilePicture;
        EditText greutateIdeala;
        EditText calSapt;
        EditText prezentare;
        LinearLayout mEditPhoto;
    }

    /**
     * Initialised when the activity is constructed, before onCreate fills in its views.
     */
    final ViewHolder holder = new ViewHolder();

    /**
     * Opens the gallery picker for external images; its result comes back to onActivityResult
     * under RESULT_LOAD_IMAGE. When offline nothing happens.
     */
    public void selectImage()
    {

        if (utils.networkConnection(Profil.this))
        {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);}

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or an empty result Intent is ignored, and filePath keeps its earlier
        // value.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            try {
                // Decodes the image at full size before scaleDown reduces it.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            }
            catch ( FileNotFoundException e){
                Log.v(TAG,"File not found");
            }
            catch (IOException e)
            {
                Log.v(TAG,String.valueOf(e.getMessage()));
            }
            // If decoding yields no bitmap, the preview and filePath are left unchanged.
            if (bitmap == null) return;
            // Fits the image inside an 800 by 800 box while keeping its aspect ratio; a 1600×1200
            // photo becomes 800×600.
            bitmap = scaleDown(bitmap, 800, true);
            holder.profilePicture.setImageBitmap(bitmap);
            // Resolves the content Uri to a file path through the MediaStore DATA column.
            filePath = getPath(selectedImage);
            }
        }

    /**
     * An alternative picker through a chooser over ACTION_GET_CONTENT; it uses the same request
     * code, so onActivityResult handles it the same way.
     */
    public void pickImage()
    {
        // it is set to images only
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_IMAGE);
    }

    public void logout()
    {
        // Clears the app's own session in User first. The Facebook SDK is then initialised so that
        // LoginManager can end the Facebook session.
        user.logoutUser();
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    private boolean shouldAskPermission(){

        // LOLLIPOP_MR1 is API 22, so this is true from API 23, where storage permissions are
        // granted at run time.
        return(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The length check guards against an empty result array, which Android returns when a
        // permission request is interrupted.
        if(requestCode == 200 && grantResults.length > 0){

            int result = grantResults[0];

        }
    }

    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        // Reads the DATA column of the first row, the file path stored for the image.
        return cursor.getString(column_index);
    }

    /**
     * Scales by the smaller of the two ratios so both sides fit within maxImageSize. This also
     * enlarges small images: 400×300 gives ratios 2 and 2.67, so 2 is used and the result is
     * 800×600.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    public void saveData()
    {
        String nume;
        // Last name, first name, height and weight are required. The first of them found empty
        // shows a toast and stops the save.
        if ((!holder.nume.getText().toString().equals("")) && (!holder.nume.getText().toString().equals(null))) {
            nume = holder.nume.getText().toString() ;
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Nu ati introdus numele",Toast.LENGTH_SHORT).show();
            return;
        }
        String prenume,sex;
        if ((!holder.prenume.getText().toString().equals("")) && (!holder.prenume.getText().equals(null))) {
            prenume = holder.prenume.getText().toString();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Nu ati introdus prenumele",Toast.LENGTH_SHORT).show();
            return;
        }
        String gradAct, dataNastere,inaltime,greutate;
        if (!holder.inaltime.getText().toString().equals("") && !holder.inaltime.getText().toString().equals(null))
        {
            inaltime = holder.inaltime.getText().toString();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Nu ati introdus inaltimea",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!holder.greutate.getText().toString().equals("") && !holder.greutate.getText().toString().equals(null))
        {
            greutate = holder.greutate.getText().toString();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Nu ati introdus greutatea",Toast.LENGTH_SHORT).show();
            return;
        }
        // Mirrors the load rule: male sends "2", otherwise "1".
        if (holder.male.isChecked()){
            sex = "2";
        }
        else
        {
            sex = "1";
        }
        Log.v("Test","I sent:" +String.valueOf(selectedPosition));
        // The chooser index is sent, not the stored grade string. A user loaded with "1.500" is at
        // position 2, so "2" is sent.
        gradAct = String.valueOf(selectedPosition);
        // Sent back as stored, year-month-day.
        dataNastere = utils.mFormatDate(holder.dataNastere.getText().toString());

        String greutateIdeala;
        if (!holder.greutateIdeala.getText().toString().equals(null)) {
            // The three optional fields are sent as typed, including as empty strings.
            greutateIdeala = holder.greutateIdeala.getText().toString();
        } else
            greutateIdeala = " ";

        String caloriiSapt;
        if (!holder.calSapt.getText().toString().equals(null))
        {
            caloriiSapt = holder.calSapt.getText().toString();
        }
        else
            caloriiSapt = " ";

        String prezentare;
        if (!holder.prezentare.getText().toString().equals(null))
        {
            prezentare = holder.prezentare.getText().toString();
        }
        else
            prezentare = " ";


        // Only when profileData returns true does a success toast appear and the profile reload
        // from the server by the user's mail; on false, nothing more happens here.
        if (handler.profileData(Profil.context,nume, prenume,sex,gradAct,dataNastere,inaltime,greutate,greutateIdeala,caloriiSapt,prezentare)) {
            Toast.makeText(getApplicationContext(), "Profil actualizat cu succes", Toast.LENGTH_SHORT).show();
            setAllData(user.getMail());

        }
    }

    /**
     * Fetches the full profile for the given email and copies it into User. When offline it opens
     * NoConnection instead.
     */
    public void setAllData(final String mail)
    {   if (utils.networkConnection(Profil.this)) {


        // Shown before the request is queued; the success and error listeners each dismiss it.
        mProgressDialog.show();

        String SERVER = Utils.server + "/android/Activ/getAllUserData.php";

        StringRequest stringReq = new StringRequest(Request.Method.POST, SERVER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.v("Test", s);

                        JSONArray jArray;
                        try {
                            jArray = new JSONArray(s);
                            // Each object in the array overwrites the same User fields, so if the
                            // server returns several, the last one wins.
                            for (int i = 0; i < jArray.length(); i++) {
                                try {
                                    Log.v("Test", "Succes");
                                    JSONObject jObject = jArray.getJSONObject(i);
                                    // getString throws when a key is missing. The fields set
                                    // before that key keep their new values, a toast is shown, and
                                    // the loop moves on.
                                    user.setUserId(jObject.getString("id"));
                                    user.setNume(jObject.getString("nume"));
                                    user.setPrenume(jObject.getString("prenume"));
                                    user.setGender(jObject.getString("sex"));
                                    user.setDataNasterii(jObject.getString("data_nasterii"));
                                    user.setGreutate(jObject.getString("greutate"));
                                    user.setInaltime(jObject.getString("inaltime"));
                                    user.setGradActivitate(jObject.getString("activitate"));
                                    user.setGradAlerte(jObject.getString("abonare_newsletter"));
                                    user.setObiectivCalorii(jObject.getString("calorii_obiectiv"));
                                    user.setGreutateIdeala(jObject.getString("greutate_i"));
                                    user.setPrezentare(jObject.getString("prezentare"));
                                } catch (JSONException e) {
                                    Toast.makeText(Profil.context, "A aparut o eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Profil.context, "Eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();
                        }

                        // Runs after parsing, whether it succeeded or failed, so the spinner
                        // closes in both cases.
                        mProgressDialog.dismiss();
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressDialog.dismiss();
                        Log.v("Test", String.valueOf(volleyError.getMessage()));
                        Toast.makeText(Profil.context, "A apărut o eroare la server", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The account is identified only by its email in the POST body.
                params.put("email", mail);
                return params;
            }
        };

        // A new Volley queue is built for each call.
        RequestQueue mRequestQue = Volley.newRequestQueue(Profil.context);
        mRequestQue.add(stringReq);
    }
        else
    {
        startActivity(new Intent(context,NoConnection.class));
    }
    }

    /**
     * Asks the server to remove the avatar for the user's id. When offline it opens NoConnection
     * instead.
     */
    public void deleteProfilePicture()
    {
        if (utils.networkConnection(Profil.this)) {
            StringRequest strReq = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/utils/deleteProfilePicture.php",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // Success is exactly the body "1"; any other body shows the failure
                            // toast.
                            if (s.equals("1")) {
                                Toast.makeText(Profil.context, "Fotografia de profil a fost eliminat\u0103 cu succes", Toast.LENGTH_SHORT).show();
                                Log.v("Response", s);
                            } else {
                                Toast.makeText(Profil.context, "Fotografia de profil nu a fost eliminat\u0103", Toast.LENGTH_SHORT).show();
                                Log.v("Response", s);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors are only logged, with no message shown to the user.
                    Log.v("Test", String.valueOf(volleyError.getMessage()));
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", user.getUserId());
                    return params;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(Profil.context);
            requestQueue.add(strReq);
        }

        else
        {
            startActivity(new Intent(context,NoConnection.class));
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Plays the slide-from-left animation as this screen closes.
        overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_from_right);
    }

    /**
     * Uploads the bitmap with UploadImageApacheHttp, passing mHandler and the id from handler, so
     * handler must already have been assigned by a save tap.
     */
    private void uploadImage()
    {

        new UploadImageApacheHttp().doFileUpload(Utils.server + "/android/Activ/utils/pictureUpload.php", bitmap,mHandler,handler.getUserID());

    }

    public void getPermission()
    {

    }
}
