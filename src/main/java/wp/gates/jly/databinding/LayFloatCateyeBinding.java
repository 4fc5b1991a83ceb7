/*
 * Binds the lay_float_cateye layout: a ConstraintLayout root with three Guidelines, a CardView, a
 * CameraGLSurfaceView and a TextView, all found by ID. The inflate overloads inflate the layout
 * and delegate to bind, which checks the six IDs in declaration order and constructs the binding
 * only when each resolves. A missing view, even a Guideline, aborts with NullPointerException, so
 * callers can use every field without null checks.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.camera.CameraGLSurfaceView;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class LayFloatCateyeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final CardView layFloatCatEyeCV;

  /**
   * This class only holds the reference to the CameraGLSurfaceView from the layout and does not
   * start or configure it.
   */
  @NonNull
  public final CameraGLSurfaceView layFloatCatEyeSV;

  @NonNull
  public final TextView layFloatCatEyeTV;

  private LayFloatCateyeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull CardView layFloatCatEyeCV, @NonNull CameraGLSurfaceView layFloatCatEyeSV,
      @NonNull TextView layFloatCatEyeTV) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.layFloatCatEyeCV = layFloatCatEyeCV;
    this.layFloatCatEyeSV = layFloatCatEyeSV;
    this.layFloatCatEyeTV = layFloatCatEyeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayFloatCateyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayFloatCateyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout parameters here; the view joins the parent solely
    // through the addView below, and true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.lay_float_cateye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayFloatCateyeBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup so that a break reports the right view; if
    // layFloatCatEye_SV is absent, the three guidelines and the CardView are found first and the
    // message names layFloatCatEye_SV.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.layFloatCatEye_CV;
      CardView layFloatCatEyeCV = ViewBindings.findChildViewById(rootView, id);
      if (layFloatCatEyeCV == null) {
        break missingId;
      }

      id = R.id.layFloatCatEye_SV;
      CameraGLSurfaceView layFloatCatEyeSV = ViewBindings.findChildViewById(rootView, id);
      if (layFloatCatEyeSV == null) {
        break missingId;
      }

      id = R.id.layFloatCatEye_TV;
      TextView layFloatCatEyeTV = ViewBindings.findChildViewById(rootView, id);
      if (layFloatCatEyeTV == null) {
        break missingId;
      }

      return new LayFloatCateyeBinding((ConstraintLayout) rootView, guideline2, guideline3,
          guideline4, layFloatCatEyeCV, layFloatCatEyeSV, layFloatCatEyeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
