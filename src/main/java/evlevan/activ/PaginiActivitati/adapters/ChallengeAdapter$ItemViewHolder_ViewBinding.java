/*
 * Connects a ChallengeAdapter.ItemViewHolder to the views of one list row. The constructor looks
 * up each required child of the row view by its id and stores it in the holder's matching field,
 * cast to the expected widget type. Later, unbind sets all those fields back to null. Each of the
 * two calls is meant to run once, in that order.
 */
package evlevan.activ.PaginiActivitati.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class ChallengeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private ChallengeAdapter.ItemViewHolder target;

  @UiThread
  public ChallengeAdapter$ItemViewHolder_ViewBinding(ChallengeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: if the id is absent from source or the view has another type, the
    // lookup throws with an error naming the field given in the quoted text.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.challenge_li_layout, "field 'mLayout'", RelativeLayout.class);
    target.iconSport = Utils.findRequiredViewAsType(source, R.id.challenge_li_pic, "field 'iconSport'", ImageView.class);
    target.txtNrRepetari = Utils.findRequiredViewAsType(source, R.id.challenge_li_nr_repetari, "field 'txtNrRepetari'", TextView.class);
    target.txtNumeSport = Utils.findRequiredViewAsType(source, R.id.challenge_li_nume_sport, "field 'txtNumeSport'", TextView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.challenge_li_data, "field 'txtData'", TextView.class);
    target.txtNume = Utils.findRequiredViewAsType(source, R.id.challenge_li_nume, "field 'txtNume'", TextView.class);
    target.txtPuncte = Utils.findRequiredViewAsType(source, R.id.challenge_li_puncte, "field 'txtPuncte'", TextView.class);
    target.txtNrZile = Utils.findRequiredViewAsType(source, R.id.challenge_li_nr_zile, "field 'txtNrZile'", TextView.class);
    target.txtIntensitate = Utils.findRequiredViewAsType(source, R.id.challenge_li_intensitate, "field 'txtIntensitate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.iconSport = null;
    target.txtNrRepetari = null;
    target.txtNumeSport = null;
    target.txtData = null;
    target.txtNume = null;
    target.txtPuncte = null;
    target.txtNrZile = null;
    target.txtIntensitate = null;
  }
}
