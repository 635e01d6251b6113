/*
 * Fills li_evolutie rows from seven lists that are all read at the same position. ArrayAdapter
 * takes sapt, so its size sets the row count. Each row shows the sapt entry, a start and end pair,
 * the activity count, an optional distance and duration line, and calories.
 */
package evlevan.activ.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;

public class EvolutieAdapter extends ArrayAdapter<String> {

	private List<String> saptamana = new ArrayList<String>();
	private List<String> dataInceput = new ArrayList<String>();
	private List<String> dataSfarsit = new ArrayList<String>();
	private List<String> nrActivitati = new ArrayList<String>();
	private List<String> durata = new ArrayList<String>();
	private List<String> distanta = new ArrayList<String>();
	private List<String> calorii = new ArrayList<String>();

   /**
    * Static, so all instances share the context from the most recently built adapter.
    */
   private static Context context;

	@SuppressWarnings("unchecked")
	public EvolutieAdapter(Context c, int resource, List<String> sapt,
			List<String> dataince, List<String> datasf, List<String> nractiv,
			List<String> durataa, List<String> distantaa, List<String> calorii2) {
		// The layout passed up is always li_evolutie, whatever resource value the caller gives.
		super(c, R.layout.li_evolutie, sapt);
		context = c;
		this.saptamana = sapt;
		this.dataInceput = dataince;
		this.dataSfarsit = datasf;
		this.nrActivitati = nractiv;
		this.durata = durataa;
		this.distanta = distantaa;
		this.calorii = calorii2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.li_evolutie, null);
		}
			TextView sapt = (TextView) convertView.findViewById(R.id.evolutie_nr_sapt);
            TextView data = (TextView) convertView.findViewById(R.id.evolutie_data);
            TextView actv = (TextView) convertView.findViewById(R.id.evolutie_nr_activ);
            TextView inten = (TextView) convertView.findViewById(R.id.evolutie_intensitate_totala);
            TextView calo = (TextView) convertView.findViewById(R.id.evolutie_total_calorii);
            sapt.setText(saptamana.get(position));
            // The two dates are shown as stored, joined by " > ", with no reformatting.
            data.setText(this.dataInceput.get(position) + " > " + this.dataSfarsit.get(position));
            actv.setText("Nr. Activitati:" + this.nrActivitati.get(position));
            // Distance and duration are each added only when the stored string is not exactly "0".
            // With distance "0" and duration "45" the text is " Durata:45 min". With both "0" it
            // is empty, which also clears the old text of a recycled row.
            StringBuilder mBuilder = new StringBuilder();
                if(!distanta.get(position).equals("0")){
                    mBuilder.append(" Distanta:" + this.distanta.get(position) + " m");
                }if(!durata.get(position).equals("0")){
                    mBuilder.append(" Durata:" + this.durata.get(position) + " min");
                }
             inten.setText(mBuilder.toString());
        // Calories always get a " cal" suffix, with no check for "0".
        calo.setText(this.calorii.get(position) + " cal");

		return convertView;
    }
}
