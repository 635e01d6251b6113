/*
 * Connects ProfilFragment's annotated view fields to the inflated layout and releases them again,
 * following the Unbinder contract of ButterKnife. The constructor finds each view by id in the
 * source view and checks its type, failing with the field's name when the view is absent or has
 * another type; unbind clears those references and the link to the fragment.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evlevan.activ.R;

public class ProfilFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were assigned; it becomes null after unbind, which marks the binding
     * as cleared.
     */
    private ProfilFragment target;

    @UiThread
    public ProfilFragment_ViewBinding(ProfilFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type and names the
        // field in the message, so a mismatched layout fails at bind time.
        target.fieldNume = Utils.findRequiredViewAsType(source, R.id.prof_input_nume, "field 'fieldNume'", EditText.class);
        target.fieldPrenume = Utils.findRequiredViewAsType(source, R.id.p_input_prenume, "field 'fieldPrenume'", EditText.class);
        target.radioMasculin = Utils.findRequiredViewAsType(source, R.id.p_masculin, "field 'radioMasculin'", RadioButton.class);
        target.radioFeminin = Utils.findRequiredViewAsType(source, R.id.p_feminin, "field 'radioFeminin'", RadioButton.class);
        target.spinnerActivitate = Utils.findRequiredViewAsType(source, R.id.p_activitate_spinner, "field 'spinnerActivitate'", EditText.class);
        target.spinnerDataNasterii = Utils.findRequiredViewAsType(source, R.id.p_input_data_nastere, "field 'spinnerDataNasterii'", EditText.class);
        target.fieldInaltime = Utils.findRequiredViewAsType(source, R.id.p_input_inaltime, "field 'fieldInaltime'", EditText.class);
        target.fieldGreutate = Utils.findRequiredViewAsType(source, R.id.p_input_greutate, "field 'fieldGreutate'", EditText.class);
        target.fieldGreutateIdeala = Utils.findRequiredViewAsType(source, R.id.gr_ideala_value, "field 'fieldGreutateIdeala'", EditText.class);
        target.fieldCaloriiSapt = Utils.findRequiredViewAsType(source, R.id.pa_nr_cal_sapt, "field 'fieldCaloriiSapt'", EditText.class);
        target.fieldDescrPersonala = Utils.findRequiredViewAsType(source, R.id.pa_descr_personala, "field 'fieldDescrPersonala'", EditText.class);
        target.imgProfilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'imgProfilePicture'", ImageView.class);
        target.editPhoto = Utils.findRequiredViewAsType(source, R.id.edit_photo, "field 'editPhoto'", LinearLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.p_btn_save, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfilFragment target = this.target;
        // A second unbind is rejected because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the destroyed view hierarchy be garbage collected
        // while the fragment instance remains.
        target.fieldNume = null;
        target.fieldPrenume = null;
        target.radioMasculin = null;
        target.radioFeminin = null;
        target.spinnerActivitate = null;
        target.spinnerDataNasterii = null;
        target.fieldInaltime = null;
        target.fieldGreutate = null;
        target.fieldGreutateIdeala = null;
        target.fieldCaloriiSapt = null;
        target.fieldDescrPersonala = null;
        target.imgProfilePicture = null;
        target.editPhoto = null;
        target.btnSave = null;
    }
}
