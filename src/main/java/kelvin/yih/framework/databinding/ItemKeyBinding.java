/*
 * Gives typed access to the item_key layout, a ConstraintLayout root with one name TextView.
 * inflate builds the layout and passes it to bind, which resolves the TextView by ID and throws if
 * it is missing, so a returned binding always has both views.
 */
package kelvin.yih.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.R;

public final class ItemKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemKeyNameTV;

  private ItemKeyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemKeyNameTV) {
    this.rootView = rootView;
    this.itemKeyNameTV = itemKeyNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attach false the inflater returns the item root
    // that bind needs.
    View root = inflater.inflate(R.layout.item_key, parent, false);
    // A true flag needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.itemKey_name_TV;
      TextView itemKeyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (itemKeyNameTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemKeyBinding((ConstraintLayout) rootView, itemKeyNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
