/*
 * Typed view references for the act_capture_face layout: an ImageView and an included capture-face
 * section exposed as an IncludeCaptureFaceBinding. bind resolves the include first, then the
 * ImageView, and throws naming the first missing ID.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class ActCaptureFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included layout, so its children are reached through this field rather than
   * from the root.
   */
  @NonNull
  public final IncludeCaptureFaceBinding actDoorwayCapture;

  @NonNull
  public final ImageView actDoorwayRootIV;

  private ActCaptureFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeCaptureFaceBinding actDoorwayCapture,
      @NonNull ImageView actDoorwayRootIV) {
    this.rootView = rootView;
    this.actDoorwayCapture = actDoorwayCapture;
    this.actDoorwayRootIV = actDoorwayRootIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCaptureFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCaptureFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams here. Attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_capture_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCaptureFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actDoorway_capture;
      View actDoorwayCapture = ViewBindings.findChildViewById(rootView, id);
      if (actDoorwayCapture == null) {
        break missingId;
      }
      // Bound right after its lookup succeeds. If the ImageView lookup then fails, this nested
      // binding is simply discarded.
      IncludeCaptureFaceBinding binding_actDoorwayCapture = IncludeCaptureFaceBinding.bind(actDoorwayCapture);

      id = R.id.actDoorway_root_IV;
      ImageView actDoorwayRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actDoorwayRootIV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ActCaptureFaceBinding((ConstraintLayout) rootView, binding_actDoorwayCapture,
          actDoorwayRootIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
