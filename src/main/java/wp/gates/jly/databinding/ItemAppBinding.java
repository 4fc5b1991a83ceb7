/*
 * Binds the item_app layout, whose root must be a ConstraintLayout, to an ImageView and a
 * TextView. inflate builds the tree and calls bind. bind looks up both ids beneath the root and
 * throws on the first one missing, so a returned binding always holds both views.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAppIV;

  @NonNull
  public final TextView itemAppTV;

  private ItemAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAppIV,
      @NonNull TextView itemAppTV) {
    this.rootView = rootView;
    this.itemAppIV = itemAppIV;
    this.itemAppTV = itemAppTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params; a caller that has a parent should use
    // the three-argument overload instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the explicit addView below runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.itemApp_IV;
      ImageView itemAppIV = ViewBindings.findChildViewById(rootView, id);
      if (itemAppIV == null) {
        break missingId;
      }

      id = R.id.itemApp_TV;
      TextView itemAppTV = ViewBindings.findChildViewById(rootView, id);
      if (itemAppTV == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemAppBinding((ConstraintLayout) rootView, itemAppIV, itemAppTV);
    }
    // Example: with itemApp_TV absent, id is R.id.itemApp_TV at the break, so the message names
    // that id and not itemApp_IV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
