/*
 * Binds the include_keyboard layout's confirm button, two TextClock views, a ClearEditText and a
 * RecyclerView to public final fields. inflate builds the tree and passes the root to bind. bind
 * looks each id up beneath the root in order and throws on the first missing one, so every field
 * of a returned binding is non-null. The root is cast to ConstraintLayout only once all five views
 * have been found.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.edittext.ClearEditText;

import wp.gates.jly.R;

public final class IncludeKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton keyboardConfirmBT;

  @NonNull
  public final TextClock keyboardDateTV;

  @NonNull
  public final ClearEditText keyboardNumET;

  @NonNull
  public final RecyclerView keyboardNumRV;

  @NonNull
  public final TextClock keyboardTimeTV;

  private IncludeKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton keyboardConfirmBT, @NonNull TextClock keyboardDateTV,
      @NonNull ClearEditText keyboardNumET, @NonNull RecyclerView keyboardNumRV,
      @NonNull TextClock keyboardTimeTV) {
    this.rootView = rootView;
    this.keyboardConfirmBT = keyboardConfirmBT;
    this.keyboardDateTV = keyboardDateTV;
    this.keyboardNumET = keyboardNumET;
    this.keyboardNumRV = keyboardNumRV;
    this.keyboardTimeTV = keyboardTimeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; attaching happens on the next
    // lines, and then only if attachToParent is true.
    View root = inflater.inflate(R.layout.include_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.keyboard_confirm_BT;
      // The field is typed AppCompatButton, so a plain Button under this id fails with
      // ClassCastException at this assignment.
      AppCompatButton keyboardConfirmBT = ViewBindings.findChildViewById(rootView, id);
      if (keyboardConfirmBT == null) {
        break missingId;
      }

      id = R.id.keyboard_date_TV;
      // These ids are shared with IncludeDoorbellBinding, but the search never leaves this root,
      // so the two bindings always get their own clocks.
      TextClock keyboardDateTV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardDateTV == null) {
        break missingId;
      }

      id = R.id.keyboard_num_ET;
      ClearEditText keyboardNumET = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumET == null) {
        break missingId;
      }

      id = R.id.keyboard_num_RV;
      // The RecyclerView is only located here; it displays no items until the caller gives it a
      // layout manager and an adapter.
      RecyclerView keyboardNumRV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumRV == null) {
        break missingId;
      }

      id = R.id.keyboard_time_TV;
      TextClock keyboardTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTimeTV == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new IncludeKeyboardBinding((ConstraintLayout) rootView, keyboardConfirmBT,
          keyboardDateTV, keyboardNumET, keyboardNumRV, keyboardTimeTV);
    }
    // Example: with keyboard_num_ET missing, id is R.id.keyboard_num_ET at the break, and the
    // message ends with its package:id/keyboard_num_ET name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
