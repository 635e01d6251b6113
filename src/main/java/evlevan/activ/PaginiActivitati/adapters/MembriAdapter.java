/*
 * Adapts a list of Membru to RecyclerView rows. Each row shows the member's name, calorie totals
 * over all time, 7 days and 30 days, info and challenge points, the last activity date in reversed
 * order, and an avatar fetched from the server by member id. onBindViewHolder builds every label
 * with String.concat from the member's string getters and attaches a tap listener. The listener
 * reports the row's adapter position through OnItemClickListener.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import evlevan.activ.PaginiActivitati.model.membri.Membru;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class MembriAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Membru> dataset;

    /**
     * Receives the adapter position of the tapped row. The caller maps it back to dataset.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public MembriAdapter(Context context, List<Membru> dataset, OnItemClickListener itemClickListener){
        this.context = context;
        this.dataset = dataset;
        this.itemClickListener = itemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        RelativeLayout layoutItem;

        @BindView(R.id.cal_total)
        TextView txtTotalCalorii;

        @BindView(R.id.cal_7zile)
        TextView txt7Zile;

        @BindView(R.id.cal_30zile)
        TextView txt30Zile;

        @BindView(R.id.text_puncte_info)
        TextView txtPuncteInfo;

        @BindView(R.id.text_puncte_challenge)
        TextView txtPuncteChallenge;

        @BindView(R.id.text_activ)
        TextView txtUltimaAcitv;

        @BindView(R.id.text_name)
        TextView txtNume;

        @BindView(R.id.pic_profil)
        ImageView imgProfilePicture;


        /**
         * The constructor is private, so only MembriAdapter creates holders. The outer class can
         * still call it because it is an inner class.
         */
        private ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circular_member_li, parent, false);

        return new MembriAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MembriAdapter.ItemViewHolder viewHolder = (MembriAdapter.ItemViewHolder) holder;
        final Membru membru = dataset.get(position);

        // String.concat throws NullPointerException when its argument is null, so each getter used
        // in these labels must return a non-null string.
        viewHolder.txtNume.setText(membru.getNume().concat(" ").concat(membru.getPrenume()));

        // The counts arrive as strings and are wrapped with a prefix and a unit. For example,
        // "1200" becomes "Total: 1200 cal".
        viewHolder.txtTotalCalorii.setText("Total: ".concat(membru.getCaloriiTotal()).concat(" cal"));
        viewHolder.txt7Zile.setText("7 zile: ".concat(membru.getCalorii7zile()).concat(" cal"));
        viewHolder.txt30Zile.setText("30 zile: ".concat(membru.getCalorii30zile()).concat(" cal"));

        viewHolder.txtPuncteChallenge.setText("Challenge: ".concat(membru.getPuncteChallenge()).concat(" pct"));
        viewHolder.txtPuncteInfo.setText("Info: ".concat(membru.getPuncteInfo()).concat(" pct"));

        viewHolder.txtUltimaAcitv.setText(getUltimaActivitate(membru.getUltimaActivitate()));

        // The avatar address is built from the member id. For example, id "15" gives Utils.server
        // followed by "/user/upload/avatar/15.jpg".
        String url = Utils.server + "/user/upload/avatar/".concat(membru.getId()).concat(".jpg");

        // Gender "2" uses sex_barbat as both the placeholder and the error image. Any other value,
        // including an empty string, uses sex_femeie. A member without an uploaded avatar
        // therefore ends up showing the drawable for their gender.
        if(membru.getGender().equals("2"))
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.sex_barbat)
                    .error(R.drawable.sex_barbat)
                    .resize(200, 200)
                    .centerCrop()
                    .into(viewHolder.imgProfilePicture);
        else
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.sex_femeie)
                    .error(R.drawable.sex_femeie)
                    .resize(200, 200)
                    .centerCrop()
                    .into(viewHolder.imgProfilePicture);

        // The position is read from the holder when the tap happens, not captured at bind time, so
        // later inserts or removals do not send a stale index.
        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Expects a value shaped like "Y-M-D time" and returns "Activ pe: D-M-Y " with a trailing
     * space. The text after the first space is dropped. If the date part has fewer than three
     * dash-separated pieces, indexing splitDate[2] throws ArrayIndexOutOfBoundsException.
     */
    private String getUltimaActivitate(String data){
        String[] splitData = data.split(" ");
        String[] splitDate = splitData[0].split("-");
        String rez = "Activ pe: ".concat(splitDate[2]).concat("-").concat(splitDate[1]).concat("-").concat(splitDate[0]).concat(" ");
        return rez;
    }
}
