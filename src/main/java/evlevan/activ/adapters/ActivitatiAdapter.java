/*
 * Renders one row of an activity list from a set of parallel string lists, all read at the same
 * position. The sport-id list is the one given to the ArrayAdapter base, so its size sets the row
 * count and every other list must hold at least as many entries. getView reuses a recycled row
 * when one is offered. It fills the name, icon, sport name, date and calories, then shows or hides
 * each optional measurement depending on whether its value is the string "0".
 */
package evlevan.activ.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class ActivitatiAdapter extends ArrayAdapter<String> {

	private static final String TAG = "DMA";
	private List<String> idSport = new ArrayList<String>();
	private List<String> data = new ArrayList<String>();
	private List<String> calorii = new ArrayList<String>();
	private List<String> distanta = new ArrayList<String>();
	private List<String> durata = new ArrayList<String>();
	private List<String> intensitate = new ArrayList<String>();
	private List<String> maxSerie = new ArrayList<String>();
	private List<String> nrPeSerie = new ArrayList<String>();
	private List<String> repetitii = new ArrayList<String>();
	private List<String> serii = new ArrayList<String>();
	private List<String> mNume = new ArrayList<String>();
	private List<String> mPrenume = new ArrayList<String>();
	private List<String> ascensiune = new ArrayList<String>();
	/**
	 * Maps a sport id to the display name set in numeSport; an id missing from the map yields
	 * null.
	 */
	private HashMap<String, String> sports = new HashMap<String, String>();

	Context context;

	public ActivitatiAdapter(Context context, int textViewResourceId,
			List<String> noms, List<String> date, List<String> calorii,
			List<String> distanta, List<String> durata,
			List<String> intensitate, List<String> maxSerie,
			List<String> nrPeSerie, List<String> repetitii,
			List<String> serii, List<String> mNume, List<String> mPrenume, HashMap<String, String> sports, List<String> ascensiune) {
		// The textViewResourceId argument is not used: the base always gets R.layout.li_membri,
		// with noms as its backing list.
		super(context, R.layout.li_membri, noms);
		this.idSport = noms;
		this.data = date;
		this.calorii = calorii;
		this.distanta = distanta;
		this.durata = durata;
		this.intensitate = intensitate;
		this.maxSerie = maxSerie;
		this.nrPeSerie = nrPeSerie;
		this.repetitii = repetitii;
		this.serii = serii;
		this.context = context;
		this.sports = sports;
		this.mNume = mNume;
		this.mPrenume = mPrenume;
		this.ascensiune = ascensiune;

	}

	/*
	 * Creation de l'adapter. Chargement de la vue. Selection de l'images. Et
	 * affectation des valeurs.
	 */
	@Override
	public View getView(int pozitie, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater vi;

		// A row is inflated only when there is no recycled one. Otherwise the old row is refilled,
		// which is why every optional view below has its visibility set in both branches; without
		// that, a recycled row would keep the previous item's state.
		if (v == null) {
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.li_membri, null);
		}

		ImageView img = (ImageView) v.findViewById(R.id.membri_li_pic);
		TextView numeSport = (TextView) v.findViewById(R.id.membri_li_nume_sport);
		TextView intensitate = (TextView) v.findViewById(R.id.membri_li_intensitate);
		TextView durata = (TextView) v.findViewById(R.id.membri_li_durata);
		TextView distanta = (TextView) v.findViewById(R.id.membri_li_distanta);
		TextView repetitii = (TextView) v.findViewById(R.id.membri_li_repetitii);
		TextView maxPeS = (TextView) v.findViewById(R.id.membri_li_max_serie);
		TextView serii = (TextView) v.findViewById(R.id.membri_li_serii);
		TextView ascensiune = (TextView) v.findViewById(R.id.membri_li_ascensiune);
		TextView data = (TextView) v.findViewById(R.id.membri_li_data);
		TextView calorii = (TextView) v.findViewById(R.id.membri_li_cal);
		TextView nume = (TextView) v.findViewById(R.id.membri_li_nume);

		// The name line appears only when the first-name value is non-empty; otherwise it is GONE
		// and takes no space in the row.
		if (!mPrenume.get(pozitie).equals("")) {
			nume.setVisibility(View.VISIBLE);
			nume.setText(this.mPrenume.get(pozitie) + " "
					+ this.mNume.get(pozitie));
		} else {
			nume.setVisibility(View.GONE);
		}
		String url = Utils.server + "/user/img/sport/"
				+ this.idSport.get(pozitie) + ".png";
		// The icon is looked up by resource name: "s" plus the sport id, so id 12 looks for
		// drawable s12 in this package.
		img.setImageResource(context.getResources().getIdentifier(
				"s" + this.idSport.get(pozitie), "drawable",
				context.getPackageName()));
		numeSport.setText(this.sports.get(this.idSport.get(pozitie)));

		// Conversion data format DB -> Android
		String time[] = this.data.get(pozitie).split(" ");
		// Expects a value shaped yyyy-MM-dd HH:mm:ss. The date part is reordered to dd-MM-yyyy and
		// only the hours and minutes of the time are kept. A value without a space, or with fewer
		// than three date parts, throws ArrayIndexOutOfBoundsException.
		String year[] = time[0].split("-");
		String dd = year[2];
		String mm = year[1];
		String yy = year[0];
		String hour[] = time[1].split(":");
		String hh = hour[0] + ":" + hour[1];

		data.setText(dd + "-" + mm + "-" + yy + " " + hh);
		// Calories are always shown as given plus " cal", even when the value is "0".
		calorii.setText(this.calorii.get(pozitie).concat(" cal"));
		Log.d(TAG, "Sport id:" + this.idSport.get(pozitie));
		// Hide empty strings
		if (!this.durata.get(pozitie).equals("0")) {
			durata.setVisibility(View.VISIBLE);
			// Sport ids "51" and "52" are the only ones whose duration is labelled in seconds;
			// every other sport uses minutes. For example, "45" for sport "3" shows "Durată:45
			// min".
			if(!("51".equals(this.idSport.get(pozitie))) && 
					(!("52".equals(this.idSport.get(pozitie))))){
				durata.setText("Durată:" + this.durata.get(pozitie) + " min");
			}else{
				durata.setText("Durată:" + this.durata.get(pozitie) + " sec");
			}
		} else {
			durata.setVisibility(View.GONE);
		}

		if (!this.distanta.get(pozitie).equals("0")) {
			distanta.setVisibility(View.VISIBLE);
			distanta.setText("Distanţă:" + this.distanta.get(pozitie) + " m");
		} else {
			distanta.setVisibility(View.GONE);
		}

		// Show the intensity label, or hide it for unknown values
		if (this.intensitate.get(pozitie).equals("1")) {
			intensitate.setVisibility(View.VISIBLE);
			intensitate.setText(R.string.intesitate_scazuta);
		} else if (this.intensitate.get(pozitie).equals("2")) {
			intensitate.setVisibility(View.VISIBLE);
			intensitate.setText(R.string.intesitate_moderata);
		} else if (this.intensitate.get(pozitie).equals("3")) {
			intensitate.setVisibility(View.VISIBLE);
			intensitate.setText(R.string.intensitate_crescuta);
		} else {
			intensitate.setVisibility(View.GONE);
		}

		// Hide empty strings

		if (!this.repetitii.get(pozitie).equals("0")) {
			repetitii.setVisibility(View.VISIBLE);
			repetitii.setText("Total: " + this.repetitii.get(pozitie)
					+ " repetitii");
		} else {
			repetitii.setVisibility(View.GONE);
		}

		if (!this.maxSerie.get(pozitie).equals("0")) {
			maxPeS.setVisibility(View.VISIBLE);
			maxPeS.setText("Maxim/serie: ".concat(this.maxSerie.get(pozitie)));
		} else {
			maxPeS.setVisibility(View.GONE);
		}

		if (!this.serii.get(pozitie).equals("0")) {
			serii.setVisibility(View.VISIBLE);
			serii.setText("Serii ".concat(this.serii.get(pozitie)));
		} else {
			serii.setVisibility(View.GONE);
		}

		// Hide empty strings

		if (!this.ascensiune.get(pozitie).equals("0")) {
			ascensiune.setVisibility(View.VISIBLE);
			ascensiune.setText("Ascensiune "+this.ascensiune.get(pozitie)
					+ " cm");
		} else {
			ascensiune.setVisibility(View.GONE);
		}
		return v;
	}

}
