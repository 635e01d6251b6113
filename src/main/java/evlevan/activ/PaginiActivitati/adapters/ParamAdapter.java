/*
 * Feeds a RecyclerView with rows that pair a formatted timestamp with a value, read at the same
 * position from two parallel lists. Each row is inflated from param_li, and its holder binds its
 * two text fields as soon as it is constructed. onBindViewHolder then fills those fields, adding a
 * kilogram unit to the value only when the adapter was built for tab 0.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class ParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int tabIndex;
    private List<String> date, value;
    private Utils utils;

    public ParamAdapter(Context context, int tabIndex, List<String> date, List<String> value) {
        this.context = context;
        this.tabIndex = tabIndex;
        this.date = date;
        this.value = value;
        this.utils = Utils.getInstance();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.param_data)
        TextView txtData;
        @BindView(R.id.param_value)
        TextView txtValue;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.param_li, parent, false);
        return new ParamAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParamAdapter.ItemViewHolder itemHolder = (ParamAdapter.ItemViewHolder) holder;
        itemHolder.txtData.setText(utils.formatDateTime(date.get(position)).concat(":"));
        // The first tab shows values in kilograms
        if (tabIndex == 0) {
            // For example, a value "72" shows as "72 kg" on tab 0 and as plain "72" on any other
            // tab.
            itemHolder.txtValue.setText(value.get(position).concat(" kg"));
        } else {
            itemHolder.txtValue.setText(value.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows value alone, so date needs at least as many entries as value for
        // every position to be readable.
        return value.size();
    }
}
