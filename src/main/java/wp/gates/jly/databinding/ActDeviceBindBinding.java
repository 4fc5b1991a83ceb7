/*
 * Typed view references for the act_device_bind layout: two ImageViews, a TextView and an included
 * title bar. inflate creates the tree and optionally attaches it. bind then checks the four
 * required children in a fixed order, wraps the title include in IncludeTitleBinding, and throws
 * on the first missing ID.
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

public final class ActDeviceBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actBindQrIV;

  @NonNull
  public final ImageView actBindSerialIV;

  @NonNull
  public final TextView actBindSerialTV;

  /**
   * Binding of the included title layout rather than the raw view, so its own children are
   * reachable through it.
   */
  @NonNull
  public final IncludeTitleBinding actBindTitleBar;

  private ActDeviceBindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actBindQrIV,
      @NonNull ImageView actBindSerialIV, @NonNull TextView actBindSerialTV,
      @NonNull IncludeTitleBinding actBindTitleBar) {
    this.rootView = rootView;
    this.actBindQrIV = actBindQrIV;
    this.actBindSerialIV = actBindSerialIV;
    this.actBindSerialTV = actBindSerialTV;
    this.actBindTitleBar = actBindTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The explicit addView below does, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.act_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. If only actBind_serial_TV is absent, for example, the
    // break leaves id at that ID and the two image views found earlier are dropped.
    missingId: {
      id = R.id.actBind_qr_IV;
      ImageView actBindQrIV = ViewBindings.findChildViewById(rootView, id);
      if (actBindQrIV == null) {
        break missingId;
      }

      id = R.id.actBind_serial_IV;
      ImageView actBindSerialIV = ViewBindings.findChildViewById(rootView, id);
      if (actBindSerialIV == null) {
        break missingId;
      }

      id = R.id.actBind_serial_TV;
      TextView actBindSerialTV = ViewBindings.findChildViewById(rootView, id);
      if (actBindSerialTV == null) {
        break missingId;
      }

      id = R.id.actBind_titleBar;
      View actBindTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actBindTitleBar == null) {
        break missingId;
      }
      IncludeTitleBinding binding_actBindTitleBar = IncludeTitleBinding.bind(actBindTitleBar);

      // Reached only when all four lookups succeed. The cast requires a ConstraintLayout root.
      return new ActDeviceBindBinding((ConstraintLayout) rootView, actBindQrIV, actBindSerialIV,
          actBindSerialTV, binding_actBindTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
