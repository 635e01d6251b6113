/*
 * Fills the participant rows of a challenge from four parallel lists read at the same position;
 * the names list backs the ArrayAdapter and so sets the row count.
 */
package evlevan.activ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;

public class AdapterChallengeParticipanti extends ArrayAdapter<String>{
	
	/**
	 * Package-private lists that the constructor replaces with the caller's own lists, stored by
	 * reference rather than copied.
	 */
	List<String> nume = new ArrayList<String>();
	List<String> finalizat = new ArrayList<String>();
	List<String> status = new ArrayList<String>();
	List<String> activitati = new ArrayList<String>();

	public AdapterChallengeParticipanti(Context context, int resource,
			List<String> names, List<String> completed, List<String> status, List<String> activities) {
		super(context, resource, names);
		this.nume = names;
		this.finalizat = completed;
		this.status = status;
		this.activitati = activities;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.li_participanti, null);
		}
		ImageView finalizare = (ImageView) v.findViewById(R.id.iv_finalizat);
		TextView nume = (TextView) v.findViewById(R.id.nume_participant);
		TextView statut = (TextView) v.findViewById(R.id.status_challenger);
		TextView activ = (TextView) v.findViewById(R.id.challenge_nr_activitati);
	
		// The completion icon shows only for "1". INVISIBLE rather than GONE keeps its space, so
		// the other views keep the same position on every row.
		if (finalizat.get(position).equals("1")) {
			finalizare.setVisibility(View.VISIBLE);
		} else {
			finalizare.setVisibility(View.INVISIBLE);

		}

		nume.setText(this.nume.get(position));
		statut.setText(this.status.get(position));
		// A count of "0" shows "-" unless the status is "participă" or "challenger", which keep
		// the literal count. For example, count "0" with status "participă" shows 0.
		if(this.activitati.get(position).equals("0") 
				&& (!this.status.get(position).equals("participă")) 
				&& (!this.status.get(position).equals("challenger"))){
			activ.setText("-");
		}else{
			activ.setText(this.activitati.get(position));
		}
		return v;
	}

}
