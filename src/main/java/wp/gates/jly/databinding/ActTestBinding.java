/*
 * Binds the layout R.layout.act_test to typed fields: a build-time text view, two RecyclerViews, a
 * Guideline and the included title bar. Both inflate overloads inflate detached and delegate to
 * bind, which checks each id in order and either builds the instance or throws a
 * NullPointerException with the first missing id's resource name.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class ActTestBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actTestBuildTimeTV;

  @NonNull
  public final RecyclerView actTestLocalRV;

  @NonNull
  public final RecyclerView actTestRV;

  /**
   * Nested binding for the included title bar, so its inner views are reached through
   * IncludeTitleBinding's own fields.
   */
  @NonNull
  public final IncludeTitleBinding actTestTitleBar;

  /**
   * A ConstraintLayout Guideline only positions other views and is not drawn, yet bind still
   * requires it, so the layout must keep the id guideline5.
   */
  @NonNull
  public final Guideline guideline5;

  private ActTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actTestBuildTimeTV,
      @NonNull RecyclerView actTestLocalRV, @NonNull RecyclerView actTestRV,
      @NonNull IncludeTitleBinding actTestTitleBar, @NonNull Guideline guideline5) {
    this.rootView = rootView;
    this.actTestBuildTimeTV = actTestBuildTimeTV;
    this.actTestLocalRV = actTestLocalRV;
    this.actTestRV = actTestRV;
    this.actTestTitleBar = actTestTitleBar;
    this.guideline5 = guideline5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by inflate, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // This layout has no actMain_root_IV lookup, so the build-time text is the first id checked.
    missingId: {
      id = R.id.actTest_buildTime_TV;
      TextView actTestBuildTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (actTestBuildTimeTV == null) {
        break missingId;
      }

      id = R.id.actTest_local_RV;
      RecyclerView actTestLocalRV = ViewBindings.findChildViewById(rootView, id);
      if (actTestLocalRV == null) {
        break missingId;
      }

      id = R.id.actTest_RV;
      RecyclerView actTestRV = ViewBindings.findChildViewById(rootView, id);
      if (actTestRV == null) {
        break missingId;
      }

      id = R.id.actTest_titleBar;
      View actTestTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actTestTitleBar == null) {
        break missingId;
      }
      // Included layout: the found view is passed to IncludeTitleBinding.bind, before the
      // guideline is checked.
      IncludeTitleBinding binding_actTestTitleBar = IncludeTitleBinding.bind(actTestTitleBar);

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActTestBinding((ConstraintLayout) rootView, actTestBuildTimeTV, actTestLocalRV,
          actTestRV, binding_actTestTitleBar, guideline5);
    }
    // For example, if guideline5 is missing, id still equals R.id.guideline5 and the message ends
    // with id/guideline5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
