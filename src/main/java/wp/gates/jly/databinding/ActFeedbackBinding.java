/*
 * Typed view references for the act_feedback layout: an included title bar, an ImageView and two
 * setup cards. bind resolves the four children in order and wraps the title include in
 * IncludeTitleBinding. It throws a NullPointerException carrying the resource name of the first
 * child missing.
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

public final class ActFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeTitleBinding actFeedbackTitleBar;

  @NonNull
  public final ImageView actMainRootIV;

  /**
   * Typed as a plain View while actSetupUserCV is a CardView, so callers wanting card methods must
   * cast it themselves.
   */
  @NonNull
  public final View actSetupThemesCV;

  @NonNull
  public final CardView actSetupUserCV;

  private ActFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeTitleBinding actFeedbackTitleBar, @NonNull ImageView actMainRootIV,
      @NonNull View actSetupThemesCV, @NonNull CardView actSetupUserCV) {
    this.rootView = rootView;
    this.actFeedbackTitleBar = actFeedbackTitleBar;
    this.actMainRootIV = actMainRootIV;
    this.actSetupThemesCV = actSetupThemesCV;
    this.actSetupUserCV = actSetupUserCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent supplying only LayoutParams. Attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the ID just searched. The code
    // after the block turns that ID into the error message.
    missingId: {
      id = R.id.actFeedback_titleBar;
      View actFeedbackTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actFeedbackTitleBar == null) {
        break missingId;
      }
      IncludeTitleBinding binding_actFeedbackTitleBar = IncludeTitleBinding.bind(actFeedbackTitleBar);

      id = R.id.actMain_root_IV;
      ImageView actMainRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainRootIV == null) {
        break missingId;
      }

      id = R.id.actSetup_themes_CV;
      // Assigned to View, so any view type with this ID is accepted here, unlike the typed lookups
      // around it.
      View actSetupThemesCV = ViewBindings.findChildViewById(rootView, id);
      if (actSetupThemesCV == null) {
        break missingId;
      }

      id = R.id.actSetup_user_CV;
      CardView actSetupUserCV = ViewBindings.findChildViewById(rootView, id);
      if (actSetupUserCV == null) {
        break missingId;
      }

      // Constructed only after every lookup has succeeded. The root must be a ConstraintLayout for
      // the cast.
      return new ActFeedbackBinding((ConstraintLayout) rootView, binding_actFeedbackTitleBar,
          actMainRootIV, actSetupThemesCV, actSetupUserCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
