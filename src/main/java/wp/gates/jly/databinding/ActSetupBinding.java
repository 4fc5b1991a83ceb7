/*
 * Binds the setup screen's layout, R.layout.act_setup, to typed fields: a background image, four
 * entry views and the included title bar. Inflation builds the tree detached, optionally adds its
 * root to a parent, and then calls bind, which looks up each id in order, wraps the title bar in
 * IncludeTitleBinding and constructs the instance. A missing id stops construction with a
 * NullPointerException that carries that id's resource name.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class ActSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actMainRootIV;

  /**
   * Typed as a plain View, like the themes and update entries, so only View methods are available
   * without a cast; the user entry alone is typed as CardView.
   */
  @NonNull
  public final View actSetupFeedbackCV;

  @NonNull
  public final View actSetupThemesCV;

  /**
   * Nested binding for the included title bar, built by IncludeTitleBinding.bind from the view
   * found under actSetup_titleBar.
   */
  @NonNull
  public final IncludeTitleBinding actSetupTitleBar;

  @NonNull
  public final View actSetupUpdateCV;

  @NonNull
  public final CardView actSetupUserCV;

  private ActSetupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actMainRootIV,
      @NonNull View actSetupFeedbackCV, @NonNull View actSetupThemesCV,
      @NonNull IncludeTitleBinding actSetupTitleBar, @NonNull View actSetupUpdateCV,
      @NonNull CardView actSetupUserCV) {
    this.rootView = rootView;
    this.actMainRootIV = actMainRootIV;
    this.actSetupFeedbackCV = actSetupFeedbackCV;
    this.actSetupThemesCV = actSetupThemesCV;
    this.actSetupTitleBar = actSetupTitleBar;
    this.actSetupUpdateCV = actSetupUpdateCV;
    this.actSetupUserCV = actSetupUserCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent's layout parameters apply to the
    // root while leaving attachment to the addView below. For that reason attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.act_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSetupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // A break out of this block leaves id at the failed lookup, and the throw after the block
    // turns that id into its resource name.
    missingId: {
      id = R.id.actMain_root_IV;
      ImageView actMainRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainRootIV == null) {
        break missingId;
      }

      id = R.id.actSetup_feedback_CV;
      View actSetupFeedbackCV = ViewBindings.findChildViewById(rootView, id);
      if (actSetupFeedbackCV == null) {
        break missingId;
      }

      id = R.id.actSetup_themes_CV;
      View actSetupThemesCV = ViewBindings.findChildViewById(rootView, id);
      if (actSetupThemesCV == null) {
        break missingId;
      }

      id = R.id.actSetup_titleBar;
      View actSetupTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actSetupTitleBar == null) {
        break missingId;
      }
      // The title bar's nested binding is built before the update and user views are checked, so
      // any failure inside it comes first.
      IncludeTitleBinding binding_actSetupTitleBar = IncludeTitleBinding.bind(actSetupTitleBar);

      id = R.id.actSetup_update_CV;
      View actSetupUpdateCV = ViewBindings.findChildViewById(rootView, id);
      if (actSetupUpdateCV == null) {
        break missingId;
      }

      id = R.id.actSetup_user_CV;
      CardView actSetupUserCV = ViewBindings.findChildViewById(rootView, id);
      if (actSetupUserCV == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new ActSetupBinding((ConstraintLayout) rootView, actMainRootIV, actSetupFeedbackCV,
          actSetupThemesCV, binding_actSetupTitleBar, actSetupUpdateCV, actSetupUserCV);
    }
    // For example, with no actSetup_update_CV in the tree, id equals R.id.actSetup_update_CV here
    // and the message ends with id/actSetup_update_CV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
