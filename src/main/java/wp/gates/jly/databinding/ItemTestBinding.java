/*
 * Binds the item_test layout, a ConstraintLayout root holding an EditText, a TextView and a
 * SwitchCompat found by ID. bind looks the three children up in a fixed order and stops at the
 * first that is absent; the inflate overloads inflate the layout and delegate to bind, so every
 * path yields either a fully populated binding or an exception.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class ItemTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText itemTestInputET;

  @NonNull
  public final TextView itemTestNameTV;

  @NonNull
  public final SwitchCompat itemTestSC;

  private ItemTestBinding(@NonNull ConstraintLayout rootView, @NonNull EditText itemTestInputET,
      @NonNull TextView itemTestNameTV, @NonNull SwitchCompat itemTestSC) {
    this.rootView = rootView;
    this.itemTestInputET = itemTestInputET;
    this.itemTestNameTV = itemTestNameTV;
    this.itemTestSC = itemTestSC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; attachment happens below only when asked, and
    // asking with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.item_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it names the child that failed; e.g.
    // with the EditText found but itemTest_name_TV missing, the message names itemTest_name_TV and
    // the switch is never searched for.
    missingId: {
      id = R.id.itemTest_input_ET;
      EditText itemTestInputET = ViewBindings.findChildViewById(rootView, id);
      if (itemTestInputET == null) {
        break missingId;
      }

      id = R.id.itemTest_name_TV;
      TextView itemTestNameTV = ViewBindings.findChildViewById(rootView, id);
      if (itemTestNameTV == null) {
        break missingId;
      }

      id = R.id.itemTest_SC;
      SwitchCompat itemTestSC = ViewBindings.findChildViewById(rootView, id);
      if (itemTestSC == null) {
        break missingId;
      }

      return new ItemTestBinding((ConstraintLayout) rootView, itemTestInputET, itemTestNameTV,
          itemTestSC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
