/*
 * Fills the nine view fields of a member row holder: the row container, three calorie labels, two
 * point labels, the last-activity label, the name and the profile picture. Each is looked up by id
 * in the row view. unbind sets each of them back to null and makes the binding unusable. Bind
 * before unbinding, and unbind only once.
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

import evlevan.activ.R;

public class MembriAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MembriAdapter.ItemViewHolder target;

  @UiThread
  public MembriAdapter$ItemViewHolder_ViewBinding(MembriAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout has no view with that id or
    // the view has a different class. For example, if R.id.cal_7zile is removed from the row
    // layout, creating any member row fails here instead of later when text is set.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutItem'", RelativeLayout.class);
    target.txtTotalCalorii = Utils.findRequiredViewAsType(source, R.id.cal_total, "field 'txtTotalCalorii'", TextView.class);
    target.txt7Zile = Utils.findRequiredViewAsType(source, R.id.cal_7zile, "field 'txt7Zile'", TextView.class);
    target.txt30Zile = Utils.findRequiredViewAsType(source, R.id.cal_30zile, "field 'txt30Zile'", TextView.class);
    target.txtPuncteInfo = Utils.findRequiredViewAsType(source, R.id.text_puncte_info, "field 'txtPuncteInfo'", TextView.class);
    target.txtPuncteChallenge = Utils.findRequiredViewAsType(source, R.id.text_puncte_challenge, "field 'txtPuncteChallenge'", TextView.class);
    target.txtUltimaAcitv = Utils.findRequiredViewAsType(source, R.id.text_activ, "field 'txtUltimaAcitv'", TextView.class);
    target.txtNume = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'txtNume'", TextView.class);
    // The profile picture is bound as a plain ImageView. The adapter loads it with Picasso using a
    // gender-based placeholder.
    target.imgProfilePicture = Utils.findRequiredViewAsType(source, R.id.pic_profil, "field 'imgProfilePicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembriAdapter.ItemViewHolder target = this.target;
    // The check works because target is set to null right after it. A second unbind, or one after
    // the holder's fields were cleared this way, throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.txtTotalCalorii = null;
    target.txt7Zile = null;
    target.txt30Zile = null;
    target.txtPuncteInfo = null;
    target.txtPuncteChallenge = null;
    target.txtUltimaAcitv = null;
    target.txtNume = null;
    target.imgProfilePicture = null;
  }
}
