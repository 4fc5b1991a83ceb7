/*
 * Binds the item_video_index layout, whose CardView root also serves as itemVideoCV and which
 * holds one TextView found by R.id.itemVideo_TV. The inflate overloads feed the inflated root to
 * bind, which returns a binding only when that TextView is present.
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
public final class ItemVideoIndexBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private rootView; bind takes it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final CardView itemVideoCV;

  @NonNull
  public final TextView itemVideoTV;

  private ItemVideoIndexBinding(@NonNull CardView rootView, @NonNull CardView itemVideoCV,
      @NonNull TextView itemVideoTV) {
    this.rootView = rootView;
    this.itemVideoCV = itemVideoCV;
    this.itemVideoTV = itemVideoTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException even when the TextView exists.
      CardView itemVideoCV = (CardView) rootView;

      id = R.id.itemVideo_TV;
      TextView itemVideoTV = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTV == null) {
        break missingId;
      }

      return new ItemVideoIndexBinding((CardView) rootView, itemVideoCV, itemVideoTV);
    }
    // Only itemVideo_TV can be missing here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
