/*
 * Wraps the playback screen's layout, R.layout.act_playback, in an object that holds a typed
 * reference to each of its fifteen named views, so callers use fields instead of repeated id
 * lookups. Both inflate overloads build the view tree and hand its root to bind, which finds every
 * view by id, wraps the included title bar in its own IncludeTitleBinding, and passes them all to
 * the private constructor. A binding exists only when each lookup succeeded; the first missing id
 * stops construction with a NullPointerException that names it. All fields are final and set once,
 * so the object keeps pointing at the tree it was built from.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.ScaleWheelView;

import wp.gates.jly.R;
import wp.gates.jly.ui.customView.GLFrameSurface;

public final class ActPlaybackBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind fills it by casting the
   * view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actMainRootIV;

  @NonNull
  public final View actPlaybackBottomLine;

  @NonNull
  public final AppCompatSpinner actPlaybackDirTV;

  @NonNull
  public final View actPlaybackIndexBase;

  @NonNull
  public final RecyclerView actPlaybackIndexRV;

  @NonNull
  public final LinearLayout actPlaybackLL;

  @NonNull
  public final CardView actPlaybackPlayCV;

  @NonNull
  public final ImageView actPlaybackPlayIV;

  @NonNull
  public final RecyclerView actPlaybackRV;

  @NonNull
  public final GLFrameSurface actPlaybackSV;

  @NonNull
  public final ScaleWheelView actPlaybackScaleSWV;

  @NonNull
  public final CardView actPlaybackScreenshotCV;

  @NonNull
  public final AppCompatSeekBar actPlaybackSeekBar;

  /**
   * Held as a nested binding rather than a plain View, so the title bar's inner views are reached
   * through that object's fields.
   */
  @NonNull
  public final IncludeTitleBinding actPlaybackTitleBar;

  @NonNull
  public final VideoView actPlaybackVV;

  /**
   * Private, so instances come only from bind after all fifteen lookups have returned non-null;
   * the arguments are stored without further checks.
   */
  private ActPlaybackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actMainRootIV,
      @NonNull View actPlaybackBottomLine, @NonNull AppCompatSpinner actPlaybackDirTV,
      @NonNull View actPlaybackIndexBase, @NonNull RecyclerView actPlaybackIndexRV,
      @NonNull LinearLayout actPlaybackLL, @NonNull CardView actPlaybackPlayCV,
      @NonNull ImageView actPlaybackPlayIV, @NonNull RecyclerView actPlaybackRV,
      @NonNull GLFrameSurface actPlaybackSV, @NonNull ScaleWheelView actPlaybackScaleSWV,
      @NonNull CardView actPlaybackScreenshotCV, @NonNull AppCompatSeekBar actPlaybackSeekBar,
      @NonNull IncludeTitleBinding actPlaybackTitleBar, @NonNull VideoView actPlaybackVV) {
    this.rootView = rootView;
    this.actMainRootIV = actMainRootIV;
    this.actPlaybackBottomLine = actPlaybackBottomLine;
    this.actPlaybackDirTV = actPlaybackDirTV;
    this.actPlaybackIndexBase = actPlaybackIndexBase;
    this.actPlaybackIndexRV = actPlaybackIndexRV;
    this.actPlaybackLL = actPlaybackLL;
    this.actPlaybackPlayCV = actPlaybackPlayCV;
    this.actPlaybackPlayIV = actPlaybackPlayIV;
    this.actPlaybackRV = actPlaybackRV;
    this.actPlaybackSV = actPlaybackSV;
    this.actPlaybackScaleSWV = actPlaybackScaleSWV;
    this.actPlaybackScreenshotCV = actPlaybackScreenshotCV;
    this.actPlaybackSeekBar = actPlaybackSeekBar;
    this.actPlaybackTitleBar = actPlaybackTitleBar;
    this.actPlaybackVV = actPlaybackVV;
  }

  /**
   * Returns the same root that was passed to bind, not a copy or a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the tree is built detached and the root's layout parameters are
   * not resolved against any container.
   */
  @NonNull
  public static ActPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout parameters here and the addView below does the attaching; inflate then
    // returns the root itself rather than the parent. Passing true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.act_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains every id below; a root of any other
   * type fails at the cast in the return statement.
   */
  @NonNull
  public static ActPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw, with id
    // still holding the lookup that failed. Lookups run in a fixed order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.actMain_root_IV;
      ImageView actMainRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainRootIV == null) {
        break missingId;
      }

      id = R.id.actPlayback_bottomLine;
      View actPlaybackBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackBottomLine == null) {
        break missingId;
      }

      id = R.id.actPlayback_dir_TV;
      AppCompatSpinner actPlaybackDirTV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackDirTV == null) {
        break missingId;
      }

      id = R.id.actPlayback_indexBase;
      View actPlaybackIndexBase = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackIndexBase == null) {
        break missingId;
      }

      id = R.id.actPlayback_index_RV;
      RecyclerView actPlaybackIndexRV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackIndexRV == null) {
        break missingId;
      }

      id = R.id.actPlayback_LL;
      LinearLayout actPlaybackLL = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackLL == null) {
        break missingId;
      }

      id = R.id.actPlayback_play_CV;
      CardView actPlaybackPlayCV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackPlayCV == null) {
        break missingId;
      }

      id = R.id.actPlayback_play_IV;
      ImageView actPlaybackPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackPlayIV == null) {
        break missingId;
      }

      id = R.id.actPlayback_RV;
      RecyclerView actPlaybackRV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackRV == null) {
        break missingId;
      }

      id = R.id.actPlayback_SV;
      GLFrameSurface actPlaybackSV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackSV == null) {
        break missingId;
      }

      id = R.id.actPlayback_scale_SWV;
      ScaleWheelView actPlaybackScaleSWV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackScaleSWV == null) {
        break missingId;
      }

      id = R.id.actPlayback_screenshot_CV;
      CardView actPlaybackScreenshotCV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackScreenshotCV == null) {
        break missingId;
      }

      id = R.id.actPlayback_seekBar;
      AppCompatSeekBar actPlaybackSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackSeekBar == null) {
        break missingId;
      }

      // The title bar is an included layout, so it is fetched as a plain View and its children are
      // resolved by IncludeTitleBinding.bind.
      id = R.id.actPlayback_titleBar;
      View actPlaybackTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackTitleBar == null) {
        break missingId;
      }
      // Runs before the VideoView lookup, so any exception raised while binding the title bar's
      // own views comes before actPlayback_VV is checked.
      IncludeTitleBinding binding_actPlaybackTitleBar = IncludeTitleBinding.bind(actPlaybackTitleBar);

      id = R.id.actPlayback_VV;
      VideoView actPlaybackVV = ViewBindings.findChildViewById(rootView, id);
      if (actPlaybackVV == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ActPlaybackBinding((ConstraintLayout) rootView, actMainRootIV,
          actPlaybackBottomLine, actPlaybackDirTV, actPlaybackIndexBase, actPlaybackIndexRV,
          actPlaybackLL, actPlaybackPlayCV, actPlaybackPlayIV, actPlaybackRV, actPlaybackSV,
          actPlaybackScaleSWV, actPlaybackScreenshotCV, actPlaybackSeekBar,
          binding_actPlaybackTitleBar, actPlaybackVV);
    }
    // Example: if actPlayback_SV is absent, id still equals R.id.actPlayback_SV here, and
    // getResourceName gives its full name in package:id/entry form, ending in actPlayback_SV,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
