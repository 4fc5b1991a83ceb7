/*
 * Gives typed access to the dia_verify layout: a CardView root holding a CodeView, cancel and
 * confirm buttons, a RecyclerView and a title TextView. Both inflate overloads inflate the layout
 * and hand it to bind. bind resolves the five children by ID in a fixed order and throws on the
 * first one missing, so every public field of a returned binding is non-null.
 */
package kelvin.yih.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.R;
import kelvin.yih.framework.customview.CodeView;

public final class DiaVerifyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CodeView diaVerifyCV;

  @NonNull
  public final AppCompatButton diaVerifyCancelBT;

  @NonNull
  public final AppCompatButton diaVerifyConfirmBT;

  @NonNull
  public final RecyclerView diaVerifyKeyRV;

  @NonNull
  public final TextView diaVerifyTitleTV;

  private DiaVerifyBinding(@NonNull CardView rootView, @NonNull CodeView diaVerifyCV,
      @NonNull AppCompatButton diaVerifyCancelBT, @NonNull AppCompatButton diaVerifyConfirmBT,
      @NonNull RecyclerView diaVerifyKeyRV, @NonNull TextView diaVerifyTitleTV) {
    this.rootView = rootView;
    this.diaVerifyCV = diaVerifyCV;
    this.diaVerifyCancelBT = diaVerifyCancelBT;
    this.diaVerifyConfirmBT = diaVerifyConfirmBT;
    this.diaVerifyKeyRV = diaVerifyKeyRV;
    this.diaVerifyTitleTV = diaVerifyTitleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no container to build params from, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root itself rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.dia_verify, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before its lookup, so when a lookup returns null and breaks out, id
    // still names that view; if the confirm button is missing, for example, the message names
    // diaVerify_confirm_BT and the later views are not searched.
    missingId: {
      id = R.id.diaVerify_CV;
      CodeView diaVerifyCV = ViewBindings.findChildViewById(rootView, id);
      if (diaVerifyCV == null) {
        break missingId;
      }

      id = R.id.diaVerify_cancel_BT;
      AppCompatButton diaVerifyCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (diaVerifyCancelBT == null) {
        break missingId;
      }

      id = R.id.diaVerify_confirm_BT;
      AppCompatButton diaVerifyConfirmBT = ViewBindings.findChildViewById(rootView, id);
      if (diaVerifyConfirmBT == null) {
        break missingId;
      }

      id = R.id.diaVerify_key_RV;
      RecyclerView diaVerifyKeyRV = ViewBindings.findChildViewById(rootView, id);
      if (diaVerifyKeyRV == null) {
        break missingId;
      }

      id = R.id.diaVerify_title_TV;
      TextView diaVerifyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (diaVerifyTitleTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException.
      return new DiaVerifyBinding((CardView) rootView, diaVerifyCV, diaVerifyCancelBT,
          diaVerifyConfirmBT, diaVerifyKeyRV, diaVerifyTitleTV);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
