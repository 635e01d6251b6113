/*
 * Shows one list_item_info row per id entry. Each row has the title from titluri at the same
 * position, and a bif_1 or bif_0 image chosen by the matching citit flag.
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

public class TitleInfoAdapter extends ArrayAdapter<String> {

	List<String> id=new ArrayList<String>();
	List<String> titluri=new ArrayList<String>();
	List<Boolean> citit=new ArrayList<Boolean>();

	public TitleInfoAdapter(Context c, int resource,List<String> id,List<String> titluri,
								List<Boolean> citit  ) {
		// id sets the row count, so titluri and citit must be at least as long.
		super(c, R.layout.list_item_info, id);
		this.id=id;
		this.titluri=titluri;
		this.citit=citit;		
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_info, null);
		}
		TextView titluInfo=(TextView)convertView.findViewById(R.id.li_info_titlu);
		
		ImageView iv= (ImageView) convertView.findViewById(R.id.status_citit);
		titluInfo.setText(titluri.get(position));
		
		// Unboxing a null Boolean here throws NullPointerException. Both branches set the image,
		// so a recycled row never keeps the previous row's mark.
		if(citit.get(position)) {
			iv.setImageResource(R.drawable.bif_1);
		} else {
			iv.setImageResource(R.drawable.bif_0);
		}
		return convertView;
	}

}
