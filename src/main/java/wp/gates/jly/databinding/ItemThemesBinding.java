/*
 * Binds the item_themes layout: a CardView root with two TextViews and an ImageView located by ID.
 * The inflate overloads produce the root view and hand it to bind, which resolves the date, image
 * and time views in that order and builds the binding only when all three exist, so its public
 * fields are never null.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class ItemThemesBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the supplied root to it; that cast runs after the
   * lookups, so a root of another type that has all three children fails there with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemThemesDateTV;

  @NonNull
  public final ImageView itemThemesIV;

  @NonNull
  public final TextView itemThemesTimeTV;

  private ItemThemesBinding(@NonNull CardView rootView, @NonNull TextView itemThemesDateTV,
      @NonNull ImageView itemThemesIV, @NonNull TextView itemThemesTimeTV) {
    this.rootView = rootView;
    this.itemThemesDateTV = itemThemesDateTV;
    this.itemThemesIV = itemThemesIV;
    this.itemThemesTimeTV = itemThemesTimeTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemesBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that yields null, control breaks out of this block with id naming that
    // view, and the code after it throws NullPointerException carrying the resource name; a
    // missing image view, for instance, reports itemThemes_IV even though the date TextView was
    // already found.
    missingId: {
      id = R.id.itemThemes_date_TV;
      TextView itemThemesDateTV = ViewBindings.findChildViewById(rootView, id);
      if (itemThemesDateTV == null) {
        break missingId;
      }

      id = R.id.itemThemes_IV;
      ImageView itemThemesIV = ViewBindings.findChildViewById(rootView, id);
      if (itemThemesIV == null) {
        break missingId;
      }

      id = R.id.itemThemes_time_TV;
      TextView itemThemesTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (itemThemesTimeTV == null) {
        break missingId;
      }

      return new ItemThemesBinding((CardView) rootView, itemThemesDateTV, itemThemesIV,
          itemThemesTimeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
