/*
 * Lists dated values in param_li rows, one row per entry of val. Each row shows the date part of
 * data reordered, and the value with " kg" added when tabIndex is 0.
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

public class ParametriiAdapter extends ArrayAdapter<String> {

	List<String> data=new ArrayList<String>();
	List<String> value=new ArrayList<String>();
    /**
     * Fixed at construction. Only 0 adds the kg unit; any other value shows the value bare.
     */
    int tabIndex;

	public ParametriiAdapter(Context c, int resource,List<String> data,List<String> val,
                             int tabIndex) {
		// val, not data, sets the row count, so data needs at least as many entries.
		super(c, R.layout.param_li, val);
		this.data=data;
		this.value=val;
        this.tabIndex=tabIndex;
	}
	
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.param_li, null);
		}
		
		TextView paramDate = (TextView) convertView.findViewById(R.id.param_data);
		TextView paramValue = (TextView) convertView.findViewById(R.id.param_value);
		
		// Show the date part in reversed order (day-month-year)
		String[] parts=data.get(position).toString().split(" ");
		// Only the text before the first space is used, and "A-B-C" becomes "C-B-A". A date part
		// with fewer than three dash-separated pieces throws ArrayIndexOutOfBoundsException.
		String[] dat = parts[0].split("-");
		paramDate.setText(dat[2]+"-"+dat[1]+"-"+dat[0]);
        if(tabIndex==0){
            paramValue.setText(this.value.get(position)+" kg");
        }else{
            paramValue.setText(this.value.get(position));
        }
        return convertView;
	}
}
