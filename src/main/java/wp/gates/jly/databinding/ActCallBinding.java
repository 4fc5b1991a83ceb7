/*
 * Typed view references for the act_call layout. Either inflate overload builds the view tree,
 * optionally adds it to a parent, and hands the root to bind. bind looks up every required child
 * by ID and either returns a binding or throws naming the first ID it could not find. The included
 * title bar is wrapped in its own IncludeTitleBinding, so its children are reached through
 * actCallTitleBar.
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

import wp.gates.jly.R;
import wp.gates.jly.ui.customView.GLFrameSurface;

public final class ActCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actCallAnswerCV;

  @NonNull
  public final CardView actCallRefusedCV;

  @NonNull
  public final GLFrameSurface actCallSV;

  @NonNull
  public final IncludeTitleBinding actCallTitleBar;

  @NonNull
  public final Button buttonPreviewSize;

  @NonNull
  public final SwitchCompat buttonSwitch;

  private ActCallBinding(@NonNull ConstraintLayout rootView, @NonNull CardView actCallAnswerCV,
      @NonNull CardView actCallRefusedCV, @NonNull GLFrameSurface actCallSV,
      @NonNull IncludeTitleBinding actCallTitleBar, @NonNull Button buttonPreviewSize,
      @NonNull SwitchCompat buttonSwitch) {
    this.rootView = rootView;
    this.actCallAnswerCV = actCallAnswerCV;
    this.actCallRefusedCV = actCallRefusedCV;
    this.actCallSV = actCallSV;
    this.actCallTitleBar = actCallTitleBar;
    this.buttonPreviewSize = buttonPreviewSize;
    this.buttonSwitch = buttonSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies LayoutParams. The explicit addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the missing view's ID for the message below.
    missingId: {
      id = R.id.actCall_answer_CV;
      CardView actCallAnswerCV = ViewBindings.findChildViewById(rootView, id);
      if (actCallAnswerCV == null) {
        break missingId;
      }

      id = R.id.actCall_refused_CV;
      CardView actCallRefusedCV = ViewBindings.findChildViewById(rootView, id);
      if (actCallRefusedCV == null) {
        break missingId;
      }

      id = R.id.actCall_SV;
      GLFrameSurface actCallSV = ViewBindings.findChildViewById(rootView, id);
      if (actCallSV == null) {
        break missingId;
      }

      id = R.id.actCall_titleBar;
      View actCallTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actCallTitleBar == null) {
        break missingId;
      }
      // The title bar is an include, so its root is bound by IncludeTitleBinding rather than
      // stored as a raw View.
      IncludeTitleBinding binding_actCallTitleBar = IncludeTitleBinding.bind(actCallTitleBar);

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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActCallBinding((ConstraintLayout) rootView, actCallAnswerCV, actCallRefusedCV,
          actCallSV, binding_actCallTitleBar, buttonPreviewSize, buttonSwitch);
    }
    // getResourceName renders the numeric ID as package:id/name. If actCall_SV is absent, for
    // example, the message names that entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
