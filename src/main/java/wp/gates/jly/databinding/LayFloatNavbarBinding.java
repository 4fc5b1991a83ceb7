/*
 * Binds the lay_float_navbar layout: a CardView root and one ImageView found by
 * R.id.layFloatNavbar_IV. Both inflate overloads end in bind, which returns a binding holding that
 * ImageView or throws if it is absent.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class LayFloatNavbarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView layFloatNavbarIV;

  private LayFloatNavbarBinding(@NonNull CardView rootView, @NonNull ImageView layFloatNavbarIV) {
    this.rootView = rootView;
    this.layFloatNavbarIV = layFloatNavbarIV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayFloatNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayFloatNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_float_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayFloatNavbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layFloatNavbar_IV;
      ImageView layFloatNavbarIV = ViewBindings.findChildViewById(rootView, id);
      if (layFloatNavbarIV == null) {
        break missingId;
      }

      // The CardView cast comes after the lookup, so a root of another type that still contains
      // the ImageView fails here with ClassCastException.
      return new LayFloatNavbarBinding((CardView) rootView, layFloatNavbarIV);
    }
    // With a single lookup, this message can only name layFloatNavbar_IV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
