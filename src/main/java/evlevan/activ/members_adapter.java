/*
 * Adapter that turns each position in a set of per-user lists into one list row: an avatar, the
 * full name, a date, and several calorie and point figures. The id list becomes ArrayAdapter's
 * backing data, so the row count follows id. getView then reads every other list at the same
 * position, so each of those lists must be at least as long as id. Picasso loads avatars
 * asynchronously from a URL built from the user id, and shows a gender-based placeholder until the
 * download finishes.
 */
package evlevan.activ;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import evlevan.activ.Util.Utils;

public class members_adapter extends ArrayAdapter<String> {

    Context context;
    private List<String> id = new ArrayList<>();
    private List<Bitmap> profilePic = new ArrayList<>();
    private List<String> nume = new ArrayList<>();
    private List<String> prenume = new ArrayList<>();
    private List<String> calorii7zile = new ArrayList<>();
    private List<String> caloriiTotal = new ArrayList<>();
    private List<String> calorii30zile = new ArrayList<>();
    private List<String> puncteInfo = new ArrayList<>();
    private List<String> puncteChallenge = new ArrayList<>();
    private List<String> ultimaActivitate = new ArrayList<>();
    private List<String> gender = new ArrayList<>();
    private int lastPosition = -1;

    /**
     * Keeps the caller's lists by reference, so later changes to them appear on the next getView.
     * After adding to or removing from id, notifyDataSetChanged is needed for the row count to
     * update.
     */
    public members_adapter(Context context, int textViewResourceId, List<String> id, List<String> gender, List<String> nume,
                           List<String> prenume, List<String> calorii7zile, List<String> caloriiTotal, List<String> calorii30zile,
                           List<String> puncteInfo, List<String> puncteChallenge, List<String> ultimaActivitate) {
        // id becomes the adapter's item list, and its size sets how many rows are shown.
        super(context, R.layout.circular_member_li, id);
        this.context = context;

        this.id = id;
        this.gender = gender;
        this.nume = nume;
        this.prenume = prenume;
        this.calorii7zile = calorii7zile;
        this.caloriiTotal = caloriiTotal;
        this.calorii30zile = calorii30zile;
        this.puncteInfo = puncteInfo;
        this.puncteChallenge = puncteChallenge;
        this.ultimaActivitate = ultimaActivitate;


    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.circular_member_li, null);

        ImageView picProfil = (ImageView) view.findViewById(R.id.pic_profil);
        TextView name = (TextView)view.findViewById(R.id.name);
        TextView desc = (TextView) view.findViewById(R.id.lv_text1);
        TextView val = (TextView) view.findViewById(R.id.lv_val);
        TextView data = (TextView) view.findViewById(R.id.lv_data);
        TextView text1 = (TextView) view.findViewById(R.id.lv_text1);
        TextView text2 = (TextView) view.findViewById(R.id.lv_text2);
        TextView text3 = (TextView) view.findViewById(R.id.lv_text3);
        TextView text4 = (TextView) view.findViewById(R.id.lv_text4);
        TextView text5 = (TextView) view.findViewById(R.id.lv_text5);

        // Builds the avatar URL from the server base and the user id. For example, id "42" gives
        // Utils.server + "/user/upload/avatar/42.jpg".
        String picPath = Utils.server + "/user/upload/avatar/" + id.get(position) + ".jpg";
        // A gender of "2" selects sex_barbat as both placeholder and error image; any other value
        // selects sex_femeie. Picasso shows the placeholder while loading and the error image if
        // the download fails, then scales the result to 200x200 with centre cropping. A null
        // gender entry throws NullPointerException here.
        if (gender.get(position).equals("2"))
            Picasso.with(context).load(picPath).placeholder(R.drawable.sex_barbat).error(R.drawable.sex_barbat).resize(200, 200).centerCrop().into(picProfil);
        else
            Picasso.with(context).load(picPath).placeholder(R.drawable.sex_femeie).error(R.drawable.sex_femeie).resize(200, 200).centerCrop().into(picProfil);

        // A null nume or prenume entry shows as the text "null", because string concatenation
        // converts it that way.
        name.setText(nume.get(position) + " " + prenume.get(position));

        // Takes the text before the first space and splits it on '-', expecting year-month-day.
        // For example, "YYYY-MM-DD hh:mm:ss" yields [YYYY, MM, DD]. A value with fewer than three
        // dash-separated parts throws ArrayIndexOutOfBoundsException at data_zi[2].
        String []data_zi = ultimaActivitate.get(position).toString().split(" ")[0].split("-");
        String zi, luna, an;
        zi = data_zi[2];
        luna = data_zi[1];
        an = data_zi[0];

        // Shows the date reordered as day-month-year with a trailing space, so the parts [YYYY,
        // MM, DD] display as "DD-MM-YYYY ".
        data.setText("Activ pe: " + (zi + "-" + luna + "-" + an + " "));
        // Each figure is shown exactly as stored, with only a " cal" or " pct" suffix added. No
        // number formatting or rounding happens, so a value such as "1234.5678" appears in full.
        text1.setText("Total: " + caloriiTotal.get(position)+" cal");
        text2.setText("7 zile: " + calorii7zile.get(position)+" cal");
        text3.setText("30 zile: " + calorii30zile.get(position)+" cal");
        text5.setText("Challenge: " + puncteChallenge.get(position)+" pct");
        text4.setText("Info: " + puncteInfo.get(position)+" pct");

        return view;
    }



}
