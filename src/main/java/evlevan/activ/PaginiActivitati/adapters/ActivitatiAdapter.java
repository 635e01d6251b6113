/*
 * RecyclerView adapter that shows one member activity per row. Every row inflates li_membri and
 * binds its views through ButterKnife into ItemViewHolder. onBindViewHolder fills the name and
 * date, shows each metric only when it is not "0", and loads the sport icon from the server by
 * sport id. The activity list and the name list are read at the same position.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import evlevan.activ.PaginiActivitati.model.membri.ActivitateMembru;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class ActivitatiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel to nume: the row at position i shows dataset[i] next to nume[i], so nume must be at
     * least as long as dataset.
     */
    private List<ActivitateMembru> dataset;
    private List<String> nume;
    private Context context;
    public ActivitatiAdapter(Context context, List<ActivitateMembru> activities, List<String> numeList, boolean isLoading) {
        this.context = context;
        this.dataset = activities;
        this.nume = numeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself; the parent is still
        // passed so the layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_membri, parent, false);
        RecyclerView.ViewHolder vh = new ItemViewHolder(view);
        return vh;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.membri_li_pic) ImageView iconSport;
        @BindView(R.id.membri_li_nume_sport) TextView txtNumeSport;
        @BindView(R.id.membri_li_data) TextView txtData;
        @BindView(R.id.membri_li_durata) TextView txtDurata;
        @BindView(R.id.membri_li_distanta) TextView txtDistanta;
        @BindView(R.id.membri_li_intensitate) TextView txtIntentsitate;
        @BindView(R.id.membri_li_repetitii) TextView txtRepetitii;
        @BindView(R.id.membri_li_max_serie) TextView txtMaxSerie;
        @BindView(R.id.membri_li_serii) TextView txtSerii;
        @BindView(R.id.membri_li_ascensiune) TextView txtAscensiune;
        @BindView(R.id.membri_li_cal) TextView txtCalorii;
        @BindView(R.id.membri_li_nume) TextView txtNume;

        private ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ItemViewHolder binding.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Maps "1" to low and "2" to moderate intensity; any other value, such as "3", gives high. "0"
     * never reaches this method because that row is hidden first.
     */
    private String getIntensitate(String intensitate){
        if(intensitate.equals("1")){
            return "Intensitate sc\u0103zut\u0103";
        } else {
            if(intensitate.equals("2")){
                return "Intensitate moderat\u0103";
            } else {
                return "Intensitate crescut\u0103";
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Utils utils = Utils.getInstance();
        ItemViewHolder vh = (ItemViewHolder) holder;
        // A null entry binds nothing, so a reused holder keeps the views it showed for its
        // previous position.
        if (dataset.get(position) != null) {
            ActivitateMembru m = dataset.get(position);
            vh.txtNume.setText(nume.get(position));
            vh.txtNumeSport.setText(m.getSportName());
            vh.txtData.setText(utils.formatDate(m.getData()));
            // Each metric sets its visibility in both branches because holders are reused; a row
            // hidden for one activity must be shown again for the next.
            if(m.getDurata().equals("0")){
                vh.txtDurata.setVisibility(View.GONE);
            } else {
                vh.txtDurata.setVisibility(View.VISIBLE);
                // Sport ids "51" and "52" show the duration in seconds, all other sports in
                // minutes, for example "Durată:30 min".
                if("51".equals(m.getIdSport()) || "52".equals(m.getIdSport())){
                    vh.txtDurata.setText("Durat\u0103:".concat(m.getDurata()).concat(" sec"));
                } else {
                    vh.txtDurata.setText("Durat\u0103:".concat(m.getDurata()).concat(" min"));
                }
            }

            if(m.getDistanta().equals("0")){
                vh.txtDistanta.setVisibility(View.GONE);
            } else {
                vh.txtDistanta.setVisibility(View.VISIBLE);
                vh.txtDistanta.setText("Distan\u0163\u0103:".concat(m.getDistanta()).concat(" m"));
            }

            if(m.getIntensitate().equals("0")){
                vh.txtIntentsitate.setVisibility(View.GONE);
            } else {
                vh.txtIntentsitate.setVisibility(View.VISIBLE);
                vh.txtIntentsitate.setText(getIntensitate(m.getIntensitate()));
            }

            if(m.getNrTotal().equals("0")){
                vh.txtRepetitii.setVisibility(View.GONE);
            } else {
                vh.txtRepetitii.setVisibility(View.VISIBLE);
                vh.txtRepetitii.setText("Total: ".concat(m.getNrTotal()).concat(" repeti\u021bii"));
            }

            if(m.getNrPeSerie().equals("0")){
                vh.txtMaxSerie.setVisibility(View.GONE);
            } else {
                vh.txtMaxSerie.setVisibility(View.VISIBLE);
                vh.txtMaxSerie.setText("Maxim/serie: ".concat(m.getNrPeSerie()));
            }

            if(m.getNrSerii().equals("0")){
                vh.txtSerii.setVisibility(View.GONE);
            } else {
                vh.txtSerii.setVisibility(View.VISIBLE);
                vh.txtSerii.setText("Serii: ".concat(m.getNrSerii()));
            }

            if(m.getAscensiune().equals("0")){
                vh.txtAscensiune.setVisibility(View.GONE);
            } else {
                vh.txtAscensiune.setVisibility(View.VISIBLE);
                vh.txtAscensiune.setText("Ascensiune: ".concat(m.getAscensiune()));
            }

            if(m.getCalorii().equals("0")){
                vh.txtCalorii.setVisibility(View.GONE);
            } else {
                vh.txtCalorii.setVisibility(View.VISIBLE);
                vh.txtCalorii.setText(m.getCalorii().concat(" cal"));
            }

            // For sport id "7" this builds Utils.server + "/user/img/sport/7.png"; the same
            // drawable is used while loading and on failure, and the image is cropped to 200x200.
            String imgUrl = Utils.server + "/user/img/sport/".concat(m.getIdSport()).concat(".png");
            Picasso.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.sport_nelistat)
                    .error(R.drawable.sport_nelistat)
                    .resize(200, 200)
                    .centerCrop()
                    .into(vh.iconSport);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from dataset alone, so a shorter nume list fails at nume.get for the
        // last positions.
        return dataset.size();
    }

}
