/*
 * Binds the key verification dialog layout to typed fields: title and info text, an EditText
 * inside a TextInputLayout, and confirm and cancel buttons. inflate builds R.layout.dia_verify_key
 * and passes its root to bind. bind finds the six children in a fixed order and throws on the
 * first one missing; otherwise it builds the binding through the private constructor.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import wp.gates.jly.R;

/**
 * 密钥验证对话框
 */
public final class DiaVerifyKeyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton diaVerifyKeyCancelBT;

    @NonNull
    public final AppCompatButton diaVerifyKeyConfirmBT;

    @NonNull
    public final TextView diaVerifyKeyInfoTV;

    /**
     * The EditText and its TextInputLayout wrapper are bound as two separate fields. Code can
     * reach the text box directly here, and the material wrapper, which offers hint and error
     * display, through diaVerifyKeyTLV.
     */
    @NonNull
    public final EditText diaVerifyKeyInputET;

    @NonNull
    public final TextInputLayout diaVerifyKeyTLV;

    @NonNull
    public final TextView diaVerifyKeyTitleTV;

    private DiaVerifyKeyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton diaVerifyKeyCancelBT,
            @NonNull AppCompatButton diaVerifyKeyConfirmBT, @NonNull TextView diaVerifyKeyInfoTV,
            @NonNull EditText diaVerifyKeyInputET, @NonNull TextInputLayout diaVerifyKeyTLV,
            @NonNull TextView diaVerifyKeyTitleTV) {
        this.rootView = rootView;
        this.diaVerifyKeyCancelBT = diaVerifyKeyCancelBT;
        this.diaVerifyKeyConfirmBT = diaVerifyKeyConfirmBT;
        this.diaVerifyKeyInfoTV = diaVerifyKeyInfoTV;
        this.diaVerifyKeyInputET = diaVerifyKeyInputET;
        this.diaVerifyKeyTLV = diaVerifyKeyTLV;
        this.diaVerifyKeyTitleTV = diaVerifyKeyTitleTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiaVerifyKeyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // window or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiaVerifyKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater. Attaching happens through
        // addView below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dia_verify_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiaVerifyKeyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it naming the view not found. The
        // cancel button is checked first and the title text last.
        missingId: {
            id = R.id.diaVerifyKey_cancel_BT;
            AppCompatButton diaVerifyKeyCancelBT = ViewBindings.findChildViewById(rootView, id);
            if (diaVerifyKeyCancelBT == null) {
                break missingId;
            }

            id = R.id.diaVerifyKey_confirm_BT;
            AppCompatButton diaVerifyKeyConfirmBT = ViewBindings.findChildViewById(rootView, id);
            if (diaVerifyKeyConfirmBT == null) {
                break missingId;
            }

            id = R.id.diaVerifyKey_info_TV;
            TextView diaVerifyKeyInfoTV = ViewBindings.findChildViewById(rootView, id);
            if (diaVerifyKeyInfoTV == null) {
                break missingId;
            }

            id = R.id.diaVerifyKey_input_ET;
            EditText diaVerifyKeyInputET = ViewBindings.findChildViewById(rootView, id);
            if (diaVerifyKeyInputET == null) {
                break missingId;
            }

            id = R.id.diaVerifyKey_TLV;
            // The lookup result is assigned to TextInputLayout. A view with this id of another
            // type therefore fails with ClassCastException here, not with the missing-view
            // exception.
            TextInputLayout diaVerifyKeyTLV = ViewBindings.findChildViewById(rootView, id);
            if (diaVerifyKeyTLV == null) {
                break missingId;
            }

            id = R.id.diaVerifyKey_title_TV;
            TextView diaVerifyKeyTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (diaVerifyKeyTitleTV == null) {
                break missingId;
            }

            // Reached only after all six lookups found a view. The root is cast to
            // ConstraintLayout, so the layout's root must be that type.
            return new DiaVerifyKeyBinding((ConstraintLayout) rootView, diaVerifyKeyCancelBT,
                    diaVerifyKeyConfirmBT, diaVerifyKeyInfoTV, diaVerifyKeyInputET, diaVerifyKeyTLV,
                    diaVerifyKeyTitleTV);
        }
        // Example: if diaVerifyKey_TLV cannot be found, the four earlier lookups succeed and id
        // holds R.id.diaVerifyKey_TLV. getResourceName turns it into a name of the form
        // package:id/diaVerifyKey_TLV for the message, and diaVerifyKey_title_TV is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
