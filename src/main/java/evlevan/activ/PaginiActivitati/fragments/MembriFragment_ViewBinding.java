/*
 * Generated view binding for MembriFragment. Its constructor looks up each of the five annotated
 * views in the inflated layout and assigns it to the fragment, and fails if an id is absent or of
 * the wrong type. unbind sets those fields back to null and can succeed only once per binding.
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

public class MembriFragment_ViewBinding implements Unbinder {
  private MembriFragment target;

  @UiThread
  public MembriFragment_ViewBinding(MembriFragment target, View source) {
    this.target = target;

    target.mButtonToti = Utils.findRequiredViewAsType(source, R.id.membri_toti_btn, "field 'mButtonToti'", Button.class);
    target.mButtonPrieteni = Utils.findRequiredViewAsType(source, R.id.membri_friends_btn, "field 'mButtonPrieteni'", Button.class);
    target.mUnderlineToti = Utils.findRequiredView(source, R.id.underline_toti, "field 'mUnderlineToti'");
    target.mUnderlinePrieteni = Utils.findRequiredView(source, R.id.underline_prieteni, "field 'mUnderlinePrieteni'");
    target.mListaMembri = Utils.findRequiredViewAsType(source, R.id.lista_membri, "field 'mListaMembri'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembriFragment target = this.target;
    // target is cleared on the first call, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonToti = null;
    target.mButtonPrieteni = null;
    target.mUnderlineToti = null;
    target.mUnderlinePrieteni = null;
    target.mListaMembri = null;
  }
}
