/*
 * Adapts a list of InfoItem to a RecyclerView, using one of two row kinds for the whole list. In
 * article rows the title and a read or unread check image are shown, and a tap reports the row's
 * position. In tip rows there is a colored background, HTML content, a title and a round picture
 * loaded by Picasso. The type given to the constructor is returned by getItemViewType for every
 * position. onCreateViewHolder picks the layout from it, and onBindViewHolder casts the holder to
 * match. Any type other than 1 inflates the tip layout.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import evlevan.activ.PaginiActivitati.model.info.InfoItem;
import evlevan.activ.R;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Row kind used for every item: 1 gives article rows and 2 gives tip rows. It never changes
     * after construction.
     */
    private int type;

    private static final int ITEM_ARTICOL = 1;
    private static final int ITEM_SFAT = 2;

    /**
     * The adapter keeps a reference to the caller's list. getItemCount reads its size, and rows
     * are bound from it by index.
     */
    private List<InfoItem> dataset;
    private OnArticolClick onArticolClickListener;


    public InfoAdapter(Context context, int type, List<InfoItem> dataset, OnArticolClick onArticolClickListener){
        this.context = context;
        this.type = type;
        this.dataset = dataset;
        this.onArticolClickListener = onArticolClickListener;
    }

    /**
     * Called with the adapter position of the article row that was tapped. The caller turns that
     * position back into a dataset entry.
     */
    public interface OnArticolClick{
        void onArticolClick(int position);
    }

    public class ArticolItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.status_citit)
        ImageView imgStatus;

        @BindView(R.id.li_info_titlu)
        TextView txtTitlu;

        @BindView(R.id.layout_articol)
        RelativeLayout layoutArticol;

        public ArticolItemViewHolder(View view) {
            super(view);
            // Assigns the @BindView fields from the inflated row. These fields are what
            // onBindViewHolder writes to.
            ButterKnife.bind(this, view);
        }
    }

    public class SfatItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_titlu_sfat)
        TextView txtTitluSfat;

        @BindView(R.id.wv_sfaturi)
        TextView contentSfaturi;

        @BindView(R.id.bgr_sfat)
        RelativeLayout layoutSfat;

        @BindView(R.id.pic_sfaturi)
        CircularImageView imgSfat;

        public SfatItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is always the constructor's type, because getItemViewType ignores the position.
        if(viewType == ITEM_ARTICOL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info, parent, false);
            return new ArticolItemViewHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_sfaturi, parent, false);
            return new SfatItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all binding, so a recycled row keeps whatever content it showed for
        // its previous item.
        final InfoItem infoItem = dataset.get(position);

        if (infoItem != null) {
            if (getItemViewType(position) == ITEM_ARTICOL) {
                final ArticolItemViewHolder viewHolder = (ArticolItemViewHolder) holder;
                viewHolder.txtTitlu.setText(infoItem.getTitle());

                // The status flag picks the check image: true gives bif_1 and false gives bif_0.
                if(infoItem.isStatus())
                    viewHolder.imgStatus.setImageResource(R.drawable.bif_1);
                else
                    viewHolder.imgStatus.setImageResource(R.drawable.bif_0);

                // A new listener is attached on every bind. It asks for the adapter position when
                // the tap happens, so it reports the row's current position even if items shifted
                // after binding.
                viewHolder.layoutArticol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onArticolClickListener.onArticolClick(viewHolder.getAdapterPosition());
                    }
                });
            }
            if (getItemViewType(position) == ITEM_SFAT) {
                SfatItemViewHolder sfatViewHolder = (SfatItemViewHolder) holder;

                // The border is applied again on each bind instead of when the holder is created,
                // which costs some repeated work but no change in behavior.
                sfatViewHolder.imgSfat.setBorderWidth(5);
                sfatViewHolder.imgSfat.setBorderColor(context.getResources().getColor(R.color.whiteTheme));

                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for text it cannot parse, so getColorCode must return
                // one of these forms.
                sfatViewHolder.layoutSfat.setBackgroundColor(Color.parseColor(infoItem.getColorCode()));
                // Html.fromHtml turns the item's markup into styled text, so the content can hold
                // tags like bold or line breaks.
                sfatViewHolder.contentSfaturi.setText(Html.fromHtml(infoItem.getContent()));
                sfatViewHolder.txtTitluSfat.setText(infoItem.getTitluSfat());

                // Picasso scales the picture to 200 by 200 pixels, and centerCrop fills that
                // square by cutting off whichever side is longer before the picture is shown in
                // the round view.
                Picasso.with(context)
                        .load(infoItem.getPicUrl())
                        .resize(200, 200)
                        .centerCrop()
                        .into(sfatViewHolder.imgSfat);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position. This is what keeps the whole list to a
        // single row kind.
        return type;
    }
}
