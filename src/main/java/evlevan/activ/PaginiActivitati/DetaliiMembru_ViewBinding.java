/*
 * Assigns DetaliiMembru's five view fields from views found by id under a root view, and sets them
 * back to null on unbind.
 */
package evlevan.activ.PaginiActivitati;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class DetaliiMembru_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
     */
    private DetaliiMembru target;

    @UiThread
    public DetaliiMembru_ViewBinding(DetaliiMembru target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetaliiMembru_ViewBinding(DetaliiMembru target, View source) {
        this.target = target;

        // Each lookup fails with the given field description when the view is absent or has
        // another type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.iconDocs = Utils.findRequiredViewAsType(source, R.id.activity_info, "field 'iconDocs'", ImageView.class);
        target.listActivitati = Utils.findRequiredViewAsType(source, R.id.dm_lv_activitati, "field 'listActivitati'", RecyclerView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.search_members, "field 'btnSearch'", ImageView.class);
        target.btnFilter = Utils.findRequiredViewAsType(source, R.id.filter_results, "field 'btnFilter'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetaliiMembru target = this.target;
        // A second unbind throws. Clearing the target first means the fields cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.iconDocs = null;
        target.listActivitati = null;
        target.btnSearch = null;
        target.btnFilter = null;
    }
}
