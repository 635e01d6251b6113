/*
 * Binds the two TextView fields of a ParamAdapter row holder to the views with matching ids inside
 * the row's view, and clears them again on unbind.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class ParamAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ParamAdapter.ItemViewHolder target;

  @UiThread
  public ParamAdapter$ItemViewHolder_ViewBinding(ParamAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout lacking one of these ids, or holding a view of
    // another type there, fails here instead of leaving the field null.
    target.txtData = Utils.findRequiredViewAsType(source, R.id.param_data, "field 'txtData'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.param_value, "field 'txtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParamAdapter.ItemViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtData = null;
    target.txtValue = null;
  }
}
