/*
 * Adapts several parallel lists to RecyclerView message rows. For each position, dataset supplies
 * the other member, mesaje the text, dataMesaj the date and status the read flag. All of them are
 * read with the same index, and the row count comes from dataset alone. When the mode string is
 * "send", rows get no read styling and no row tap. In any other mode, unread rows have a bold name
 * and date, and tapping the row calls OnItemClick. In every mode, tapping the avatar or the name
 * calls OnSelectUser, and tapping the reply icon calls OnReply.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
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

import evlevan.activ.PaginiActivitati.model.membri.Membru;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class MesajeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Membru> dataset;
    /**
     * mesaje and dataMesaj are read at the same index as dataset. Each must hold at least as many
     * entries as dataset, or binding throws IndexOutOfBoundsException.
     */
    private List<String> mesaje, dataMesaj;
    /**
     * Read flag per position, used only outside "send" mode. A null element throws
     * NullPointerException when it is unboxed in the if.
     */
    private List<Boolean> status;
    private String type;

    private OnSelectUser onSelectUserListener;
    private OnReply onReplyListener;
    private OnItemClick itemClickListener;
    /**
     * Compared with equals against the constructor's tip. Any other string, including an empty
     * one, takes the inbox branch.
     */
    private String TYPE_SEND = "send";

    public interface OnSelectUser{
        void onSelectUser(int position);
    }

    public interface OnReply{
        void onReply(int position);
    }

    public interface OnItemClick{
        void onItemClick(int position);
    }

    /**
     * The fourth list argument holds the message dates, not message texts. Mixing up the two
     * string lists would show dates as bodies.
     */
    public MesajeAdapter(Context context, List<Membru> dataset, List<String> mesaje, List<Boolean> status, List<String> date,
                         String tip,
                         OnSelectUser onSelectUserListener, OnReply onReplyListener, OnItemClick itemClickListener){
        this.context = context;
        this.dataset = dataset;
        this.mesaje = mesaje;
        this.status = status;
        this.dataMesaj = date;
        this.type = tip;
        this.onSelectUserListener = onSelectUserListener;
        this.onReplyListener = onReplyListener;
        this.itemClickListener = itemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mesaj_profile_pic)
        CircularImageView imgProfilePicture;

        @BindView(R.id.mesaj_expeditor_destinatar)
        TextView txtExpeditor;

        @BindView(R.id.mesaj_reply)
        ImageView imgReply;

        @BindView(R.id.data_mesaj)
        TextView txtData;

        @BindView(R.id.mesaj_body)
        TextView txtBodyMesaj;

        @BindView(R.id.item_layout)
        RelativeLayout mLayout;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_mesaje, parent, false);

        return new MesajeAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final MesajeAdapter.ItemViewHolder viewHolder = (MesajeAdapter.ItemViewHolder) holder;
        final Membru membru = dataset.get(position);

        // The avatar URL is built the same way as in the members list, from the member id. For
        // example, id "15" gives ".../user/upload/avatar/15.jpg".
        String url = Utils.server + "/user/upload/avatar/" + membru.getId() + ".jpg";

        // Gender "2" uses sex_barbat as both the placeholder and the error image. Any other value
        // uses sex_femeie. The picture is scaled to 100 by 100 and center-cropped.
        if(membru.getGender().equals("2"))
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.sex_barbat)
                    .error(R.drawable.sex_barbat)
                    .resize(100, 100)
                    .centerCrop()
                    .into(viewHolder.imgProfilePicture);
        else
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.sex_femeie)
                    .error(R.drawable.sex_femeie)
                    .resize(100, 100)
                    .centerCrop()
                    .into(viewHolder.imgProfilePicture);

        viewHolder.txtExpeditor.setText(membru.getNume().concat(" ").concat(membru.getPrenume()));
        viewHolder.txtData.setText(Utils.getInstance().formatDate(dataMesaj.get(position)));
        viewHolder.txtBodyMesaj.setText(mesaje.get(position));
        // The border width is reset to zero on every bind, so the round picture shows no border in
        // this list.
        viewHolder.imgProfilePicture.setBorderWidth(0);

        //daca nu e send, atunci e inbox
        if(!type.equals(TYPE_SEND)){
            // Both branches set the typeface, so a recycled inbox row never keeps bold text from
            // an unread message it showed before. For example, status true gives normal text and
            // false gives bold.
            if (status.get(position)) {
                viewHolder.txtExpeditor.setTypeface(null, Typeface.NORMAL);
                viewHolder.txtData.setTypeface(null, Typeface.NORMAL);
            } else {
                viewHolder.txtExpeditor.setTypeface(null, Typeface.BOLD);
                viewHolder.txtData.setTypeface(null, Typeface.BOLD);
            }

            // The row tap listener is attached only in inbox mode. Because the mode is fixed for
            // the adapter, rows in "send" mode never get this listener from an earlier bind.
            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });
        }

        // The avatar and the name both call onSelectUser with the position read at tap time.
        viewHolder.imgProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectUserListener.onSelectUser(holder.getAdapterPosition());
            }
        });

        viewHolder.txtExpeditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectUserListener.onSelectUser(holder.getAdapterPosition());
            }
        });

        // The reply icon is active in both modes and reports the row's current adapter position.
        viewHolder.imgReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReplyListener.onReply(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from dataset only. The other three lists are assumed to be at least this
        // long.
        return dataset.size();
    }
}
