/*
 * Copies the five views of the messages screen into MesajeFragment's fields by id, and sets those
 * fields back to null on unbind.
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

public class MesajeFragment_ViewBinding implements Unbinder {
    private MesajeFragment target;

    @UiThread
    public MesajeFragment_ViewBinding(MesajeFragment target, View source) {
        this.target = target;

        target.btnPrimite = Utils.findRequiredViewAsType(source, R.id.mesaje_btn_primite, "field 'btnPrimite'", Button.class);
        target.btnTrimise = Utils.findRequiredViewAsType(source, R.id.mesaje_btn_trimise, "field 'btnTrimise'", Button.class);
        target.underlinePrimite = Utils.findRequiredView(source, R.id.underline_primite, "field 'underlinePrimite'");
        target.underlineTrimise = Utils.findRequiredView(source, R.id.underline_trimise, "field 'underlineTrimise'");
        target.listMesaje = Utils.findRequiredViewAsType(source, R.id.lista_mesaje, "field 'listMesaje'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works once: target is cleared before the fields, so a second call throws
        // IllegalStateException instead of clearing them again.
        MesajeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPrimite = null;
        target.btnTrimise = null;
        target.underlinePrimite = null;
        target.underlineTrimise = null;
        target.listMesaje = null;
    }
}
