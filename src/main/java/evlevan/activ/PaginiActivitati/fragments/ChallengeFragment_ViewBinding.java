/*
 * Connects a ChallengeFragment to its layout's views and releases them. The constructor finds each
 * view by id in source and writes it into the fragment's matching field, and unbind sets those
 * fields to null.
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

public class ChallengeFragment_ViewBinding implements Unbinder {
  private ChallengeFragment target;

  /**
   * Each lookup throws if its id is missing or the view has the wrong type. btnAdd is typed
   * ImageView, so the challenge_creaza view must be one.
   */
  @UiThread
  public ChallengeFragment_ViewBinding(ChallengeFragment target, View source) {
    this.target = target;

    target.btnMe = Utils.findRequiredViewAsType(source, R.id.challenge_btn_tale, "field 'btnMe'", Button.class);
    target.btnPrieteni = Utils.findRequiredViewAsType(source, R.id.challenge_btn_prieteni, "field 'btnPrieteni'", Button.class);
    target.btnToti = Utils.findRequiredViewAsType(source, R.id.challenge_btn_toti, "field 'btnToti'", Button.class);
    target.underlineMe = Utils.findRequiredView(source, R.id.underline_c_me, "field 'underlineMe'");
    target.underlinePrieteni = Utils.findRequiredView(source, R.id.underline_c_prieteni, "field 'underlinePrieteni'");
    target.underlineToti = Utils.findRequiredView(source, R.id.underline_c_toti, "field 'underlineToti'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.challenge_lv, "field 'mList'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.challenge_creaza, "field 'btnAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException
    // instead of running twice.
    ChallengeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMe = null;
    target.btnPrieteni = null;
    target.btnToti = null;
    target.underlineMe = null;
    target.underlinePrieteni = null;
    target.underlineToti = null;
    target.mList = null;
    target.btnAdd = null;
  }
}
