/*
 * Shows each participant of a challenge from DetaliiUserChallenge items, using the same
 * li_participanti row layout, and marks with the top3 icon those whose activity count has reached
 * nrActivitati.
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
import evlevan.activ.UserChallenge.DetaliiUserChallenge;

public class ChallengeDetailsListAdapter extends ArrayAdapter<DetaliiUserChallenge>{

	List<DetaliiUserChallenge> detailsList = new ArrayList<DetaliiUserChallenge>();
	Context context;
	String nrActivitati;
	/**
	 * The resource argument is ignored; rows always use R.layout.li_participanti. nrActivitati
	 * must parse as an integer, or getView throws NumberFormatException.
	 */
	public ChallengeDetailsListAdapter(Context context, int resource,
			List<DetaliiUserChallenge> detailsList, String nrActivitati) {
		super(context, R.layout.li_participanti, detailsList);
		this.context = context;
		this.detailsList = detailsList;
		this.nrActivitati = nrActivitati;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if(v==null){
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.li_participanti, null);
		}
		TextView nume = (TextView)v.findViewById(R.id.nume_participant);
		TextView activitate = (TextView)v.findViewById(R.id.challenge_nr_activitati);
		TextView status = (TextView)v.findViewById(R.id.status_challenger);
		ImageView topIcon = (ImageView)v.findViewById(R.id.iv_finalizat);
	
		Integer topThree = 0;
		// Show the icon when the participant's activity count reaches nrActivitati ("-" counts as 0)
		if (Integer.valueOf(nrActivitati).compareTo(detailsList.get(position).getNrActivit().equals("-") ? 
				Integer.valueOf(0):Integer.valueOf(detailsList.get(position).getNrActivit()))<= 0){
			topIcon.setVisibility(View.VISIBLE);
			topIcon.setImageResource(R.drawable.top3);
		}else{
			topIcon.setVisibility(View.INVISIBLE);
		}
		nume.setText(detailsList.get(position).getNume());
		activitate.setText(detailsList.get(position).getNrActivit());
		status.setText(detailsList.get(position).getStatus());

		return v;
	}

}
