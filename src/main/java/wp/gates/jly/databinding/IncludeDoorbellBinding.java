/*
 * Binds the include_doorbell layout to typed fields: three child views looked up by id, two
 * TextClock views, and the root itself exposed a second time as doorbellRootCL. bind checks the
 * ids in a fixed order, casts the root partway through, and builds the binding only when nothing
 * is missing. Otherwise it throws NullPointerException with the name of the first absent id.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class IncludeDoorbellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout doorbellCL;

  @NonNull
  public final CardView doorbellCV;

  @NonNull
  public final ImageView doorbellIV;

  /**
   * Holds the same object as rootView, so doorbellRootCL and getRoot() always return one instance.
   */
  @NonNull
  public final ConstraintLayout doorbellRootCL;

  @NonNull
  public final TextClock keyboardDateTV;

  @NonNull
  public final TextClock keyboardTimeTV;

  private IncludeDoorbellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout doorbellCL, @NonNull CardView doorbellCV,
      @NonNull ImageView doorbellIV, @NonNull ConstraintLayout doorbellRootCL,
      @NonNull TextClock keyboardDateTV, @NonNull TextClock keyboardTimeTV) {
    this.rootView = rootView;
    this.doorbellCL = doorbellCL;
    this.doorbellCV = doorbellCV;
    this.doorbellIV = doorbellIV;
    this.doorbellRootCL = doorbellRootCL;
    this.keyboardDateTV = keyboardDateTV;
    this.keyboardTimeTV = keyboardTimeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below, so the root is added at most once and
    // only on request.
    View root = inflater.inflate(R.layout.include_doorbell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDoorbellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.doorbell_CL;
      ConstraintLayout doorbellCL = ViewBindings.findChildViewById(rootView, id);
      if (doorbellCL == null) {
        break missingId;
      }

      id = R.id.doorbell_CV;
      CardView doorbellCV = ViewBindings.findChildViewById(rootView, id);
      if (doorbellCV == null) {
        break missingId;
      }

      id = R.id.doorbell_IV;
      ImageView doorbellIV = ViewBindings.findChildViewById(rootView, id);
      if (doorbellIV == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id still holds R.id.doorbell_IV here. If rootView is
      // not a ConstraintLayout, this throws ClassCastException before the date and time clocks are
      // searched.
      ConstraintLayout doorbellRootCL = (ConstraintLayout) rootView;

      // The same keyboard_date_TV and keyboard_time_TV ids are bound by IncludeKeyboardBinding.
      // Because the search is limited to this root, it finds this layout's clocks even when a
      // keyboard layout with those ids sits elsewhere in the window.
      id = R.id.keyboard_date_TV;
      TextClock keyboardDateTV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardDateTV == null) {
        break missingId;
      }

      id = R.id.keyboard_time_TV;
      TextClock keyboardTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTimeTV == null) {
        break missingId;
      }

      return new IncludeDoorbellBinding((ConstraintLayout) rootView, doorbellCL, doorbellCV,
          doorbellIV, doorbellRootCL, keyboardDateTV, keyboardTimeTV);
    }
    // Reached only through a break, with id naming the first failed lookup among the five searched
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
