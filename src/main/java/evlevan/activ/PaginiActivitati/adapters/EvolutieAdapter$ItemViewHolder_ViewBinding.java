/*
 * Connects an EvolutieAdapter.ItemViewHolder to the five text views of one evolution row and later
 * releases them. The constructor finds each view by id in the inflated row and stores it in the
 * matching holder field. unbind clears the holder reference and then sets those fields to null.
 * The ids here must stay in step with the holder's @BindView annotations and the li_evolutie
 * layout.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class EvolutieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, so a second call can be detected.
   */
  private EvolutieAdapter.ItemViewHolder target;

  @UiThread
  public EvolutieAdapter$ItemViewHolder_ViewBinding(EvolutieAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws with the quoted field name in the
    // message.
    target.txtSaptamana = Utils.findRequiredViewAsType(source, R.id.evolutie_nr_sapt, "field 'txtSaptamana'", TextView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.evolutie_data, "field 'txtData'", TextView.class);
    target.txtNrActiv = Utils.findRequiredViewAsType(source, R.id.evolutie_nr_activ, "field 'txtNrActiv'", TextView.class);
    target.txtIntensitate = Utils.findRequiredViewAsType(source, R.id.evolutie_intensitate_totala, "field 'txtIntensitate'", TextView.class);
    target.txtCalorii = Utils.findRequiredViewAsType(source, R.id.evolutie_total_calorii, "field 'txtCalorii'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvolutieAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes unbind work only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the holder's references to the row views.
    target.txtSaptamana = null;
    target.txtData = null;
    target.txtNrActiv = null;
    target.txtIntensitate = null;
    target.txtCalorii = null;
  }
}
