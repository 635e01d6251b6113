/*
 * Fills the three view fields of an article row holder by looking each one up by id in the row
 * view, and clears them on unbind. The constructor must run before unbind, and each binding object
 * can be unbound only once.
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

public class InfoAdapter$ArticolItemViewHolder_ViewBinding implements Unbinder {
  private InfoAdapter.ArticolItemViewHolder target;

  @UiThread
  public InfoAdapter$ArticolItemViewHolder_ViewBinding(InfoAdapter.ArticolItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row layout or the view has a different type. So removing or retyping one of these ids in the
    // layout fails as soon as a row is created.
    target.txtTitlu = Utils.findRequiredViewAsType(source, R.id.li_info_titlu, "field 'txtTitlu'", TextView.class);
    target.layoutArticol = Utils.findRequiredViewAsType(source, R.id.layout_articol, "field 'layoutArticol'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.status_citit, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAdapter.ArticolItemViewHolder target = this.target;
    // Because this.target is set to null before the fields are cleared, a second call to unbind is
    // caught here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitlu = null;
    target.layoutArticol = null;
    target.imgStatus = null;
  }
}
