/*
 * Fills a RecyclerView with one row per Challenge in the list it is given. onCreateViewHolder
 * inflates the row layout and wraps it in an ItemViewHolder whose fields ButterKnife binds.
 * onBindViewHolder then writes the challenge's texts and sport icon into those fields. Row clicks
 * go to the listener passed to the constructor, together with the row's current position.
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

import evlevan.activ.PaginiActivitati.model.challenge.Challenge;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;

/**
 * Adapter-ul ce creeaza lista de competitii
 */

public class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference itself, so binding and getItemCount read whatever it
     * contains at the time.
     */
    private List<Challenge> dataset;
    private Context context;
    private OnChallengeClickListener challengeClickListener;


    public interface OnChallengeClickListener {
        public void onChallengeClick(int position);
    }

    public ChallengeAdapter(Context c, List<Challenge> data, OnChallengeClickListener challengeClickListener) {
        context = c;
        dataset = data;
        this.challengeClickListener = challengeClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.challenge_li_layout)
        RelativeLayout mLayout;
        @BindView(R.id.challenge_li_pic)
        ImageView iconSport;
        @BindView(R.id.challenge_li_nr_repetari)
        TextView txtNrRepetari;
        @BindView(R.id.challenge_li_nume_sport)
        TextView txtNumeSport;
        @BindView(R.id.challenge_li_data)
        TextView txtData;
        @BindView(R.id.challenge_li_nume)
        TextView txtNume;
        @BindView(R.id.challenge_li_puncte)
        TextView txtPuncte;
        @BindView(R.id.challenge_li_nr_zile)
        TextView txtNrZile;
        @BindView(R.id.challenge_li_intensitate)
        TextView txtIntensitate;

        public ItemViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.li_challenge, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Challenge challenge = dataset.get(position);
        // Builds the icon URL from the server base and the sport id, e.g. id 3 gives Utils.server
        // + "/user/img/sport/3.png". The fallback drawable shows while loading and if loading
        // fails, and the image is scaled to 100 by 100 and cropped to the center.
        String spImg = Utils.server + "/user/img/sport/" + challenge.getIdSport() + ".png";
        Picasso.with(context)
                .load(spImg)
                .placeholder(context.getResources().getDrawable(R.drawable.altele))
                .error(context.getResources().getDrawable(R.drawable.altele))
                .resize(100, 100)
                .centerCrop()
                .into(viewHolder.iconSport);
        // The getters must return non-null strings because concat is called on them. For example,
        // 5 activities shows "5x", the dates show as "start > end", and 30 days shows as "30
        // zile".
        viewHolder.txtNrRepetari.setText(challenge.getNrActivitati().concat("x"));
        viewHolder.txtNumeSport.setText(challenge.getDenumireSport());
        viewHolder.txtData.setText(challenge.getDataInceput().concat(" > ").concat(challenge.getDataSfarsit()));
        viewHolder.txtNume.setText(challenge.getPrenume().concat(" ").concat(challenge.getNume()));
        viewHolder.txtPuncte.setText(challenge.getNrPuncte().concat(" p"));
        viewHolder.txtNrZile.setText(challenge.getNrZile().concat(" zile"));
        viewHolder.txtIntensitate.setText(challenge.getMinim());

        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the listener gets the row's current index even after items above it move. It
                // can be RecyclerView.NO_POSITION while the row is being removed.
                challengeClickListener.onChallengeClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }
}
