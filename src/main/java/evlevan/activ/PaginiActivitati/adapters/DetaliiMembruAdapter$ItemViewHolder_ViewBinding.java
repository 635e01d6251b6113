/*
 * Connects one activity row's views to a DetaliiMembruAdapter.ItemViewHolder and later releases
 * them. The constructor finds twelve views by id in the row layout and assigns each to the holder
 * field of the same name. unbind clears the holder reference and sets those same fields back to
 * null. The ids here must match the holder's @BindView annotations and the li_membri layout.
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

public class DetaliiMembruAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, and that is what makes a second unbind
   * throw.
   */
  private DetaliiMembruAdapter.ItemViewHolder target;

  @UiThread
  public DetaliiMembruAdapter$ItemViewHolder_ViewBinding(DetaliiMembruAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws an exception naming the quoted field. The
    // row layout therefore has to contain all twelve ids.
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
    // txtNume is required by this binding even though the adapter hides it for every activity row.
    // Removing it from the layout would still break binding.
    target.txtNume = Utils.findRequiredViewAsType(source, R.id.membri_li_nume, "field 'txtNume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetaliiMembruAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each bound field to null releases the row's view references held by the holder.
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
