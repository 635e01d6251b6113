/*
 * Binds ActivitatiAdapter.ItemViewHolder to the views of one list row. The constructor looks up
 * each id in the source view and assigns it to the matching holder field; unbind sets the same
 * fields back to null. Each binding object is meant to be unbound only once.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class ActivitatiAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ActivitatiAdapter.ItemViewHolder target;

  @UiThread
  public ActivitatiAdapter$ItemViewHolder_ViewBinding(ActivitatiAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.iconSport = Utils.findRequiredViewAsType(source, R.id.membri_li_pic, "field 'iconSport'", ImageView.class);
    target.txtNumeSport = Utils.findRequiredViewAsType(source, R.id.membri_li_nume_sport, "field 'txtNumeSport'", TextView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.membri_li_data, "field 'txtData'", TextView.class);
    target.txtDurata = Utils.findRequiredViewAsType(source, R.id.membri_li_durata, "field 'txtDurata'", TextView.class);
    target.txtDistanta = Utils.findRequiredViewAsType(source, R.id.membri_li_distanta, "field 'txtDistanta'", TextView.class);
    target.txtIntentsitate = Utils.findRequiredViewAsType(source, R.id.membri_li_intensitate, "field 'txtIntentsitate'", TextView.class);
    target.txtRepetitii = Utils.findRequiredViewAsType(source, R.id.membri_li_repetitii, "field 'txtRepetitii'", TextView.class);
    target.txtMaxSerie = Utils.findRequiredViewAsType(source, R.id.membri_li_max_serie, "field 'txtMaxSerie'", TextView.class);
    target.txtSerii = Utils.findRequiredViewAsType(source, R.id.membri_li_serii, "field 'txtSerii'", TextView.class);
    target.txtAscensiune = Utils.findRequiredViewAsType(source, R.id.membri_li_ascensiune, "field 'txtAscensiune'", TextView.class);
    target.txtCalorii = Utils.findRequiredViewAsType(source, R.id.membri_li_cal, "field 'txtCalorii'", TextView.class);
    target.txtNume = Utils.findRequiredViewAsType(source, R.id.membri_li_nume, "field 'txtNume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitatiAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so an unbind cannot silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSport = null;
    target.txtNumeSport = null;
    target.txtData = null;
    target.txtDurata = null;
    target.txtDistanta = null;
    target.txtIntentsitate = null;
    target.txtRepetitii = null;
    target.txtMaxSerie = null;
    target.txtSerii = null;
    target.txtAscensiune = null;
    target.txtCalorii = null;
    target.txtNume = null;
  }
}
