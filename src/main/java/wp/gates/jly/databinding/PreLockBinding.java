package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import wp.gates.jly.R;

/**
 * Binding class for layout: {@code pre_lock}
 */
public final class PreLockBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private PreLockBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate a new instance of the binding class for the given context. The returned view can be
     * attached explicitly if necessary, or use the other inflate method.
     */
    @NonNull
    public static PreLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of the binding class for the given context. The given parent is
     * used for layout parameters. The attachToParent parameter tells whether the inflated view
     * is added to the given parent.
     */
    @NonNull
    public static PreLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation, so the returned root is always the
        // pre_lock root rather than the parent. The parent only supplies layout params, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.pre_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreLockBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null view is rejected here with
        // a named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast requires the pre_lock root to be a ConstraintLayout. Any other root type
        // throws ClassCastException.
        return new PreLockBinding((ConstraintLayout) rootView);
    }
}
