/*
 * Connects an EvolutieFragment to its week list and no-data text by id and releases them on
 * unbind. The chart is not among the bound views.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class EvolutieFragment_ViewBinding implements Unbinder {
  private EvolutieFragment target;

  @UiThread
  public EvolutieFragment_ViewBinding(EvolutieFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.evolutie_saptamani, "field 'mList'", RecyclerView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_ev_nodata, "field 'txtError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw IllegalStateException.
    EvolutieFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.txtError = null;
  }
}
