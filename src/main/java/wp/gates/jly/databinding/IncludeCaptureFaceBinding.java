/*
 * Binds the seven required child views of the include_capture_face layout, among them a
 * FaceTrackingView and a GLFrameSurface, to public final fields. inflate builds the tree and hands
 * the root to bind. bind searches beneath the root for each id in turn and throws
 * NullPointerException naming the first one it cannot find. As a result, a constructed binding
 * never holds a null field, and its root is always a ConstraintLayout.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.FaceTrackingView;

import wp.gates.jly.R;
import wp.gates.jly.ui.customView.GLFrameSurface;

public final class IncludeCaptureFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id beneath the root rather than by casting the root, so this is a nested
   * ConstraintLayout and not the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout captureFaceCL;

  @NonNull
  public final CardView captureFaceCV;

  @NonNull
  public final CardView captureFaceEndCL;

  @NonNull
  public final FaceTrackingView captureFaceFTV;

  @NonNull
  public final TextView captureFaceHintTV;

  @NonNull
  public final GLFrameSurface captureFaceSV;

  @NonNull
  public final CardView captureFaceStartCL;

  private IncludeCaptureFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout captureFaceCL, @NonNull CardView captureFaceCV,
      @NonNull CardView captureFaceEndCL, @NonNull FaceTrackingView captureFaceFTV,
      @NonNull TextView captureFaceHintTV, @NonNull GLFrameSurface captureFaceSV,
      @NonNull CardView captureFaceStartCL) {
    this.rootView = rootView;
    this.captureFaceCL = captureFaceCL;
    this.captureFaceCV = captureFaceCV;
    this.captureFaceEndCL = captureFaceEndCL;
    this.captureFaceFTV = captureFaceFTV;
    this.captureFaceHintTV = captureFaceHintTV;
    this.captureFaceSV = captureFaceSV;
    this.captureFaceStartCL = captureFaceStartCL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCaptureFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCaptureFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching is done explicitly below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_capture_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCaptureFaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.captureFace_CL;
      // Lookup order is the order in which missing ids are reported: with both captureFace_CL and
      // captureFace_SV absent, only captureFace_CL appears in the exception.
      ConstraintLayout captureFaceCL = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceCL == null) {
        break missingId;
      }

      id = R.id.captureFace_CV;
      CardView captureFaceCV = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceCV == null) {
        break missingId;
      }

      id = R.id.captureFace_end_CL;
      CardView captureFaceEndCL = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceEndCL == null) {
        break missingId;
      }

      id = R.id.captureFace_FTV;
      FaceTrackingView captureFaceFTV = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceFTV == null) {
        break missingId;
      }

      id = R.id.captureFace_hint_TV;
      TextView captureFaceHintTV = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceHintTV == null) {
        break missingId;
      }

      id = R.id.captureFace_SV;
      // The declared GLFrameSurface type is checked at this assignment, so a differently typed
      // view with this id throws ClassCastException.
      GLFrameSurface captureFaceSV = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceSV == null) {
        break missingId;
      }

      id = R.id.captureFace_start_CL;
      CardView captureFaceStartCL = ViewBindings.findChildViewById(rootView, id);
      if (captureFaceStartCL == null) {
        break missingId;
      }

      // All seven views were found at this point; the root cast is the last check that can fail.
      return new IncludeCaptureFaceBinding((ConstraintLayout) rootView, captureFaceCL, captureFaceCV,
          captureFaceEndCL, captureFaceFTV, captureFaceHintTV, captureFaceSV, captureFaceStartCL);
    }
    // id still holds the constant of the lookup that broke out, and getResourceName turns it into
    // the readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
