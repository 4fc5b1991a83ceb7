/*
 * Binds the item_video layout: a ConstraintLayout root carrying two TextViews and an ImageView,
 * each found by ID. The inflate overloads hand the inflated root to bind, which resolves the date,
 * image and time views in that order and returns the binding only when all three exist; otherwise
 * it throws, so no partially filled instance escapes.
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

@SuppressWarnings("ALL")
public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemVideoDateTV;

  @NonNull
  public final ImageView itemVideoIV;

  @NonNull
  public final TextView itemVideoTimeTV;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemVideoDateTV,
      @NonNull ImageView itemVideoIV, @NonNull TextView itemVideoTimeTV) {
    this.rootView = rootView;
    this.itemVideoDateTV = itemVideoDateTV;
    this.itemVideoIV = itemVideoIV;
    this.itemVideoTimeTV = itemVideoTimeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false here; attaching is done by addView only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break on the first null lookup with id holding that ID; e.g. if
    // itemVideo_time_TV is absent, the date and image views have been found but the message names
    // itemVideo_time_TV.
    missingId: {
      id = R.id.itemVideo_date_TV;
      TextView itemVideoDateTV = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDateTV == null) {
        break missingId;
      }

      id = R.id.itemVideo_IV;
      ImageView itemVideoIV = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoIV == null) {
        break missingId;
      }

      id = R.id.itemVideo_time_TV;
      TextView itemVideoTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTimeTV == null) {
        break missingId;
      }

      return new ItemVideoBinding((ConstraintLayout) rootView, itemVideoDateTV, itemVideoIV,
          itemVideoTimeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
