/*
 * Shows and edits the signed-in user's profile: onCreateView binds the layout fields, loads the
 * shared User object and fills the form through setViews, then routes taps and focus on the form's
 * fields to onClick and onFocusChange. Pressing save runs updateData, which validates the form and
 * passes its values to Handler.profileData. On success it reloads the whole profile from the
 * server into User through setAllData, and it then uploads a newly picked photo. A picked photo
 * arrives in onActivityResult, which scales it and keeps the bitmap and its file path in fields
 * until the upload clears the path. Deleting the photo posts the user id to the server and shows a
 * default picture chosen by gender.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;
import evlevan.activ.sendmultipart.SendMultipartData;

/**
 * Serves as both click and focus listener for its own views, so every field is handled by one
 * switch on the view id.
 */
public class ProfilFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = ProfilFragment.class.getSimpleName();

    private Activity activity;
    private User user;
    /**
     * Index into mItems of the chosen activity level; setViews seeds it from the stored level, the
     * single-choice dialog changes it, and saveData sends it as the activity value.
     */
    private int selectedPosition = 0;
    private AlertDialog dialog;
    /**
     * Activity level labels from the filtru_activitate string array; getActivitate indexes it from
     * 0 to 4, so the array needs at least five entries.
     */
    private String[] mItems;
    /**
     * Options for the photo menu, built only when a profile picture exists on the server and
     * cleared once the dialog is shown.
     */
    private String[] mEntries;

    /**
     * Path of the photo picked in onActivityResult; a non-null value means a new photo waits for
     * upload, and updateData resets it to null after starting the upload.
     */
    private String filePath;
    /**
     * Request code that onActivityResult matches to recognise the result of the gallery pick.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Scaled copy of the last picked image, shown in the image view and handed to the upload.
     */
    private Bitmap bitmap;
    private Utils utils;
    private Handler handler;
    /**
     * Spinner shown while setAllData waits for the server; both response listeners dismiss it.
     */
    private ProgressDialog pd;

    @BindView(R.id.prof_input_nume)
    EditText fieldNume;

    @BindView(R.id.p_input_prenume)
    EditText fieldPrenume;

    @BindView(R.id.p_masculin)
    RadioButton radioMasculin;

    @BindView(R.id.p_feminin)
    RadioButton radioFeminin;

    @BindView(R.id.p_activitate_spinner)
    EditText spinnerActivitate;

    @BindView(R.id.p_input_data_nastere)
    EditText spinnerDataNasterii;

    @BindView(R.id.p_input_inaltime)
    EditText fieldInaltime;

    @BindView(R.id.p_input_greutate)
    EditText fieldGreutate;

    @BindView(R.id.gr_ideala_value)
    EditText fieldGreutateIdeala;

    @BindView(R.id.pa_nr_cal_sapt)
    EditText fieldCaloriiSapt;

    @BindView(R.id.pa_descr_personala)
    EditText fieldDescrPersonala;

    @BindView(R.id.profile_picture)
    ImageView imgProfilePicture;

    @BindView(R.id.edit_photo)
    LinearLayout editPhoto;

    @BindView(R.id.p_btn_save)
    Button btnSave;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profil, container, false);
        // Binding has to happen before setViews, which reads and writes the annotated fields.
        ButterKnife.bind(this, view);
        activity = getActivity();
        handler = Handler.getInstance(getActivity());
        utils = Utils.getInstance();

        // Load data
        user = User.getInstance(activity);

        pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // These icons belong to the host activity's layout rather than the fragment's, so they are
        // looked up through the activity, and a host without them makes the calls below throw.
        ImageView filterResults = (ImageView) activity.findViewById(R.id.filter_results);
        ImageView searchMembers = (ImageView) activity.findViewById(R.id.search_members);
        ImageView activityInfo = (ImageView) activity.findViewById(R.id.activity_info);

        // Filter and search do not apply to the profile page, so they are hidden; the info icon
        // stays visible and opens the help page.
        filterResults.setVisibility(View.GONE);
        searchMembers.setVisibility(View.GONE);

        activityInfo.setOnClickListener(this);

        // The labels must be loaded before setViews, which maps the stored activity level onto
        // them.
        mItems = getResources().getStringArray(R.array.filtru_activitate);
        setViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id: the date and activity fields, the photo row, the save button and
        // the activity's info icon all register this fragment as their listener.
        switch (v.getId()) {
            case R.id.p_input_data_nastere:
                showDatePickerDialog();
                break;
            case R.id.p_activitate_spinner:
                showActivitateDialog();
                break;
            case R.id.p_btn_save:
                updateData();
                break;
            case R.id.edit_photo:
                showEditPhotoDialog();
                break;
            case R.id.activity_info:
                // Opens the Doc screen with page set to Profil so it shows help for this page,
                // using custom slide animations.
                Intent intent = new Intent(activity, Doc.class);
                intent.putExtra("page", "Profil");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The date and activity fields cannot be typed into, so gaining focus opens the matching
        // picker, whether the field is tapped or focus reaches it in some other way.
        switch (v.getId()) {
            case R.id.p_input_data_nastere:
                if (hasFocus) {
                    showDatePickerDialog();
                }
                break;
            case R.id.p_activitate_spinner:
                if (hasFocus) {
                    showActivitateDialog();
                }
                break;
        }
    }

    private void setViews() {
        fieldNume.setText(user.getNume());
        fieldPrenume.setText(user.getPrenume());
        // Gender code "2" checks the male button and any other value checks the female one,
        // matching the codes saveData sends.
        if (user.getGender().equals("2")) {
            radioMasculin.setChecked(true);
        } else {
            radioFeminin.setChecked(true);
        }
        spinnerDataNasterii.setText(utils.formatSimpleDate(user.getDataNasterii()));
        spinnerActivitate.setText(getActivitate());
        // Recovers the dialog's starting index by looking the label up in mItems; for example a
        // stored level of 1.375 gives mItems[1] and so index 1.
        selectedPosition = Arrays.asList(mItems).indexOf(getActivitate());
        fieldGreutate.setText(user.getGreutate());
        fieldInaltime.setText(user.getInaltime());
        fieldGreutateIdeala.setText(user.getGreutateIdeala());
        fieldCaloriiSapt.setText(user.getObiectivCalorii());
        fieldDescrPersonala.setText(user.getPrezentare());

        // Control size of profile picture
        Point point = new Point();

        // Uses a height cap of 800 pixels when point.x exceeds 800, and 400 otherwise.
        if (point.x > 800) {
            imgProfilePicture.setMaxHeight(800);
        } else {
            imgProfilePicture.setMaxHeight(400);
        }

        // Shows the picture that User returns for this user id.
        imgProfilePicture.setImageBitmap(user.getProfilePicture(user.getUserId()));

        spinnerActivitate.setOnClickListener(this);
        spinnerActivitate.setOnFocusChangeListener(this);
        // With no key listener the field cannot be edited by typing, so its value comes only from
        // the activity dialog.
        spinnerActivitate.setKeyListener(null);

        spinnerDataNasterii.setOnClickListener(this);
        spinnerDataNasterii.setOnFocusChangeListener(this);
        // Same as above: the birth date can only be set through the date picker.
        spinnerDataNasterii.setKeyListener(null);

        editPhoto.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    // Get the level of phisical activity
    private String getActivitate() {
        String activity;

        // Maps the stored activity multiplier string to its label by exact text, so a value such
        // as "1.5" instead of "1.500" falls to the default, the middle label mItems[2].
        switch (user.getGradActivitate()) {
            case "1.200":
                activity = mItems[0];
                break;
            case "1.375":
                activity = mItems[1];
                break;
            case "1.500":
                activity = mItems[2];
                break;
            case "1.700":
                activity = mItems[3];
                break;
            case "2.000":
                activity = mItems[4];
                break;
            default:
                activity = mItems[2];
                break;
        }

        return activity;
    }

    /**
     * Shows a dialog with the users activity levels
     */

    private void showActivitateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Gradul de activitate fizic\u0103");

        // Preselects selectedPosition; tapping an item stores its index at once, while the field
        // text changes only when the positive button is pressed.
        builder.setSingleChoiceItems(mItems, selectedPosition, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface,
                                int selectedItemId) {
                selectedPosition = selectedItemId;

            }
        }).setPositiveButton("Selecteaz\u0103", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                spinnerActivitate.setText(mItems[selectedPosition]);
            }
        }).setNegativeButton("Renun\u0163\u0103", null);
        // Stored in the shared dialog field, which showEditPhotoDialog also uses.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a dialog with birthday fields
     */
    private void showDatePickerDialog() {
        // The calendar only supplies today's date as the picker's starting value.
        final Calendar c = Calendar.getInstance();

        DatePickerDialog dp = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int anul, int luna, int zi) {
                String year = String.valueOf(anul);
                // DatePicker months are zero-based, so one is added; year 1990, month 0 and day 5
                // give 1990/1/5, with no zero padding.
                String month = String.valueOf(luna + 1);
                String day = String.valueOf(zi);

                spinnerDataNasterii.setText(year + "/" + month + "/" + day);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The maximum date is now, so future dates cannot be picked.
        dp.getDatePicker().setMaxDate(new Date().getTime());
        dp.show();
    }

    /**
     * Updates user profile's data. The process is made by sending the questioners data and the chosen image to a certain online database
     */
    private void updateData() {
        // Validation and the profile save run first; the photo branch below runs whether or not
        // saveData passed validation.
        saveData();
        // Send images to a database
        if (filePath != null) {
            Log.v(TAG, filePath);
            // On API levels above 22 a runtime permission request is made with code 200; the
            // request does not block, and the upload below starts in the same call.
            if (shouldAskPermission()) {
                String[] perms = {"android.permission. WRITE_EXTERNAL_STORAGE"};

                int permsRequestCode = 200;
                requestPermissions(perms, permsRequestCode);
            }

            // Uploads the scaled bitmap for this user id through SendMultipartData.
            SendMultipartData newObject = new SendMultipartData(bitmap, user.getUserId(), activity);
            newObject.sendMultipartData();
            // Clearing the path keeps a later save from uploading the same photo again.
            filePath = null;
        } else {
            Log.v(TAG, "File path null");
        }
    }

    /**
     * Shows a dialog for changing, deleting the current profile picture and if its empty, for choosing the profile picture
     */
    private void showEditPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Checks whether an avatar file named after the user id exists on the server; if there is
        // none, the gallery opens directly with no menu.
        if (user.exists(Utils.server + "/user/upload/avatar/" + user.getUserId() + ".jpg")) {
            mEntries = new String[2];
            mEntries[0] = "Schimb\u0103 fotografia";
            mEntries[1] = "\u015eterge fotografia";

        } else {
            selectImage();
            return;
        }

        builder.setItems(mEntries, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 replaces the photo through the gallery; item 1 asks the server to delete
                // it and shows the gender's default drawable at once, without waiting for the
                // server's reply.
                if (which == 0) {
                    selectImage();
                } else {
                    deleteProfilePicture();
                    if (user.getGender().equals("2")) {
                        imgProfilePicture.setImageDrawable(getResources().getDrawable(R.drawable.sex_barbat));
                    } else {
                        imgProfilePicture.setImageDrawable(getResources().getDrawable(R.drawable.sex_femeie));
                    }
                    user.getProfilePicture(user.getUserId());
                }
            }
        });

        dialog = builder.create();
        dialog.show();
        // The dialog has already been given the entries, so the field is cleared and the next call
        // builds them again.
        mEntries = null;
    }

    /**
     * Open the devices gallery for selecting a profile picture
     */
    public void selectImage() {
        // ACTION_PICK on external image content lets the user choose one image, and the result
        // returns to onActivityResult with RESULT_LOAD_IMAGE.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick that carries data is handled; cancellations and other
        // request codes are ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            try {
                // Read errors are logged and not shown to the user.
                bitmap = android.provider.MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
            } catch (FileNotFoundException e) {
                Log.v(TAG, "File not found");
            } catch (IOException e) {
                Log.v(TAG, String.valueOf(e.getMessage()));
            }
            // Without a bitmap nothing is shown and filePath keeps its previous value.
            if (bitmap == null) {
                return;
            }
            // Scales the image so its longer side becomes 800 pixels, with filtering.
            bitmap = scaleDown(bitmap, 800, true);
            imgProfilePicture.setImageBitmap(bitmap);

            // Recording the path marks the photo for upload on the next save.
            filePath = getPath(selectedImage);

        }
    }

    /**
     * Get the current selected image's path
     */
    public String getPath(Uri uri) {
        // Asks for the DATA column of the media row behind the uri, which holds the image's file
        // path.
        String[] projection = {android.provider.MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
        // Reads only the first row, since the uri names a single image.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {


    }

    /**
     * Method for returning if the device should ask for permission
     */
    private boolean shouldAskPermission() {
        // Runtime permissions start at API 23, the first level above LOLLIPOP_MR1.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    /**
     * Scales down an image for optimization
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        // The smaller of the two ratios keeps the aspect and fits both sides within maxImageSize:
        // 1600x1200 with 800 gives ratio 0.5 and 800x600, while 400x300 gives ratio 2 and is
        // enlarged to 800x600.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Validates the form and saves the new profile data
     */
    public void saveData() {
        // Checks run in order and stop at the first empty required field with one toast; ideal
        // weight, weekly calories and description may be empty.
        if (fieldNume.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Nu ati introdus numele", Toast.LENGTH_SHORT).show();
        } else if (fieldPrenume.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Nu ati introdus prenumele", Toast.LENGTH_SHORT).show();
        } else if (fieldInaltime.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Nu ati introdus inaltimea", Toast.LENGTH_SHORT).show();
        } else if (fieldGreutate.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Nu ati introdus greutatea", Toast.LENGTH_SHORT).show();
        } else {
            String userFirstName = fieldNume.getText().toString();
            String userLastName = fieldPrenume.getText().toString();
            String userGender;

            // Male sends gender code 2 and female sends 1, the codes setViews reads.
            if (radioMasculin.isChecked()) {
                userGender = "2";
            } else {
                userGender = "1";
            }
            Log.v("Test", "I sent:" + String.valueOf(selectedPosition));
            // The activity level is sent as the list index of the chosen label.
            String userActivity = String.valueOf(selectedPosition);
            // The birth date is sent as the field's text, which is either the formatted stored
            // date or year/month/day from the picker.
            String userBirthdate = spinnerDataNasterii.getText().toString();
            String userHeight = fieldInaltime.getText().toString();
            String userWeight = fieldGreutate.getText().toString();
            String userIdealWeight = fieldGreutateIdeala.getText().toString();
            String userWeeklyCalories = fieldCaloriiSapt.getText().toString();
            String userBiography = fieldDescrPersonala.getText().toString();

            // Success is shown and the profile reloaded only when Handler.profileData returns
            // true.
            if (handler.profileData(activity, userFirstName, userLastName,
                    userGender, userActivity, userBirthdate, userHeight,
                    userWeight, userIdealWeight, userWeeklyCalories, userBiography)) {
                Toast.makeText(activity, "Profil actualizat cu succes", Toast.LENGTH_SHORT).show();

                // Reloads the local User from the server by email so it matches what was saved.
                setAllData(user.getMail());

            }
        }
    }

    /**
     * Fetches the user's data from the server and stores it in the user object
     */
    public void setAllData(final String mail) {
        // The spinner stays up until one of the listeners dismisses it.
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Utils.server + "/android/Activ/getAllUserData.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("Test", response);

                        try {
                            // The response is a JSON array, and each element overwrites every User
                            // field listed below, so with several rows the last one wins and an
                            // empty array changes nothing.
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    Log.v("Test", "Succes");
                                    JSONObject obj = array.getJSONObject(i);
                                    user.setUserId(obj.getString("id"));
                                    user.setNume(obj.getString("nume"));
                                    user.setPrenume(obj.getString("prenume"));
                                    user.setGender(obj.getString("sex"));
                                    user.setDataNasterii(obj.getString("data_nasterii"));
                                    user.setGreutate(obj.getString("greutate"));
                                    user.setInaltime(obj.getString("inaltime"));
                                    user.setGradActivitate(obj.getString("activitate"));
                                    user.setGradAlerte(obj.getString("abonare_newsletter"));
                                    user.setObiectivCalorii(obj.getString("calorii_obiectiv"));
                                    user.setGreutateIdeala(obj.getString("greutate_i"));
                                    user.setPrezentare(obj.getString("prezentare"));
                                } catch (JSONException e) {
                                    Toast.makeText(activity, "A aparut o eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();

                                }

                            }
                        } catch (JSONException e) {
                            // A response that is not a JSON array only shows a toast; the spinner
                            // is still dismissed below.
                            Toast.makeText(activity, "Eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();

                        }

                        pd.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.v("Test", String.valueOf(error.getMessage()));
                        Toast.makeText(activity, "A ap\u0103rut o eroare la server", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the email as the POST form field that selects the user.
                params.put("email", mail);
                return params;
            }
        };

        // Added to the shared Volley queue, and the listeners run later on the main thread.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    // Asks the server to delete the user's profile picture
    public void deleteProfilePicture() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Utils.server + "/android/Activ/utils/deleteProfilePicture.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact body "1" counts as success; any other body shows the
                        // failure toast.
                        if (response.equals("1")) {
                            Toast.makeText(activity, "Fotografia de profil a fost eliminat\u0103 cu succes", Toast.LENGTH_SHORT).show();
                            Log.v("Response", response);
                        } else {
                            Toast.makeText(activity, "Fotografia de profil nu a fost eliminat\u0103", Toast.LENGTH_SHORT).show();
                            Log.v("Response", response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged, with no toast.
                        Log.v("Test", String.valueOf(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The user id is read when the request is sent.
                params.put("id", user.getUserId());
                return params;

            }

        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
