package evlevan.activ.PaginiActivitati;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class Index_ViewBinding implements Unbinder
{
    private Index target;

    @UiThread
    public Index_ViewBinding(Index target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Index_ViewBinding(Index target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Index target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}
