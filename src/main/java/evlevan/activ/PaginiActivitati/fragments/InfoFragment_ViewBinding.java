/*
 * Connects InfoFragment to its layout with ButterKnife. The constructor fills the tab buttons,
 * their underline views and the list from the inflated view, failing if any id is missing or has
 * the wrong class. unbind nulls the same fields.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * Must run on the main thread once the layout is inflated. The underline views are bound as
   * plain View, so any view class is accepted for them.
   */
  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    target.btnArticole = Utils.findRequiredViewAsType(source, R.id.btn_articole, "field 'btnArticole'", Button.class);
    target.btnSfaturi = Utils.findRequiredViewAsType(source, R.id.btn_sfaturi, "field 'btnSfaturi'", Button.class);
    target.underlineArticole = Utils.findRequiredView(source, R.id.underline_articole, "field 'underlineArticole'");
    target.underlineSfaturi = Utils.findRequiredView(source, R.id.underline_sfaturi, "field 'underlineSfaturi'");
    target.infoList = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'infoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnArticole = null;
    target.btnSfaturi = null;
    target.underlineArticole = null;
    target.underlineSfaturi = null;
    target.infoList = null;
  }
}
