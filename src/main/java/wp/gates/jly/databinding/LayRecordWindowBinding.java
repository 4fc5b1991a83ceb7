/*
 * Binds the lay_record_window layout: a LinearLayout root holding a CameraSurfaceView found by
 * R.id.layRecordWindow_SV. The inflate overloads inflate the layout and pass it to bind, so any
 * binding returned holds a non-null view.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.camera.CameraSurfaceView;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class LayRecordWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The class only stores this reference; it does nothing with the CameraSurfaceView itself.
   */
  @NonNull
  public final CameraSurfaceView layRecordWindowSV;

  private LayRecordWindowBinding(@NonNull LinearLayout rootView,
      @NonNull CameraSurfaceView layRecordWindowSV) {
    this.rootView = rootView;
    this.layRecordWindowSV = layRecordWindowSV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayRecordWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayRecordWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call; attachment, when requested, is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_record_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayRecordWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layRecordWindow_SV;
      CameraSurfaceView layRecordWindowSV = ViewBindings.findChildViewById(rootView, id);
      if (layRecordWindowSV == null) {
        break missingId;
      }

      // Only after the lookup succeeds is the root cast to LinearLayout; a root of another type
      // throws ClassCastException here.
      return new LayRecordWindowBinding((LinearLayout) rootView, layRecordWindowSV);
    }
    // Reached only when layRecordWindow_SV is absent; the resource name replaces the numeric ID in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
