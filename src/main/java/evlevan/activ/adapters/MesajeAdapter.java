/*
 * Builds li_mesaj rows from parallel lists, with id given to ArrayAdapter to set the row count.
 * Each row shows an avatar loaded by id, the two name parts, the date and the text. The reply
 * button, the name and the avatar each forward their clicks to the parent ListView as an item
 * click on that row, so one OnItemClickListener handles all three.
 */
package evlevan.activ.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class MesajeAdapter extends ArrayAdapter<String> {
	
	List<String> id=new ArrayList<String>();
	List<String> nume=new ArrayList<String>();
	List<String> prenume=new ArrayList<String>();
	List<String> date=new ArrayList<String>();
	List<String> text=new ArrayList<String>();
	List<String> gender=new ArrayList<String>();
	List<Boolean> citit=new ArrayList<Boolean>();
	
	Context context;
	public MesajeAdapter(Context c, int resource,List<String> id,List<String> nume,
							 List<String> prenume, List<String> date,List<String> text,
							 List<Boolean> citit, List<String> gender) {
		super(c, R.layout.li_mesaj, id);
		this.context=c;
		this.id=id;
		this.nume=nume;
		this.prenume=prenume;
		this.date=date;
		this.text=text;
		this.citit=citit;
		this.gender=gender;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int mPosition, View convertView, final ViewGroup mParent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.li_mesaj, null);
		} 
		ImageView iv = (ImageView) row.findViewById(R.id.mesaj_profile_pic);
		TextView numePrenume=(TextView)row.findViewById(R.id.mesaj_expeditor_destinatar);
		TextView data=(TextView)row.findViewById(R.id.data_mesaj);
		ImageView reply_button=(ImageView)row.findViewById(R.id.mesaj_reply);
		TextView body=(TextView)row.findViewById(R.id.mesaj_body);
		
		// The avatar URL is Utils.server plus the id with a .jpg suffix, for example
		// /user/upload/avatar/12.jpg.
		String imgUrl = Utils.server + "/user/upload/avatar/"+id.get(mPosition)+".jpg";
		
		// Only the exact string "2" picks sex_barbat as the fallback image; any other value picks
		// sex_femeie. Both branches load the same URL with the same cache and width settings.
		if (gender.get(mPosition).equals("2")) {		
				
			AQuery aq = new AQuery(context);
			aq.id(iv).image(imgUrl, true, true, 50, 
					R.drawable.sex_barbat, null, 0);
		} else {
			AQuery aq = new AQuery(context);
			aq.id(iv).image(imgUrl, true, true, 50, 
					R.drawable.sex_femeie, null, 0);
		}
		
		
		numePrenume.setText(nume.get(mPosition)+" "+prenume.get(mPosition));
		data.setText(this.date.get(mPosition));
		body.setText(this.text.get(mPosition));

		// mPosition and mParent are final so the listeners can capture them. A recycled row gets
		// new listeners on every call, so clicks report the position the row shows now. mParent
		// must be a ListView, or the cast throws ClassCastException on click.
		reply_button.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				((ListView)mParent).performItemClick(v, mPosition, 0);
			}
		});
		
		numePrenume.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				((ListView)mParent).performItemClick(v, mPosition, 0);
			}
		});
		
		// The clicked view itself, not the row, is passed to performItemClick, with id 0.
		iv.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			    ((ListView)mParent).performItemClick(v, mPosition, 0);
			}
		});
		
		return row;
	}
}
