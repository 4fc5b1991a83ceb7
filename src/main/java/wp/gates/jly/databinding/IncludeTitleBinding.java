/*
 * Binds the include_title layout's six required views, including a TextClock and a WifiImageView,
 * to public final fields of a binding whose root is a ConstraintLayout. Both inflate overloads end
 * in bind. bind searches beneath the root for each id in a fixed order and throws
 * NullPointerException on the first one missing. Only when all six are present does it construct
 * the binding, so no field is ever null.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;
import wp.gates.jly.ui.customView.WifiImageView;

public final class IncludeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View with no narrower type, so any view class under this id is accepted.
   */
  @NonNull
  public final View incHeaderLineV;

  @NonNull
  public final TextView incTitleHomeTV;

  @NonNull
  public final LinearLayout incTitleLL;

  @NonNull
  public final TextView incTitleNameTV;

  @NonNull
  public final TextClock incTitleTimeRTV;

  @NonNull
  public final WifiImageView incTitleWifiIV;

  private IncludeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View incHeaderLineV,
      @NonNull TextView incTitleHomeTV, @NonNull LinearLayout incTitleLL,
      @NonNull TextView incTitleNameTV, @NonNull TextClock incTitleTimeRTV,
      @NonNull WifiImageView incTitleWifiIV) {
    this.rootView = rootView;
    this.incHeaderLineV = incHeaderLineV;
    this.incTitleHomeTV = incTitleHomeTV;
    this.incTitleLL = incTitleLL;
    this.incTitleNameTV = incTitleNameTV;
    this.incTitleTimeRTV = incTitleTimeRTV;
    this.incTitleWifiIV = incTitleWifiIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root correct layout params while leaving the
    // single add to the explicit branch below.
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Searches below rootView only, so an id that exists solely on the root itself is not found
      // here.
      id = R.id.incHeader_line_V;
      View incHeaderLineV = ViewBindings.findChildViewById(rootView, id);
      if (incHeaderLineV == null) {
        break missingId;
      }

      id = R.id.incTitle_home_TV;
      TextView incTitleHomeTV = ViewBindings.findChildViewById(rootView, id);
      if (incTitleHomeTV == null) {
        break missingId;
      }

      id = R.id.incTitle_LL;
      LinearLayout incTitleLL = ViewBindings.findChildViewById(rootView, id);
      if (incTitleLL == null) {
        break missingId;
      }

      id = R.id.incTitle_name_TV;
      TextView incTitleNameTV = ViewBindings.findChildViewById(rootView, id);
      if (incTitleNameTV == null) {
        break missingId;
      }

      id = R.id.incTitle_timeR_TV;
      TextClock incTitleTimeRTV = ViewBindings.findChildViewById(rootView, id);
      if (incTitleTimeRTV == null) {
        break missingId;
      }

      id = R.id.incTitle_wifi_IV;
      // The declared WifiImageView type is enforced at this assignment, so a view of another class
      // with this id throws ClassCastException rather than yielding null.
      WifiImageView incTitleWifiIV = ViewBindings.findChildViewById(rootView, id);
      if (incTitleWifiIV == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast is the last step that can fail, and it fails when the
      // root is not a ConstraintLayout.
      return new IncludeTitleBinding((ConstraintLayout) rootView, incHeaderLineV, incTitleHomeTV,
          incTitleLL, incTitleNameTV, incTitleTimeRTV, incTitleWifiIV);
    }
    // id holds the constant of the first failed lookup, and getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
