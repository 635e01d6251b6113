/*
 * Connects a home screen fragment to its layout through ButterKnife. The constructor looks up each
 * view by id in the inflated view and stores it in the matching fragment field. Each lookup
 * requires the view to exist and to have the stated class. unbind later clears those same fields,
 * so the fragment stops holding views that belong to a destroyed layout.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects a second
   * call.
   */
  private HomeFragment target;

  /**
   * Must run on the main thread, after the layout is inflated, because it reads views out of
   * source right away.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error ButterKnife raises when the id is missing or
    // the view has another class.
    target.txtHello = Utils.findRequiredViewAsType(source, R.id.titlu_buna, "field 'txtHello'", TextView.class);
    target.txtNrTotalCalorii = Utils.findRequiredViewAsType(source, R.id.nr_total_cons, "field 'txtNrTotalCalorii'", TextView.class);
    target.txtCal30 = Utils.findRequiredViewAsType(source, R.id.tv_u30, "field 'txtCal30'", TextView.class);
    target.txtCal7 = Utils.findRequiredViewAsType(source, R.id.tv_u7, "field 'txtCal7'", TextView.class);
    target.txtMedieCalorii = Utils.findRequiredViewAsType(source, R.id.tv_val_medie, "field 'txtMedieCalorii'", TextView.class);
    target.txtImc = Utils.findRequiredViewAsType(source, R.id.imc_val, "field 'txtImc'", TextView.class);
    target.txtGreutateIdeala = Utils.findRequiredViewAsType(source, R.id.gi_value, "field 'txtGreutateIdeala'", TextView.class);
    target.txtBmr = Utils.findRequiredViewAsType(source, R.id.bmr_val, "field 'txtBmr'", TextView.class);
    target.txtCtc = Utils.findRequiredViewAsType(source, R.id.ctc_val, "field 'txtCtc'", TextView.class);
    target.iconSport1 = Utils.findRequiredViewAsType(source, R.id.sport1, "field 'iconSport1'", ImageView.class);
    target.iconSport2 = Utils.findRequiredViewAsType(source, R.id.sport2, "field 'iconSport2'", ImageView.class);
    target.iconSport3 = Utils.findRequiredViewAsType(source, R.id.sport3, "field 'iconSport3'", ImageView.class);
    target.iconSport4 = Utils.findRequiredViewAsType(source, R.id.sport4, "field 'iconSport4'", ImageView.class);
    target.iconAltele = Utils.findRequiredViewAsType(source, R.id.altele, "field 'iconAltele'", ImageView.class);
    // The coach and tips buttons are bound as ImageView, so the layout must use image views for
    // them, not Button.
    target.btnCoach = Utils.findRequiredViewAsType(source, R.id.btn_coach, "field 'btnCoach'", ImageView.class);
    target.btnSfat = Utils.findRequiredViewAsType(source, R.id.btn_sfat, "field 'btnSfat'", ImageView.class);
    target.txtIndexBmr = Utils.findRequiredViewAsType(source, R.id.index_bmr, "field 'txtIndexBmr'", TextView.class);
    target.txtIndexCtc = Utils.findRequiredViewAsType(source, R.id.index_ctc, "field 'txtIndexCtc'", TextView.class);
    target.txtNrSfaturi = Utils.findRequiredViewAsType(source, R.id.no_sfaturi_ramase, "field 'txtNrSfaturi'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call fails at the check above.
    this.target = null;

    // Every field set in the constructor is nulled here. A new binding must be added in both
    // places.
    target.txtHello = null;
    target.txtNrTotalCalorii = null;
    target.txtCal30 = null;
    target.txtCal7 = null;
    target.txtMedieCalorii = null;
    target.txtImc = null;
    target.txtGreutateIdeala = null;
    target.txtBmr = null;
    target.txtCtc = null;
    target.iconSport1 = null;
    target.iconSport2 = null;
    target.iconSport3 = null;
    target.iconSport4 = null;
    target.iconAltele = null;
    target.btnCoach = null;
    target.btnSfat = null;
    target.txtIndexBmr = null;
    target.txtIndexCtc = null;
    target.txtNrSfaturi = null;
  }
}
