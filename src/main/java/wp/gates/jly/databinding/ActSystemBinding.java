/*
 * Binds the layout R.layout.act_system to typed fields: five text views, a progress bar, a plain
 * base view, a background image and the included title bar. Callers get an instance from either
 * inflate overload or from bind directly. bind resolves each id in a fixed order and builds the
 * instance only after all of them are found. Otherwise it throws a NullPointerException naming the
 * first id that is missing. The title bar is bound separately through IncludeTitleBinding, so its
 * inner views come from that nested object and not from fields of this class.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class ActSystemBinding implements ViewBinding {
  /**
   * Private root of the tree, returned by getRoot and obtained in bind by casting the passed view
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actMainRootIV;

  /**
   * Typed only as View, so a caller needing a more specific type must cast it.
   */
  @NonNull
  public final View actSystemBase;

  @NonNull
  public final TextView actSystemCheckUpdatesTV;

  @NonNull
  public final TextView actSystemNetHintTV;

  @NonNull
  public final TextView actSystemNetTV;

  @NonNull
  public final ProgressBar actSystemProgressBar;

  @NonNull
  public final TextView actSystemProgressTV;

  /**
   * Nested binding for the included title bar; its views come from IncludeTitleBinding rather than
   * from fields of this class.
   */
  @NonNull
  public final IncludeTitleBinding actSystemTitleBar;

  @NonNull
  public final TextView actSystemVersionTV;

  /**
   * Private; bind is the only path that creates an instance, and it does so only once every view
   * has been found.
   */
  private ActSystemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actMainRootIV,
      @NonNull View actSystemBase, @NonNull TextView actSystemCheckUpdatesTV,
      @NonNull TextView actSystemNetHintTV, @NonNull TextView actSystemNetTV,
      @NonNull ProgressBar actSystemProgressBar, @NonNull TextView actSystemProgressTV,
      @NonNull IncludeTitleBinding actSystemTitleBar, @NonNull TextView actSystemVersionTV) {
    this.rootView = rootView;
    this.actMainRootIV = actMainRootIV;
    this.actSystemBase = actSystemBase;
    this.actSystemCheckUpdatesTV = actSystemCheckUpdatesTV;
    this.actSystemNetHintTV = actSystemNetHintTV;
    this.actSystemNetTV = actSystemNetTV;
    this.actSystemProgressBar = actSystemProgressBar;
    this.actSystemProgressTV = actSystemProgressTV;
    this.actSystemTitleBar = actSystemTitleBar;
    this.actSystemVersionTV = actSystemVersionTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container
   * and the tree is not attached.
   */
  @NonNull
  public static ActSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.act_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSystemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Leaving this labeled block by break skips the constructor call, and id still holds the
    // failed lookup for the message below.
    missingId: {
      id = R.id.actMain_root_IV;
      ImageView actMainRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainRootIV == null) {
        break missingId;
      }

      id = R.id.actSystem_base;
      View actSystemBase = ViewBindings.findChildViewById(rootView, id);
      if (actSystemBase == null) {
        break missingId;
      }

      id = R.id.actSystem_checkUpdates_TV;
      TextView actSystemCheckUpdatesTV = ViewBindings.findChildViewById(rootView, id);
      if (actSystemCheckUpdatesTV == null) {
        break missingId;
      }

      id = R.id.actSystem_netHint_TV;
      TextView actSystemNetHintTV = ViewBindings.findChildViewById(rootView, id);
      if (actSystemNetHintTV == null) {
        break missingId;
      }

      id = R.id.actSystem_net_TV;
      TextView actSystemNetTV = ViewBindings.findChildViewById(rootView, id);
      if (actSystemNetTV == null) {
        break missingId;
      }

      id = R.id.actSystem_progressBar;
      ProgressBar actSystemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (actSystemProgressBar == null) {
        break missingId;
      }

      id = R.id.actSystem_progress_TV;
      TextView actSystemProgressTV = ViewBindings.findChildViewById(rootView, id);
      if (actSystemProgressTV == null) {
        break missingId;
      }

      id = R.id.actSystem_titleBar;
      // Fetched as a plain View because the title bar is an included layout whose children are
      // resolved by IncludeTitleBinding.bind.
      View actSystemTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actSystemTitleBar == null) {
        break missingId;
      }
      // Bound before the version text is looked up, so any error raised inside the title bar's own
      // binding surfaces before actSystem_version_TV is checked.
      IncludeTitleBinding binding_actSystemTitleBar = IncludeTitleBinding.bind(actSystemTitleBar);

      id = R.id.actSystem_version_TV;
      TextView actSystemVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (actSystemVersionTV == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActSystemBinding((ConstraintLayout) rootView, actMainRootIV, actSystemBase,
          actSystemCheckUpdatesTV, actSystemNetHintTV, actSystemNetTV, actSystemProgressBar,
          actSystemProgressTV, binding_actSystemTitleBar, actSystemVersionTV);
    }
    // Example: if actSystem_progressBar is absent, the lookups for the image, base and the three
    // text views before it succeed, id is left at R.id.actSystem_progressBar, and the message ends
    // with id/actSystem_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
