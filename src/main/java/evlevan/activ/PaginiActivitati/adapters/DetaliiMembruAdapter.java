/*
 * Feeds a RecyclerView with a member's profile page. Position 0 is a header that shows the
 * Membru's name, age, last activity, calorie totals, avatar and two action buttons; every later
 * position shows one ActivitateMembru. getItemViewType picks the row kind from the position alone,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it.
 * isFriend is shared adapter state: the header's toggle click flips it and then calls
 * OnTogglePrietenClick, while the message button simply forwards to OnTrimiteMesajClick. Rows
 * index the dataset directly by position, so the entry at index 0 is never displayed as an
 * activity.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import evlevan.activ.PaginiActivitati.model.membri.ActivitateMembru;
import evlevan.activ.PaginiActivitati.model.membri.Membru;
import evlevan.activ.R;
import evlevan.activ.Util.DisplayHelper;
import evlevan.activ.Util.Utils;

public class DetaliiMembruAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder. They only need to differ from each other.
     */
    private final int ITEM_HEADER = 1;
    private final int ITEM_SPORT = 2;
    private Membru membru;
    /**
     * Indexed by adapter position, including the header's position 0, and its size is the row
     * count. An empty list produces no rows at all, not even the header.
     */
    private List<ActivitateMembru> dataset;
    private Context context;
    /**
     * Decides the toggle icon when the header is bound. The toggle click handler changes it in
     * place, so later rebinds show the flipped state.
     */
    private boolean isFriend;
    /**
     * When true, both header buttons are hidden, so neither listener can be triggered.
     */
    private boolean isSelf;
    private OnTrimiteMesajClick trimiteMesajListener;
    private OnTogglePrietenClick togglePrietenListener;

    /**
     * Stores every argument by reference. listener1 handles the message button and listener2 the
     * friend toggle; a click calls them directly, so they must be non-null whenever the buttons
     * are visible.
     */
    public DetaliiMembruAdapter(Context context, Membru membru, List<ActivitateMembru> dataset, boolean isFriend, boolean isSelf, OnTrimiteMesajClick listener1, OnTogglePrietenClick listener2) {
        this.context = context;
        this.membru = membru;
        this.dataset = dataset;
        this.isFriend = isFriend;
        this.isSelf = isSelf;
        this.trimiteMesajListener = listener1;
        this.togglePrietenListener = listener2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any viewType other than ITEM_HEADER gets the activity-row layout and holder.
        if (viewType == ITEM_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_detalii_membru_header, parent, false);
            return new HeaderItemViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.li_membri, parent, false);
            return new ItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Utils utils = Utils.getInstance();
        // The row kind is decided again from the position rather than from the holder. The two
        // agree because both come from getItemViewType.
        if (getItemViewType(position) == ITEM_HEADER) {
            final HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;

            // Header parts are resized as fractions of the screen height on every bind. For a 1920
            // px screen, layoutTop is (int)(0.33*1920)=633, layoutMiddle is 480, and the square
            // avatar is 288 by 288.
            int displayHeight = DisplayHelper.getScreenHeight(context);
            headerItemViewHolder.layoutTop.getLayoutParams().height = (int) (0.33 * displayHeight);
            headerItemViewHolder.layoutMiddle.getLayoutParams().height = (int) (0.25 * displayHeight);
            headerItemViewHolder.imgProfilePicture.getLayoutParams().height = (int) (0.15 * displayHeight);
            headerItemViewHolder.imgProfilePicture.getLayoutParams().width = (int) (0.15 * displayHeight);
            // New RelativeLayout params, copied from the current ones, pin the toggle button to
            // the right edge. It sits 0.30 of the screen height down (576 px on a 1920 px screen)
            // with a 15 px right margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(headerItemViewHolder.buttonTogglePrieten.getLayoutParams());
            params.topMargin = (int) (0.30 * displayHeight);
            params.rightMargin = 15;
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            headerItemViewHolder.buttonTogglePrieten.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(headerItemViewHolder.buttonTrimiteMesaj.getLayoutParams());
            params2.topMargin = (int) (0.30 * displayHeight);
            params2.rightMargin = 15;
            // The message button is anchored to the left of the toggle button's id, so it moves
            // along with the toggle.
            params2.addRule(RelativeLayout.LEFT_OF, R.id.membri_elimina_prieten);
            headerItemViewHolder.buttonTrimiteMesaj.setLayoutParams(params2);

            // The name is getNume, then a space, then getPrenume. The three calorie totals get a "
            // cal" suffix and the age gets a " de ani" suffix.
            headerItemViewHolder.txtNumeUser.setText(membru.getNume().concat(" ").concat(membru.getPrenume()));
            headerItemViewHolder.txtUltimaActivitate.setText(utils.lastActivity(membru.getUltimaActivitate()));
            headerItemViewHolder.txtVarsta.setText(utils.getAge(membru.getDataNasterii()).concat(" de ani"));
            headerItemViewHolder.txtCal7Zile.setText(membru.getCalorii7zile().concat(" cal"));
            headerItemViewHolder.txtCal30Zile.setText(membru.getCalorii30zile().concat(" cal"));
            headerItemViewHolder.txtTotalCal.setText(membru.getCaloriiTotal().concat(" cal"));

            // Shows the outline icon when already a friend and the add icon otherwise. The click
            // handler swaps between these same two drawables.
            if (isFriend) {
                headerItemViewHolder.buttonTogglePrieten.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_person_outline_white_24dp));
            } else {
                headerItemViewHolder.buttonTogglePrieten.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_person_add_white_24dp));
            }

            // The avatar URL is Utils.server plus /user/upload/avatar/<id>.jpg. Picasso shows the
            // fallback drawable while loading and on error, and resizes and center-crops the image
            // to 200 by 200.
            String url = Utils.server + "/user/upload/avatar/".concat(membru.getId()).concat(".jpg");
            // Gender code "2" uses the sex_barbat drawable as fallback; any other value uses
            // sex_femeie.
            if (membru.getGender().equals("2"))
                Picasso.with(context).load(url).placeholder(R.drawable.sex_barbat).error(R.drawable.sex_barbat).resize(200, 200).centerCrop().into(headerItemViewHolder.imgProfilePicture);
            else
                Picasso.with(context).load(url).placeholder(R.drawable.sex_femeie).error(R.drawable.sex_femeie).resize(200, 200).centerCrop().into(headerItemViewHolder.imgProfilePicture);

            // Visibility is set in both branches, so a recycled header never keeps its state from
            // an earlier bind.
            if (isSelf) {
                headerItemViewHolder.buttonTogglePrieten.setVisibility(View.GONE);
                headerItemViewHolder.buttonTrimiteMesaj.setVisibility(View.GONE);
            } else {
                headerItemViewHolder.buttonTogglePrieten.setVisibility(View.VISIBLE);
                headerItemViewHolder.buttonTrimiteMesaj.setVisibility(View.VISIBLE);
            }
            // Click pe iconita - "Toggle prieten"
            headerItemViewHolder.buttonTogglePrieten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the adapter-wide isFriend and the icon before notifying. The listener
                    // receives no argument, so it must track the new state on its own side.
                    if (!isFriend) {
                        headerItemViewHolder.buttonTogglePrieten.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.ic_person_outline_white_24dp));
                        isFriend = true;
                    } else {
                        isFriend = false;
                        headerItemViewHolder.buttonTogglePrieten.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.ic_person_add_white_24dp));
                    }
                    // Called after the flip on every click, whether the member was just added or
                    // removed.
                    togglePrietenListener.onTogglePrieten();
                }
            });

            // Click pe iconita - "Trimite Mesaj"
            headerItemViewHolder.buttonTrimiteMesaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only forwards the click; no adapter state changes.
                    trimiteMesajListener.onTrimiteMesaj();
                }
            });
        } else {
            // Activity rows read the dataset at the raw position. A null entry skips all binding
            // and leaves the holder showing whatever an earlier bind put there.
            final ActivitateMembru activitate;
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (dataset.get(position) != null) {
                activitate = dataset.get(position);
                // The name line of the li_membri layout is hidden for every activity row.
                itemViewHolder.txtNume.setVisibility(View.GONE);
                itemViewHolder.txtNumeSport.setText(activitate.getSportName());
                itemViewHolder.txtData.setText(utils.formatDate(activitate.getData()));
                // Each optional field follows the same rule: the exact string "0" hides the view,
                // and any other value shows it with a label. VISIBLE is set again each time
                // because holders are recycled.
                if (activitate.getDurata().equals("0")) {
                    itemViewHolder.txtDurata.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtDurata.setVisibility(View.VISIBLE);
                    // sporturile 51 si 52 au durata in secunde
                    if ("51".equals(activitate.getIdSport()) || "52".equals(activitate.getIdSport())) {
                        // For idSport "51" and durata "30" this gives "Durată:30 sec"; other
                        // sports get " min" instead.
                        itemViewHolder.txtDurata.setText("Durat\u0103:".concat(activitate.getDurata()).concat(" sec"));
                    } else {
                        itemViewHolder.txtDurata.setText("Durat\u0103:".concat(activitate.getDurata()).concat(" min"));
                    }
                }
                if (activitate.getDistanta().equals("0")) {
                    itemViewHolder.txtDistanta.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtDistanta.setVisibility(View.VISIBLE);
                    // A distanta of "1200" becomes "Distanţă:1200 m".
                    itemViewHolder.txtDistanta.setText("Distan\u0163\u0103:".concat(activitate.getDistanta()).concat(" m"));
                }
                if (activitate.getIntensitate().equals("0")) {
                    itemViewHolder.txtIntentsitate.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtIntentsitate.setVisibility(View.VISIBLE);
                    // The intensity code is turned into a sentence by getIntensitate.
                    itemViewHolder.txtIntentsitate.setText(getIntensitate(activitate.getIntensitate()));
                }
                if (activitate.getNrTotal().equals("0")) {
                    itemViewHolder.txtRepetitii.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtRepetitii.setVisibility(View.VISIBLE);
                    // Counts are shown as received; for example, nrTotal "40" becomes "Total: 40
                    // repetiții".
                    itemViewHolder.txtRepetitii.setText("Total: ".concat(activitate.getNrTotal()).concat(" repeti\u021bii"));
                }
                if (activitate.getNrPeSerie().equals("0")) {
                    itemViewHolder.txtMaxSerie.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtMaxSerie.setVisibility(View.VISIBLE);
                    itemViewHolder.txtMaxSerie.setText("Maxim/serie: ".concat(activitate.getNrPeSerie()));
                }
                if (activitate.getNrSerii().equals("0")) {
                    itemViewHolder.txtSerii.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtSerii.setVisibility(View.VISIBLE);
                    itemViewHolder.txtSerii.setText("Serii: ".concat(activitate.getNrSerii()));
                }
                if (activitate.getAscensiune().equals("0")) {
                    itemViewHolder.txtAscensiune.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtAscensiune.setVisibility(View.VISIBLE);
                    itemViewHolder.txtAscensiune.setText("Ascensiune: ".concat(activitate.getAscensiune()));
                }
                // A calorii of "0" hides the field; "250" shows "250 cal".
                if (activitate.getCalorii().equals("0")) {
                    itemViewHolder.txtCalorii.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txtCalorii.setVisibility(View.VISIBLE);
                    itemViewHolder.txtCalorii.setText(activitate.getCalorii().concat(" cal"));
                }
                // The sport icon comes from Utils.server plus /user/img/sport/<idSport>.png, with
                // sport_nelistat shown while loading and on failure.
                String url = Utils.server + "/user/img/sport/".concat(activitate.getIdSport()).concat(".png");
                Picasso.with(context).load(url).placeholder(R.drawable.sport_nelistat).error(R.drawable.sport_nelistat).resize(200, 200).centerCrop().into(itemViewHolder.iconSport);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every dataset entry, the header slot included.
        return dataset.size();
    }

    /**
     * "1" maps to low intensity and "2" to moderate. Every other value, including unexpected ones,
     * maps to high intensity.
     */
    private String getIntensitate(String intensitate) {
        if (intensitate.equals("1"))
            return "Intensitate sc\u0103zut\u0103";
        if (intensitate.equals("2"))
            return "Intensitate moderat\u0103";
        return "Intensitate crescut\u0103";
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an activity row.
        if (position == 0) return ITEM_HEADER;
        else return ITEM_SPORT;
    }

    /**
     * Callback fired by the header's message button; no data is passed.
     */
    public interface OnTrimiteMesajClick {
        void onTrimiteMesaj();
    }

    /**
     * Callback fired after the header's friend toggle has already flipped isFriend and swapped the
     * icon.
     */
    public interface OnTogglePrietenClick {
        void onTogglePrieten();
    }

    /**
     * Holder for the header row; ButterKnife fills its fields from the layout ids given in the
     * annotations.
     */
    public class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_top)
        LinearLayout layoutTop;
        @BindView(R.id.layout_middle)
        LinearLayout layoutMiddle;
        @BindView(R.id.dm_profile_pic)
        ImageView imgProfilePicture;
        @BindView(R.id.dm_titlu)
        TextView txtNumeUser;
        @BindView(R.id.dm_ani)
        TextView txtVarsta;
        @BindView(R.id.dm_activ_pe_value)
        TextView txtUltimaActivitate;
        @BindView(R.id.dm_cal7_value)
        TextView txtCal7Zile;
        @BindView(R.id.dm_cal30_value)
        TextView txtCal30Zile;
        @BindView(R.id.dm_total_cal_value)
        TextView txtTotalCal;
        @BindView(R.id.membri_trimite_mesaj)
        ImageView buttonTrimiteMesaj;
        @BindView(R.id.membri_elimina_prieten)
        ImageView buttonTogglePrieten;

        /**
         * Binding happens in the constructor, so the fields are ready as soon as
         * onCreateViewHolder returns the holder.
         */
        private HeaderItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(HeaderItemViewHolder.this, view);
        }
    }

    /**
     * Holder for one activity row inflated from li_membri; its fields are filled in the
     * constructor from the annotated ids.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.membri_li_pic)
        ImageView iconSport;
        @BindView(R.id.membri_li_nume_sport)
        TextView txtNumeSport;
        @BindView(R.id.membri_li_data)
        TextView txtData;
        @BindView(R.id.membri_li_durata)
        TextView txtDurata;
        @BindView(R.id.membri_li_distanta)
        TextView txtDistanta;
        @BindView(R.id.membri_li_intensitate)
        TextView txtIntentsitate;
        @BindView(R.id.membri_li_repetitii)
        TextView txtRepetitii;
        @BindView(R.id.membri_li_max_serie)
        TextView txtMaxSerie;
        @BindView(R.id.membri_li_serii)
        TextView txtSerii;
        @BindView(R.id.membri_li_ascensiune)
        TextView txtAscensiune;
        @BindView(R.id.membri_li_cal)
        TextView txtCalorii;
        @BindView(R.id.membri_li_nume)
        TextView txtNume;

        private ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(ItemViewHolder.this, view);
        }
    }

}
