/*
 * Typed view references for the act_call_video layout. inflate creates the tree and optionally
 * attaches it, then bind resolves every required child in a fixed order and fails on the first one
 * missing. Beyond the answer and refuse cards it requires an open card and a CameraGLSurfaceView
 * from the kelvin.yih framework. It shares the buttonPreviewSize and buttonSwitch IDs with
 * act_call.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.camera.CameraGLSurfaceView;

import wp.gates.jly.R;

public final class ActCallVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actCallVideoAnswerCV;

  @NonNull
  public final CardView actCallVideoOpenCV;

  @NonNull
  public final CardView actCallVideoRefusedCV;

  /**
   * If the view at actCallVideo_SV is of another type, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CameraGLSurfaceView actCallVideoSV;

  @NonNull
  public final IncludeTitleBinding actCallVideoTitleBar;

  @NonNull
  public final Button buttonPreviewSize;

  @NonNull
  public final SwitchCompat buttonSwitch;

  private ActCallVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView actCallVideoAnswerCV, @NonNull CardView actCallVideoOpenCV,
      @NonNull CardView actCallVideoRefusedCV, @NonNull CameraGLSurfaceView actCallVideoSV,
      @NonNull IncludeTitleBinding actCallVideoTitleBar, @NonNull Button buttonPreviewSize,
      @NonNull SwitchCompat buttonSwitch) {
    this.rootView = rootView;
    this.actCallVideoAnswerCV = actCallVideoAnswerCV;
    this.actCallVideoOpenCV = actCallVideoOpenCV;
    this.actCallVideoRefusedCV = actCallVideoRefusedCV;
    this.actCallVideoSV = actCallVideoSV;
    this.actCallVideoTitleBar = actCallVideoTitleBar;
    this.buttonPreviewSize = buttonPreviewSize;
    this.buttonSwitch = buttonSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCallVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCallVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater. Attaching happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.act_call_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCallVideoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id set to the ID just tried, which skips the
    // constructor and reaches the throw.
    missingId: {
      id = R.id.actCallVideo_answer_CV;
      CardView actCallVideoAnswerCV = ViewBindings.findChildViewById(rootView, id);
      if (actCallVideoAnswerCV == null) {
        break missingId;
      }

      id = R.id.actCallVideo_open_CV;
      CardView actCallVideoOpenCV = ViewBindings.findChildViewById(rootView, id);
      if (actCallVideoOpenCV == null) {
        break missingId;
      }

      id = R.id.actCallVideo_refused_CV;
      CardView actCallVideoRefusedCV = ViewBindings.findChildViewById(rootView, id);
      if (actCallVideoRefusedCV == null) {
        break missingId;
      }

      id = R.id.actCallVideo_SV;
      CameraGLSurfaceView actCallVideoSV = ViewBindings.findChildViewById(rootView, id);
      if (actCallVideoSV == null) {
        break missingId;
      }

      id = R.id.actCallVideo_titleBar;
      View actCallVideoTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actCallVideoTitleBar == null) {
        break missingId;
      }
      // The include's root is handed to IncludeTitleBinding.bind, so the field exposes that
      // binding rather than the raw view.
      IncludeTitleBinding binding_actCallVideoTitleBar = IncludeTitleBinding.bind(actCallVideoTitleBar);

      id = R.id.buttonPreviewSize;
      Button buttonPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreviewSize == null) {
        break missingId;
      }

      id = R.id.buttonSwitch;
      SwitchCompat buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded. The root must be a ConstraintLayout or
      // the cast throws.
      return new ActCallVideoBinding((ConstraintLayout) rootView, actCallVideoAnswerCV,
          actCallVideoOpenCV, actCallVideoRefusedCV, actCallVideoSV, binding_actCallVideoTitleBar,
          buttonPreviewSize, buttonSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the full resource
    // name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
