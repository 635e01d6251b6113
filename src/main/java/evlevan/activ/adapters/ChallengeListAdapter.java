/*
 * Fills li_challenge rows for a ListView. The constructor keeps eleven lists, and ArrayAdapter
 * takes challengeId, which sets how many rows there are. getView inflates a new row or reuses a
 * recycled one, and fills it from the lists at that position. The sport icon is loaded by URL
 * through AQuery, and both dates pass through the shared Utils instance.
 */
package evlevan.activ.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;
import evlevan.activ.Util.Utils;

/**
 * Shows one challenge per row from parallel lists. Every list is read at the same position, so
 * each must be at least as long as the list passed as challengeId.
 */
public class ChallengeListAdapter extends ArrayAdapter<String> {
	
	private List<String> nume = new ArrayList<String>();
	private List<String> prenume = new ArrayList<String>();
	private List<String> idSport = new ArrayList<String>();
	private List<String> nrActivitati = new ArrayList<String>();
	private List<String> nrZile = new ArrayList<String>();
	private List<String> minim = new ArrayList<String>();
	private List<String> dataInceput = new ArrayList<String>();
	private List<String> dataSfarsit = new ArrayList<String>();
	private List<String> nrPuncte = new ArrayList<String>();
	private List<String> denumireSport = new ArrayList<String>();
    /**
     * Comes from Utils.getInstance() in the constructor and is used only to call mFormatDate on
     * the two date columns.
     */
    private Utils utils; 
	
	Context context;
	
	@SuppressWarnings("unchecked")
	public ChallengeListAdapter(Context c, int resource,List<String> challengeId,List<String> nume,
									List<String> prenume, List<String> idSport,List<String> denumireSport,
									List<String> nrActivitati,List<String> nrZile,List<String> minim,List<String> dataInceput,
									List<String> dataSfarsit, List<String> nrPuncte) {
		// The row count comes from challengeId alone, and the other lists are never checked for size.
		super(c, resource, challengeId);
		this.context=c;
		this.nume=nume;
		this.prenume=prenume;
		this.idSport=idSport;
		this.nrActivitati=nrActivitati;
		this.nrZile=nrZile;
		this.minim=minim;
		this.dataInceput=dataInceput;
		this.dataSfarsit=dataSfarsit;
		this.nrPuncte=nrPuncte;
		this.denumireSport=denumireSport;
        utils = Utils.getInstance();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows the previous position's text and image, so every view found
		// below must be set again on each call.
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout root's layout_* attributes get no parent
			// params; the InflateParams lint warning is suppressed for this.
			row = inflater.inflate(R.layout.li_challenge, null);

		} 
		ImageView iv = (ImageView) row.findViewById(R.id.challenge_li_pic);
		TextView repetitii=(TextView)row.findViewById(R.id.challenge_li_nr_repetari);
		TextView sport=(TextView)row.findViewById(R.id.challenge_li_nume_sport);
		TextView data=(TextView)row.findViewById(R.id.challenge_li_data);
		TextView numeCompleteText=(TextView)row.findViewById(R.id.challenge_li_nume);
		TextView punct=(TextView)row.findViewById(R.id.challenge_li_puncte);
		TextView zile=(TextView)row.findViewById(R.id.challenge_li_nr_zile);
		TextView intensitate=(TextView)row.findViewById(R.id.challenge_li_intensitate);

		// The URL is Utils.server followed by a path that ends in the sport id: for idSport "7"
		// the path part is /user/img/sport/7.png.
		String imgUrl = Utils.server + "/user/img/sport/"+idSport.get(position)+".png";
		AQuery aq = new AQuery(context);
		// AQuery loads with memory and file caching and a target width of 50. It shows
		// R.drawable.sport_nelistat if the load fails.
		aq.id(iv).image(imgUrl, true, true, 50, R.drawable.sport_nelistat, null, 0);

		// The suffix is added with no space, so "3" reads "3x"; a null entry throws
		// NullPointerException on concat.
		repetitii.setText(nrActivitati.get(position).concat("x"));
		sport.setText(denumireSport.get(position));
		
		// Both dates go through mFormatDate and are joined by two spaces, an arrow and two spaces.
		data.setText(utils.mFormatDate(dataInceput.get(position))+
					  "  >  "+utils.mFormatDate(dataSfarsit.get(position)));
		numeCompleteText.setText(nume.get(position)+" "+prenume.get(position));
		punct.setText(nrPuncte.get(position).concat(" p"));
		zile.setText(nrZile.get(position).concat(" zile"));
		// minim is shown exactly as stored, with no unit or suffix.
		intensitate.setText(minim.get(position));
		
		
		return row;
	}
}
