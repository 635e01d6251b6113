/*
 * Fills the four view fields of a tip row holder, including the round picture view, by looking
 * each one up by id in the row view. unbind sets all of them back to null. Create the binding
 * before unbinding, and unbind it only once.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import evlevan.activ.R;

public class InfoAdapter$SfatItemViewHolder_ViewBinding implements Unbinder {
  private InfoAdapter.SfatItemViewHolder target;

  @UiThread
  public InfoAdapter$SfatItemViewHolder_ViewBinding(InfoAdapter.SfatItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the inflated
    // layout or the view is not of the requested class. So the row layout must contain all four
    // ids with matching view types.
    target.layoutSfat = Utils.findRequiredViewAsType(source, R.id.bgr_sfat, "field 'layoutSfat'", RelativeLayout.class);
    target.txtTitluSfat = Utils.findRequiredViewAsType(source, R.id.tv_titlu_sfat, "field 'txtTitluSfat'", TextView.class);
    target.contentSfaturi = Utils.findRequiredViewAsType(source, R.id.wv_sfaturi, "field 'contentSfaturi'", TextView.class);
    target.imgSfat = Utils.findRequiredViewAsType(source, R.id.pic_sfaturi, "field 'imgSfat'", CircularImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAdapter.SfatItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the holder's fields are cleared, so a repeated unbind hits the
    // check above and throws.
    this.target = null;

    target.layoutSfat = null;
    target.txtTitluSfat = null;
    target.contentSfaturi = null;
    target.imgSfat = null;
  }
}
