/*
 * Binds the update dialog layout, whose root is a CardView, to typed fields for its title, message
 * and info text and its confirm and cancel buttons. inflate builds the tree from
 * R.layout.dia_update and passes it to bind. bind checks the five ids in order, then either builds
 * the binding or throws an exception naming the first id it could not find.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

/**
 * app更新对话框
 */
public final class DiaUpdateBinding implements ViewBinding {
    /**
     * Root typed as CardView. bind casts the passed view to it, so the dialog layout's root
     * element must be a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatButton diaUpdateCancelBT;

    @NonNull
    public final AppCompatButton diaUpdateConfirmBT;

    @NonNull
    public final TextView diaUpdateInfoTV;

    @NonNull
    public final TextView diaUpdateMsgTV;

    @NonNull
    public final TextView diaUpdateTitleTV;

    private DiaUpdateBinding(@NonNull CardView rootView,
            @NonNull AppCompatButton diaUpdateCancelBT,
            @NonNull AppCompatButton diaUpdateConfirmBT, @NonNull TextView diaUpdateInfoTV,
            @NonNull TextView diaUpdateMsgTV, @NonNull TextView diaUpdateTitleTV) {
        this.rootView = rootView;
        this.diaUpdateCancelBT = diaUpdateCancelBT;
        this.diaUpdateConfirmBT = diaUpdateConfirmBT;
        this.diaUpdateInfoTV = diaUpdateInfoTV;
        this.diaUpdateMsgTV = diaUpdateMsgTV;
        this.diaUpdateTitleTV = diaUpdateTitleTV;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DiaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiaUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never given to the inflater. When it is true, the root is added with
        // addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dia_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiaUpdateBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id that failed. The
        // cancel button is checked first and the title text last.
        missingId: {
            id = R.id.diaUpdate_cancel_BT;
            AppCompatButton diaUpdateCancelBT = ViewBindings.findChildViewById(rootView, id);
            if (diaUpdateCancelBT == null) {
                break missingId;
            }

            id = R.id.diaUpdate_confirm_BT;
            AppCompatButton diaUpdateConfirmBT = ViewBindings.findChildViewById(rootView, id);
            if (diaUpdateConfirmBT == null) {
                break missingId;
            }

            id = R.id.diaUpdate_info_TV;
            TextView diaUpdateInfoTV = ViewBindings.findChildViewById(rootView, id);
            if (diaUpdateInfoTV == null) {
                break missingId;
            }

            id = R.id.diaUpdate_msg_TV;
            TextView diaUpdateMsgTV = ViewBindings.findChildViewById(rootView, id);
            if (diaUpdateMsgTV == null) {
                break missingId;
            }

            id = R.id.diaUpdate_title_TV;
            TextView diaUpdateTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (diaUpdateTitleTV == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view, so every field is non-null as
            // annotated.
            return new DiaUpdateBinding((CardView) rootView, diaUpdateCancelBT, diaUpdateConfirmBT,
                    diaUpdateInfoTV, diaUpdateMsgTV, diaUpdateTitleTV);
        }
        // Example: with only diaUpdate_msg_TV missing, the three lookups before it succeed and id
        // stays R.id.diaUpdate_msg_TV. The thrown message is the fixed prefix followed by that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
