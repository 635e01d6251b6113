/*
 * Shows a list of ItemEvolutie entries, one per row, each row summarising a week: its number, date
 * range, activity count, distance or duration, and calories. onCreateViewHolder always inflates
 * li_evolutie, and onBindViewHolder fills it from the entry at the same position. getIntesitate
 * chooses which single measure to show.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import evlevan.activ.PaginiActivitati.model.evolutie.ItemEvolutie;
import evlevan.activ.R;

public class EvolutieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference. Its size is the row count, and each position reads the entry at the same
     * index.
     */
    private List<ItemEvolutie> dataset;

    public EvolutieAdapter(List<ItemEvolutie> dataset) {
        this.dataset = dataset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.li_evolutie, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no header row, so the position maps directly to the dataset index.
        ItemEvolutie item = dataset.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.txtSaptamana.setText(item.getSaptamana());
        // The dates are joined with " > "; for example, "01.03" and "07.03" give "01.03 > 07.03".
        itemViewHolder.txtData.setText(item.getDataInceput().concat(" > ").concat(item.getDataSfarsit()));
        // The count is appended directly after the label, with no separator added here.
        itemViewHolder.txtNrActiv.setText("Nr. Activit\u0103\u021bi".concat(item.getNrActivitati()));
        itemViewHolder.txtIntensitate.setText(getIntesitate(item.getDurata(), item.getDistanta()));
        itemViewHolder.txtCalorii.setText(item.getCalorii().concat(" cal "));
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Distance wins whenever it is not the exact string "0". Otherwise a non-"0" duration is shown
     * in minutes, and if both are "0" the result is an empty string. For example, distanta "0" and
     * durata "45" gives "Durată: 45 min".
     */
    private String getIntesitate(String durata, String distanta) {
        if (!distanta.equals("0"))
            return "Distan\u021b\u0103: ".concat(distanta).concat(" m");
        if (!durata.equals("0"))
            return "Durat\u0103: ".concat(durata).concat(" min");
        return "";
    }

    /**
     * Row holder whose constructor binds the five text views through ButterKnife, so they are set
     * before onBindViewHolder uses them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.evolutie_nr_sapt)
        TextView txtSaptamana;
        @BindView(R.id.evolutie_data)
        TextView txtData;
        @BindView(R.id.evolutie_nr_activ)
        TextView txtNrActiv;
        @BindView(R.id.evolutie_intensitate_totala)
        TextView txtIntensitate;
        @BindView(R.id.evolutie_total_calorii)
        TextView txtCalorii;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(ItemViewHolder.this, view);
        }

    }

}
