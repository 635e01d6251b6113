/*
 * Shows a list of tips, one row per entry in the pictures list, using four parallel string lists
 * indexed by row position. getView reuses or inflates a li_sfaturi row, loads the round picture
 * from its URL through AQuery, sets the title when one exists for that row, renders the content as
 * HTML and paints the row background from a colour string.
 */
package evlevan.activ.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;

public class sfaturi_adapter extends ArrayAdapter<String> {
    private static final String TAG = "Sfaturi_adapter";
    Context context;
    private List<String> contentSfaturi = new ArrayList<>();
    private List<String> picUrl = new ArrayList<>();
    private List<String> colorCode = new ArrayList<>();
    private List<String> titluSfat = new ArrayList<>();

    public sfaturi_adapter(Context context, int resource, List<String> pictures, List<String> content, List<String> colorBackground, List<String> title) {
        // The pictures list gives the row count, so content and colorBackground need at least
        // as many entries as pictures.
        super(context, R.layout.li_sfaturi,pictures);
        this.context = context;
        this.picUrl = pictures;
        this.contentSfaturi = content;
        this.colorCode = colorBackground;
        this.titluSfat = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new sfaturi_adapter.ViewHolder();
        // A recycled row arrives as a non-null convertView and is reused; otherwise li_sfaturi is
        // inflated without a parent.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.li_sfaturi, null);
        }
        // The view lookups run on every call, reused row or not, because the holder is built fresh
        // each time and never stored on the view.
        holder.contentSfat = (TextView) convertView.findViewById(R.id.wv_sfaturi);
        holder.sfatTitlu = (TextView) convertView.findViewById(R.id.tv_titlu_sfat);
        holder.sfatPicture = (CircularImageView) convertView.findViewById(R.id.pic_sfaturi);
        holder.sfatPicture.setBorderWidth(5f);
        holder.sfatPicture.setBorderColor(context.getResources().getColor(R.color.whiteTheme));
        holder.background = (RelativeLayout) convertView.findViewById(R.id.bgr_sfat);
        AQuery aq = new AQuery(context);
        // AQuery's image call here enables memory and file caching and a target width of 100, and
        // shows R.drawable.info as the fallback, with no preset bitmap and no animation.
        aq.id(holder.sfatPicture).image(picUrl.get(position),true,true,100,R.drawable.info,null,0);
        // Titles are optional: the title list may be shorter than the pictures list, and a row
        // past its end gets no setText call.
        if(titluSfat.size() > position) {
            holder.sfatTitlu.setText(titluSfat.get(position));
        }
        holder.contentSfat.setText(Html.fromHtml(contentSfaturi.get(position)));
        // Color.parseColor accepts strings such as "#FF8800" or "#80FF8800" and throws
        // IllegalArgumentException on anything it cannot parse.
        holder.background.setBackgroundColor(Color.parseColor(colorCode.get(position)));
        return convertView;
    }

    /**
     * Groups the four child views of one row so getView can fill them in one place.
     */
    private class ViewHolder
    {
        RelativeLayout background;
        TextView contentSfat, sfatTitlu;
        CircularImageView sfatPicture;
    }
}
