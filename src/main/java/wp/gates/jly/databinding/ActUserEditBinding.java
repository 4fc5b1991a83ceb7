/*
 * Binds the views of the user edit screen layout into one object with typed final fields. inflate
 * builds the tree from R.layout.act_user_edit and hands its root to bind. bind looks up each
 * required child by id, wraps the title bar include in its own IncludeTitleBinding, and calls the
 * private constructor only after all eight children are found. The instance holds nothing but
 * these references, so it is built once per inflated tree and only read afterwards.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

/**
 * 用户编辑界面
 */
public final class ActUserEditBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot. bind casts the passed view
     * to ConstraintLayout, so the layout's root must be one or the cast throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View actUserEditAdd;

    @NonNull
    public final View actUserEditDel;

    @NonNull
    public final View actUserEditEdit;

    @NonNull
    public final Guideline actUserEditGl;

    @NonNull
    public final RecyclerView actUserEditRV;

    @NonNull
    public final ImageView actUserEditRootIV;

    @NonNull
    public final View actUserEditSave;

    /**
     * This is a nested binding for the included title bar rather than a raw view, so that
     * section's own children are reached through it.
     */
    @NonNull
    public final IncludeTitleBinding actUserEditTitleBar;

    private ActUserEditBinding(@NonNull ConstraintLayout rootView, @NonNull View actUserEditAdd,
            @NonNull View actUserEditDel, @NonNull View actUserEditEdit,
            @NonNull Guideline actUserEditGl, @NonNull RecyclerView actUserEditRV,
            @NonNull ImageView actUserEditRootIV, @NonNull View actUserEditSave,
            @NonNull IncludeTitleBinding actUserEditTitleBar) {
        this.rootView = rootView;
        this.actUserEditAdd = actUserEditAdd;
        this.actUserEditDel = actUserEditDel;
        this.actUserEditEdit = actUserEditEdit;
        this.actUserEditGl = actUserEditGl;
        this.actUserEditRV = actUserEditRV;
        this.actUserEditRootIV = actUserEditRootIV;
        this.actUserEditSave = actUserEditSave;
        this.actUserEditTitleBar = actUserEditTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActUserEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root is not attached anywhere and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActUserEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout params are resolved
        // against it. Attaching is always done by the addView below, which means attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.act_user_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActUserEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id. A break out of this labelled block therefore
        // leaves id naming the first view not found. The lookups run in a fixed order and stop at
        // the first gap.
        missingId: {
            id = R.id.actUserEdit_add;
            View actUserEditAdd = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditAdd == null) {
                break missingId;
            }

            id = R.id.actUserEdit_del;
            View actUserEditDel = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditDel == null) {
                break missingId;
            }

            id = R.id.actUserEdit_edit;
            View actUserEditEdit = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditEdit == null) {
                break missingId;
            }

            id = R.id.actUserEdit_gl;
            Guideline actUserEditGl = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditGl == null) {
                break missingId;
            }

            id = R.id.actUserEdit_RV;
            RecyclerView actUserEditRV = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditRV == null) {
                break missingId;
            }

            id = R.id.actUserEdit_root_IV;
            ImageView actUserEditRootIV = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditRootIV == null) {
                break missingId;
            }

            id = R.id.actUserEdit_save;
            View actUserEditSave = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditSave == null) {
                break missingId;
            }

            id = R.id.actUserEdit_titleBar;
            View actUserEditTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (actUserEditTitleBar == null) {
                break missingId;
            }
            // The include is wrapped right after its root view is found, so the constructor
            // receives the nested binding and not the raw view.
            IncludeTitleBinding binding_actUserEditTitleBar = IncludeTitleBinding.bind(actUserEditTitleBar);

            return new ActUserEditBinding((ConstraintLayout) rootView, actUserEditAdd, actUserEditDel,
                    actUserEditEdit, actUserEditGl, actUserEditRV, actUserEditRootIV, actUserEditSave,
                    binding_actUserEditTitleBar);
        }
        // Example: if actUserEdit_add and actUserEdit_del are found but actUserEdit_edit is not,
        // id still holds R.id.actUserEdit_edit. The message then ends with that resource name, of
        // the form package:id/actUserEdit_edit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
