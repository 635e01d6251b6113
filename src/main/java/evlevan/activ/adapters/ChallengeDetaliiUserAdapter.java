/*
 * Lists one participant's challenge activities from parallel lists indexed by row. The sport-id
 * list backs the ArrayAdapter and builds the icon URL, while the other lists supply the name, the
 * minim value, the date and the calories.
 */
package evlevan.activ.adapters;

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

public class ChallengeDetaliiUserAdapter extends ArrayAdapter<String>{

	private List<String> sports = new ArrayList<String>();
	private List<String> minim = new ArrayList<String>();
	private List<String> date = new ArrayList<String>();
	private List<String> calorii = new ArrayList<String>();
	private List<String> idsSports = new ArrayList<String>();
	Context context;
	
	/**
	 * textViewResourceId is unused; the base gets R.layout.li_detalii_participant with noms as its
	 * backing list.
	 */
	public ChallengeDetaliiUserAdapter(Context context, int textViewResourceId, List<String> noms,
			List<String> activity, List<String> minim, List<String> dates, List<String> calorii) {
		super(context, R.layout.li_detalii_participant, noms);
		this.idsSports = noms;
		this.sports = activity;
		this.minim = minim;
		this.date = dates;
		this.calorii = calorii;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.li_detalii_participant, null);
		}

		ImageView img = (ImageView) v.findViewById(R.id.cd_img_activitate);
		TextView nume = (TextView) v.findViewById(R.id.cd_nume_sport);
		TextView minim = (TextView) v.findViewById(R.id.cd_intensitate);
		TextView date = (TextView) v.findViewById(R.id.cd_data);
		TextView cal_detail =(TextView)v.findViewById(R.id.cd_calorii);
		String URL = Utils.server + "/user/img/sport/"
				+ this.idsSports.get(position) + ".png";

		// AQuery loads the image at URL into img asynchronously, with memory and file caching on,
		// a target width of 50, and R.drawable.sport_nelistat as the fallback when loading fails.
		// A new AQuery is created for every row.
		new AQuery(context).id(img).image(URL, true, true, 50,
		R.drawable.sport_nelistat, null, 0);
		nume.setText(this.sports.get(position));
		// The minim value is written into the view with id cd_intensitate.
		minim.setText(this.minim.get(position));
		date.setText(this.date.get(position));
		cal_detail.setText(this.calorii.get(position)+" cal");
		return v;
	}

}
