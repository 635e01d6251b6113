/*
 * Builds li_membri rows, one per entry of id, from eleven parallel lists; ArrayAdapter takes id as
 * the row count. getView sets a bundled sport icon, the sport name, a reformatted timestamp and
 * calories, and always hides the nume_membru view. Each optional metric is shown only when its
 * string holds a value other than "0", or one of the three known intensity codes.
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
import evlevan.activ.Util.Utils;

public class detalii_membru_adapter extends ArrayAdapter<String> {
	
	List<String> idSport=new ArrayList<String>();

	List<String> data=new ArrayList<String>();
	List<String> calorii=new ArrayList<String>();
	List<String> distanta=new ArrayList<String>();
	List<String> durata=new ArrayList<String>();
	List<String> intensitate=new ArrayList<String>();
	List<String> nrPeSerie=new ArrayList<String>();
	List<String> repetitii=new ArrayList<String>();
	List<String> serii=new ArrayList<String>();
	List<String> ascensiune=new ArrayList<String>();
	List<String> sports=new ArrayList<String>();
	Context context;

	/**
	 * The parameter order differs from the fields. id, sp, dur, dis, it, re, np, se, cal, d and
	 * mascensiune go to idSport, sports, durata, distanta, intensitate, repetitii, nrPeSerie,
	 * serii, calorii, data and ascensiune.
	 */
	public detalii_membru_adapter(Context c, int resource,List<String> id,List<String> sp,
								  List<String> dur,List<String> dis,List<String> it,List<String> re,
								  List<String> np,List<String> se, List<String> cal,List<String> d,
									  List<String> mascensiune) {
		super(c, R.layout.li_membri, id);
		this.idSport=id;
		this.data=d;
		this.calorii=cal;
		this.distanta=dis;
		this.durata=dur;
		this.intensitate=it;
		this.nrPeSerie=np;
		this.repetitii=re;
		this.serii=se;
        this.context=c;
		this.sports=sp;
		this.ascensiune=mascensiune;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Unlike the other adapters here, inflation passes parent with attachToRoot false. The
			// root's layout params are applied, but the row is not added to parent.
			row = inflater.inflate(R.layout.li_membri,parent, false);
		}
		
		ImageView iv = (ImageView) row.findViewById(R.id.membri_li_pic);
		TextView sportt=(TextView)row.findViewById(R.id.membri_li_nume_sport);
		TextView inten=(TextView)row.findViewById(R.id.membri_li_intensitate);
		TextView dura=(TextView)row.findViewById(R.id.membri_li_durata);
		TextView dist=(TextView)row.findViewById(R.id.membri_li_distanta);
		TextView rep=(TextView)row.findViewById(R.id.membri_li_repetitii);
		TextView nrpse=(TextView)row.findViewById(R.id.membri_li_max_serie);
		TextView serie=(TextView)row.findViewById(R.id.membri_li_serii);
		TextView ascens=(TextView)row.findViewById(R.id.membri_li_ascensiune);
		TextView da=(TextView)row.findViewById(R.id.membri_li_data);
		TextView ca=(TextView)row.findViewById(R.id.membri_li_cal);
		TextView nume_membru=(TextView)row.findViewById(R.id.membri_li_nume);
		
        // Hidden on every row; this adapter never fills the name view.
        nume_membru.setVisibility(View.GONE);
        String imgUrl = Utils.server + "/user/img/sport/"+idSport.get(position)+".png";
		// Sport icon is a bundled drawable named "s" + sport id
		iv.setImageResource(context.getResources().
				getIdentifier("s"+idSport.get(position),"drawable",context.getPackageName()));
		sportt.setText(sports.get(position));
		// Reformat the date as day-month-year hour:minute
		String[] parts=data.get(position).toString().split(" ");
		// Expects "date time" with one space. "A-B-C H:M:S" becomes "C-B-A H:M", dropping the
		// seconds. A value with no space, or with too few pieces, throws
		// ArrayIndexOutOfBoundsException.
		String[] dat = parts[0].split("-");
		String zi=dat[2],luna=dat[1],an=dat[0];
		String[] ora = parts[1].split(":");
		String OraPartea=ora[0]+":"+ora[1];
		da.setText(zi+"-"+luna+"-"+an+" "+OraPartea);
		
		ca.setText(calorii.get(position)+" cal");

		// Each optional metric hides unless its string is other than exactly "0". The visible
		// branch sets VISIBLE again because a recycled row may have hidden it.
		if(!durata.get(position).equals("0")){
			dura.setVisibility(View.VISIBLE);			
			dura.setText("Durat\u0103:"+durata.get(position)+" min");	
		}else{
			dura.setVisibility(View.GONE);
		}
		if(!distanta.get(position).equals("0")){
			dist.setVisibility(View.VISIBLE);
			dist.setText("Distan\u0163\u0103:"+distanta.get(position)+" m");
		}else{
			dist.setVisibility(View.GONE);
		}
		
		// Intensity is shown only for "1", "2" or "3", each with its own label. Any other value,
		// including "0", hides it.
		if(intensitate.get(position).equals("1")){
			inten.setVisibility(View.VISIBLE);	
			inten.setText("Intensitate sc\u0103zut\u0103");
		}else if(intensitate.get(position).equals("2")){
			inten.setVisibility(View.VISIBLE);	
			inten.setText("Intensitate moderat\u0103");
		}else if(intensitate.get(position).equals("3")){
			inten.setVisibility(View.VISIBLE);
			inten.setText("Intensitate crescut\u0103");
		}else{
			inten.setVisibility(View.GONE);	
		}
		if(!repetitii.get(position).equals("0")){
			rep.setVisibility(View.VISIBLE);
			rep.setText("Total: "+repetitii.get(position) +" repetitii");
		}else{
			rep.setVisibility(View.GONE);
		}
		if(!nrPeSerie.get(position).equals("0")){
			nrpse.setVisibility(View.VISIBLE);
			nrpse.setText("Maxim/serie: "+nrPeSerie.get(position));
		}else{
			nrpse.setVisibility(View.GONE);
		}
		if(!serii.get(position).equals("0")){
			serie.setVisibility(View.VISIBLE);
			serie.setText("Serii "+serii.get(position));
		}else{
			serie.setVisibility(View.GONE);
		}
		if(!ascensiune.get(position).equals("0")){
			ascens.setVisibility(View.VISIBLE);
			// Ascent uses a " cm" unit, while distance above uses " m".
			ascens.setText("Ascensiune "+ascensiune.get(position)+" cm");
		}else{
			ascens.setVisibility(View.GONE);
		}
		return row;
	}
}
