/*
 * Shows each HashMap in the list as one CheckedTextView row, labelled with its "friend_name"
 * value, and animates each row as it is drawn. The list given to ArrayAdapter is also kept in
 * feed, so the row count and the labels come from the same entries.
 */
package evlevan.activ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;

import evlevan.activ.R;

public class InvitatiAdapter extends ArrayAdapter<HashMap<String, String>> {
	
	Context _context;
    CheckedTextView friend;
    ArrayList<HashMap<String, String>> feed = new ArrayList<HashMap<String, String>>();
    private final String TAG = "inviteAdapter";
    /**
     * Position of the last row drawn. It starts at -1, so the first row always takes the upward
     * animation.
     */
    private int lastPosition = -1;
	
	
	public InvitatiAdapter(Context c, int resource, ArrayList<HashMap<String, String>> f) {
		super(c, R.layout.select_for_challenge, f);
		this._context=c;
        this.feed=f;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
			// A new row is inflated on every call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.select_for_challenge, null);
            // Animate depending on the scroll direction
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    (position > lastPosition) ? R.anim.up_from_bottom
                            : R.anim.down_from_top);
            v.startAnimation(animation);
            // Updated after the animation is chosen. A position higher than the previous call
            // plays up_from_bottom, and a lower or equal one plays down_from_top.
            lastPosition = position;
            friend=(CheckedTextView)v.findViewById(R.id.user_invitation);
            // HashMap.get returns null when a map has no "friend_name" key.
            friend.setText(feed.get(position).get("friend_name"));
		return v;
	}
}
