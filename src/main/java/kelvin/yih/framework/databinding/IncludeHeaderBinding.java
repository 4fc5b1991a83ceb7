/*
 * Gives typed access to the include_header layout, a LinearLayout root that holds a bar view,
 * return and right icons, right and title texts, and a ConstraintLayout. inflate builds the layout
 * and calls bind, which finds six children by ID in order and throws on the first one absent. The
 * root is exposed both through getRoot and as incHeaderMyBarLL, so these two refer to the same
 * view.
 */
package kelvin.yih.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.R;

public final class IncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View incHeaderBarV;

  @NonNull
  public final LinearLayout incHeaderMyBarLL;

  @NonNull
  public final ImageView incHeaderReturnIV;

  @NonNull
  public final ImageView incHeaderRightIV;

  @NonNull
  public final TextView incHeaderRightTV;

  @NonNull
  public final TextView incHeaderTitleTV;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private IncludeHeaderBinding(@NonNull LinearLayout rootView, @NonNull View incHeaderBarV,
      @NonNull LinearLayout incHeaderMyBarLL, @NonNull ImageView incHeaderReturnIV,
      @NonNull ImageView incHeaderRightIV, @NonNull TextView incHeaderRightTV,
      @NonNull TextView incHeaderTitleTV, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.incHeaderBarV = incHeaderBarV;
    this.incHeaderMyBarLL = incHeaderMyBarLL;
    this.incHeaderReturnIV = incHeaderReturnIV;
    this.incHeaderRightIV = incHeaderRightIV;
    this.incHeaderRightTV = incHeaderRightTV;
    this.incHeaderTitleTV = incHeaderTitleTV;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the inflater returns the header root, not the parent, for bind
    // to use.
    View root = inflater.inflate(R.layout.include_header, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // ID. For example, if incHeader_right_IV is missing, the message names it and the text views
    // and relativeLayout are never searched.
    missingId: {
      id = R.id.incHeader_bar_V;
      View incHeaderBarV = ViewBindings.findChildViewById(rootView, id);
      if (incHeaderBarV == null) {
        break missingId;
      }

      // The bar LinearLayout is the layout root itself, so it is taken by a cast rather than by a
      // child lookup, which searches only below the root and would not find it.
      LinearLayout incHeaderMyBarLL = (LinearLayout) rootView;

      id = R.id.incHeader_return_IV;
      ImageView incHeaderReturnIV = ViewBindings.findChildViewById(rootView, id);
      if (incHeaderReturnIV == null) {
        break missingId;
      }

      id = R.id.incHeader_right_IV;
      ImageView incHeaderRightIV = ViewBindings.findChildViewById(rootView, id);
      if (incHeaderRightIV == null) {
        break missingId;
      }

      id = R.id.incHeader_right_TV;
      TextView incHeaderRightTV = ViewBindings.findChildViewById(rootView, id);
      if (incHeaderRightTV == null) {
        break missingId;
      }

      id = R.id.incHeader_title_TV;
      TextView incHeaderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (incHeaderTitleTV == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already failed at the cast above.
      return new IncludeHeaderBinding((LinearLayout) rootView, incHeaderBarV, incHeaderMyBarLL,
          incHeaderReturnIV, incHeaderRightIV, incHeaderRightTV, incHeaderTitleTV, relativeLayout);
    }
    // Reached only through a break, so id always holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
