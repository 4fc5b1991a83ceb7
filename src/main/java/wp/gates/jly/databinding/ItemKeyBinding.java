/*
 * Holds the item_key layout's CardView root and the TextView found under it by R.id.itemKey_TV.
 * Callers either inflate the layout through one of the inflate overloads or hand an existing view
 * to bind; both paths end in bind, which either returns a binding with every field non-null or
 * throws.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class ItemKeyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemKeyTV;

  private ItemKeyBinding(@NonNull CardView rootView, @NonNull TextView itemKeyTV) {
    this.rootView = rootView;
    this.itemKeyTV = itemKeyTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one exit, with id still holding the
    // ID that was not found.
    missingId: {
      id = R.id.itemKey_TV;
      TextView itemKeyTV = ViewBindings.findChildViewById(rootView, id);
      if (itemKeyTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new ItemKeyBinding((CardView) rootView, itemKeyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
