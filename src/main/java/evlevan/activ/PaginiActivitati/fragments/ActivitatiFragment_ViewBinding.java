/*
 * Connects an ActivitatiFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in source and stores it in the matching fragment field.
 * unbind sets those fields back to null. Each construction pairs with at most one unbind.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class ActivitatiFragment_ViewBinding implements Unbinder {
  private ActivitatiFragment target;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source or the view
   * has another type, and the error message uses the quoted field text, so every id listed here
   * must exist in the layout passed in.
   */
  @UiThread
  public ActivitatiFragment_ViewBinding(ActivitatiFragment target, View source) {
    this.target = target;

    target.btnAleTale = Utils.findRequiredViewAsType(source, R.id.param_btn_aletale, "field 'btnAleTale'", Button.class);
    target.btnPrieteni = Utils.findRequiredViewAsType(source, R.id.param_btn_prieteni, "field 'btnPrieteni'", Button.class);
    target.btnToate = Utils.findRequiredViewAsType(source, R.id.param_btn_toate, "field 'btnToate'", Button.class);
    target.underlineAleTale = Utils.findRequiredView(source, R.id.underline_me, "field 'underlineAleTale'");
    target.underlinePrieteni = Utils.findRequiredView(source, R.id.underline_prieteni, "field 'underlinePrieteni'");
    target.underlineToti = Utils.findRequiredView(source, R.id.underline_toti, "field 'underlineToti'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.param_lv, "field 'mList'", RecyclerView.class);
    target.meList = Utils.findRequiredViewAsType(source, R.id.param_lv_me, "field 'meList'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.adauga_activ, "field 'btnAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw rather
    // than run again. Nulling the fragment's fields drops its hold on the views of the old layout.
    ActivitatiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAleTale = null;
    target.btnPrieteni = null;
    target.btnToate = null;
    target.underlineAleTale = null;
    target.underlinePrieteni = null;
    target.underlineToti = null;
    target.mList = null;
    target.meList = null;
    target.btnAdd = null;
  }
}
