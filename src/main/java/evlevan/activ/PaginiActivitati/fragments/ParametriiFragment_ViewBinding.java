/*
 * Copies eleven views of the parameters screen into ParametriiFragment's fields by id, and clears
 * them on unbind: three tab buttons with their underlines, the list, an add image, two text views
 * and a layout. Because the fields are assigned directly, they must be accessible from this
 * package.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class ParametriiFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null means the bindings were already released.
     */
    private ParametriiFragment target;

    @UiThread
    public ParametriiFragment_ViewBinding(ParametriiFragment target, View source) {
        this.target = target;

        target.btnGreutate = Utils.findRequiredViewAsType(source, R.id.param_btn_greutate, "field 'btnGreutate'", Button.class);
        target.btnDimensiuni = Utils.findRequiredViewAsType(source, R.id.param_btn_dimensiuni, "field 'btnDimensiuni'", Button.class);
        target.btnAnalize = Utils.findRequiredViewAsType(source, R.id.param_btn_analize,"field 'btnAnalize'", Button.class);
        target.underlineGreutate = Utils.findRequiredView(source, R.id.underline_greutate, "field 'underlineGreutate'");
        target.underlineDimensiuni = Utils.findRequiredView(source, R.id.underline_dimensiuni, "field 'underlineDimensiuni'");
        target.underlineAnalize = Utils.findRequiredView(source, R.id.underline_analize, "field 'underlineAnalize'");
        target.paramList = Utils.findRequiredViewAsType(source, R.id.lista_parametrii, "field 'paramList'", RecyclerView.class);
        // add_params is read as an ImageView, so the layout must declare it as one.
        target.btnAddParams = Utils.findRequiredViewAsType(source, R.id.add_params, "field 'btnAddParams'", ImageView.class);
        target.txtHeaderGreutate = Utils.findRequiredViewAsType(source, R.id.param_greutate_header, "field 'txtHeaderGreutate'", TextView.class);
        target.txtNoParams = Utils.findRequiredViewAsType(source, R.id.txt_param_no_value, "field 'txtNoParams'", TextView.class);
        target.layoutGreutate = Utils.findRequiredViewAsType(source, R.id.param_all, "field 'layoutGreutate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind throws IllegalStateException
        // rather than repeating the work.
        ParametriiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGreutate = null;
        target.btnDimensiuni = null;
        target.btnAnalize = null;
        target.underlineGreutate = null;
        target.underlineDimensiuni = null;
        target.underlineAnalize = null;
        target.paramList = null;
        target.btnAddParams = null;
        target.txtHeaderGreutate = null;
        target.txtNoParams = null;
        target.layoutGreutate = null;
    }
}
