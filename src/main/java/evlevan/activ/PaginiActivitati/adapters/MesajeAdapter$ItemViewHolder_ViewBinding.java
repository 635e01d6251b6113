/*
 * Fills the six view fields of a message row holder by looking each one up by id: the round
 * profile picture, the sender name, the date, the reply icon, the message body and the row
 * container. unbind clears all six. The constructor must have run, and unbind can be called only
 * once per binding.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import evlevan.activ.R;

public class MesajeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MesajeAdapter.ItemViewHolder target;

  @UiThread
  public MesajeAdapter$ItemViewHolder_ViewBinding(MesajeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not of the requested class. For this id, the layout must provide a CircularImageView.
    target.imgProfilePicture = Utils.findRequiredViewAsType(source, R.id.mesaj_profile_pic, "field 'imgProfilePicture'", CircularImageView.class);
    target.txtExpeditor = Utils.findRequiredViewAsType(source, R.id.mesaj_expeditor_destinatar, "field 'txtExpeditor'", TextView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.data_mesaj, "field 'txtData'", TextView.class);
    target.imgReply = Utils.findRequiredViewAsType(source, R.id.mesaj_reply, "field 'imgReply'", ImageView.class);
    target.txtBodyMesaj = Utils.findRequiredViewAsType(source, R.id.mesaj_body, "field 'txtBodyMesaj'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesajeAdapter.ItemViewHolder target = this.target;
    // target is set to null just after this check, which is how a repeated unbind is detected and
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfilePicture = null;
    target.txtExpeditor = null;
    target.txtData = null;
    target.imgReply = null;
    target.txtBodyMesaj = null;
    target.mLayout = null;
  }
}
