/*
 * Connects the header row's views to a DetaliiMembruAdapter.HeaderItemViewHolder and later
 * releases them. The constructor finds eleven views by id inside the inflated header layout and
 * stores each one in the holder field of the same name. unbind drops the holder reference and sets
 * those same fields to null. ButterKnife.bind in the holder's constructor builds this object, so
 * these ids must match the holder's @BindView annotations and the header layout.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class DetaliiMembruAdapter$HeaderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private DetaliiMembruAdapter.HeaderItemViewHolder target;

  @UiThread
  public DetaliiMembruAdapter$HeaderItemViewHolder_ViewBinding(
      DetaliiMembruAdapter.HeaderItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted text names the field in that error, so a layout mismatch fails at bind time
    // rather than as a later null.
    target.imgProfilePicture = Utils.findRequiredViewAsType(source, R.id.dm_profile_pic, "field 'imgProfilePicture'", ImageView.class);
    target.txtNumeUser = Utils.findRequiredViewAsType(source, R.id.dm_titlu, "field 'txtNumeUser'", TextView.class);
    target.txtVarsta = Utils.findRequiredViewAsType(source, R.id.dm_ani, "field 'txtVarsta'", TextView.class);
    target.txtUltimaActivitate = Utils.findRequiredViewAsType(source, R.id.dm_activ_pe_value, "field 'txtUltimaActivitate'", TextView.class);
    target.txtCal7Zile = Utils.findRequiredViewAsType(source, R.id.dm_cal7_value, "field 'txtCal7Zile'", TextView.class);
    target.txtCal30Zile = Utils.findRequiredViewAsType(source, R.id.dm_cal30_value, "field 'txtCal30Zile'", TextView.class);
    target.txtTotalCal = Utils.findRequiredViewAsType(source, R.id.dm_total_cal_value, "field 'txtTotalCal'", TextView.class);
    target.buttonTrimiteMesaj = Utils.findRequiredViewAsType(source, R.id.membri_trimite_mesaj, "field 'buttonTrimiteMesaj'", ImageView.class);
    target.buttonTogglePrieten = Utils.findRequiredViewAsType(source, R.id.membri_elimina_prieten, "field 'buttonTogglePrieten'", ImageView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutMiddle = Utils.findRequiredViewAsType(source, R.id.layout_middle, "field 'layoutMiddle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetaliiMembruAdapter.HeaderItemViewHolder target = this.target;
    // Reading target and then clearing it before touching the fields makes unbind work only once.
    // A repeat call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the holder's references to the header views, so the
    // holder no longer keeps them alive.
    target.imgProfilePicture = null;
    target.txtNumeUser = null;
    target.txtVarsta = null;
    target.txtUltimaActivitate = null;
    target.txtCal7Zile = null;
    target.txtCal30Zile = null;
    target.txtTotalCal = null;
    target.buttonTrimiteMesaj = null;
    target.buttonTogglePrieten = null;
    target.layoutTop = null;
    target.layoutMiddle = null;
  }
}
