/*
 * Shows a fixed series of labelled values from one list of strings, where the row position picks
 * the label and unit. Positions 0, 1 and 7 always show. Positions 2 to 6 hide when their value is
 * exactly "0", and position 8 shows its text as a label alone unless it is empty. Positions above
 * 8 leave the row as it was. typeDurata picks seconds or minutes for position 2.
 */
package evlevan.activ.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import evlevan.activ.R;

public class adapter_challenge_data extends ArrayAdapter<String> {

    List<String> objects;
    /**
     * Only 2 switches the position 2 duration to seconds; any other value gives minutes.
     */
    private int typeDurata;
    /**
     * resource is passed on to ArrayAdapter, but getView inflates
     * li_challenge_data itself.
     */
    public adapter_challenge_data(Context context, int resource,List<String> objects,int typeDurata) {
        super(context, resource,objects);
        this.objects = objects;
        this.typeDurata=typeDurata;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every case that changes the row sets all three views' visibility
        // again, not trusting the inflated defaults.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.li_challenge_data, null);
        }
        TextView type=(TextView)convertView.findViewById(R.id.data_type);
        TextView value=(TextView)convertView.findViewById(R.id.data_value);

        // Set to GONE together with both texts for skipped values, so a skipped row's content
        // takes no layout space.
        RelativeLayout mLayout=(RelativeLayout)convertView.findViewById(R.id.mLayout);

        // The position indexes objects directly, so objects needs an entry for every position the
        // list shows.
        switch (position) {
        case 0:
            type.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.VISIBLE);
            type.setText("Num\u0103r zile:");
            value.setText(objects.get(position));
            break;
        case 1:
            type.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.VISIBLE);
            type.setText("Num\u0103r minim activit\u0103\u0163i:");
            value.setText(objects.get(position));
            break;
        case 2:
            // This is an exact string match on "0", so "0.0" still shows. With typeDurata 2, "30"
            // reads "30 sec"; otherwise it reads "30 min".
            if(!objects.get(position).equals("0")){
                type.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                type.setText("Durat\u0103 minim\u0103:");
                if(typeDurata==2){
                    value.setText(objects.get(position)+" sec");    
                }else{                    
                    value.setText(objects.get(position)+" min");
                }
                
            }else{
                type.setVisibility(View.GONE);
                value.setVisibility(View.GONE);
                mLayout.setVisibility(View.GONE);
            }
            break;
        case 3:
            // Distance gets a " metri" suffix: "500" reads "500 metri".
            if(!objects.get(position).equals("0")){
                type.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                type.setText("Distan\u0163\u0103 minim\u0103:");
                value.setText(objects.get(position)+" metri");
            }else{
                type.setVisibility(View.GONE);
                value.setVisibility(View.GONE);
                mLayout.setVisibility(View.GONE);
            }
            break;
        case 4:
            // The repetition count is shown with no unit.
            if(!objects.get(position).equals("0")){
                type.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                type.setText("Num\u0103r minim repeti\u0163ii:");
                value.setText(objects.get(position));
            }else{
                type.setVisibility(View.GONE);
                value.setVisibility(View.GONE);
                mLayout.setVisibility(View.GONE);
            }
            break;
        case 5:
            if(!objects.get(position).equals("0")){
                type.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                type.setText("Ascensiune minim\u0103:");
                value.setText(objects.get(position)+" metri");
            }else{
                type.setVisibility(View.GONE); 
                value.setVisibility(View.GONE); 
                mLayout.setVisibility(View.GONE);
            }
            break;
        case 6:
            // The value is shown as stored, with no unit.
            if(!objects.get(position).equals("0")){
                type.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                type.setText("Greut\u0103\u0163i utilizate:");
                value.setText(objects.get(position));
            }else{
                type.setVisibility(View.GONE); 
                value.setVisibility(View.GONE); 
                mLayout.setVisibility(View.GONE);
            }
            break;
        // Always shown, even when the value is "0".
        case 7:
                type.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                type.setText("Puncte c\u00e2\u015ftigate:");
                value.setText(objects.get(position));
            break;
            
        case 8:
            // Compared with "" rather than "0". A non-empty entry becomes the label itself and the
            // value view is hidden, so the row shows one line of free text.
            if(!objects.get(position).equals("")){
                mLayout.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(objects.get(position));
                value.setVisibility(View.GONE);
            }else{
                type.setVisibility(View.GONE); 
                value.setVisibility(View.GONE); 
                mLayout.setVisibility(View.GONE);
            }
            break;
        // Positions past 8 keep whatever text and visibility the inflated or recycled row already
        // had.
        default:
            break;
        }
        return convertView;
    }
}
