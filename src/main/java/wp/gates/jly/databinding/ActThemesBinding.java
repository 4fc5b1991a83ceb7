/*
 * Binds the themes screen's layout, R.layout.act_themes, to typed fields: a background image,
 * three text views, two cards, an edit text, a switch, two RecyclerViews and the included title
 * bar. inflate builds the tree detached, optionally adds the root to a parent, and calls bind,
 * which checks each id in declaration order and passes the found views to the private constructor.
 * A missing id throws a NullPointerException with that id's resource name. The title bar is looked
 * up last, so a failure inside its nested binding can only occur after every other view has been
 * found.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

public final class ActThemesBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot; bind obtains it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actMainRootIV;

  /**
   * Three sibling text views with numbered ids; each is looked up on its own, so every one of them
   * must be present.
   */
  @NonNull
  public final TextView actThemesBase;

  @NonNull
  public final TextView actThemesBase2;

  @NonNull
  public final TextView actThemesBase3;

  @NonNull
  public final CardView actThemesCV;

  @NonNull
  public final CardView actThemesDoorPlateCV;

  /**
   * AppCompat edit text found by actThemes_ET; its content is read and written through this field.
   */
  @NonNull
  public final AppCompatEditText actThemesET;

  @NonNull
  public final RecyclerView actThemesRV;

  /**
   * Stored as a SwitchCompat, so its checked state is available without a cast.
   */
  @NonNull
  public final SwitchCompat actThemesSC;

  @NonNull
  public final RecyclerView actThemesSpeechRV;

  /**
   * Nested binding built from the view found under actThemes_titleBar.
   */
  @NonNull
  public final IncludeTitleBinding actThemesTitleBar;

  /**
   * Private, so an instance exists only after bind has found all eleven views and built the title
   * bar binding.
   */
  private ActThemesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actMainRootIV,
      @NonNull TextView actThemesBase, @NonNull TextView actThemesBase2,
      @NonNull TextView actThemesBase3, @NonNull CardView actThemesCV,
      @NonNull CardView actThemesDoorPlateCV, @NonNull AppCompatEditText actThemesET,
      @NonNull RecyclerView actThemesRV, @NonNull SwitchCompat actThemesSC,
      @NonNull RecyclerView actThemesSpeechRV, @NonNull IncludeTitleBinding actThemesTitleBar) {
    this.rootView = rootView;
    this.actMainRootIV = actMainRootIV;
    this.actThemesBase = actThemesBase;
    this.actThemesBase2 = actThemesBase2;
    this.actThemesBase3 = actThemesBase3;
    this.actThemesCV = actThemesCV;
    this.actThemesDoorPlateCV = actThemesDoorPlateCV;
    this.actThemesET = actThemesET;
    this.actThemesRV = actThemesRV;
    this.actThemesSC = actThemesSC;
    this.actThemesSpeechRV = actThemesSpeechRV;
    this.actThemesTitleBar = actThemesTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false; when attaching is requested, the root is added
    // afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.act_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActThemesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // A break out of this block skips the constructor and leaves id holding the lookup that
    // failed.
    missingId: {
      id = R.id.actMain_root_IV;
      ImageView actMainRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainRootIV == null) {
        break missingId;
      }

      id = R.id.actThemes_base;
      TextView actThemesBase = ViewBindings.findChildViewById(rootView, id);
      if (actThemesBase == null) {
        break missingId;
      }

      id = R.id.actThemes_base2;
      TextView actThemesBase2 = ViewBindings.findChildViewById(rootView, id);
      if (actThemesBase2 == null) {
        break missingId;
      }

      id = R.id.actThemes_base3;
      TextView actThemesBase3 = ViewBindings.findChildViewById(rootView, id);
      if (actThemesBase3 == null) {
        break missingId;
      }

      id = R.id.actThemes_CV;
      CardView actThemesCV = ViewBindings.findChildViewById(rootView, id);
      if (actThemesCV == null) {
        break missingId;
      }

      id = R.id.actThemes_doorPlate_CV;
      CardView actThemesDoorPlateCV = ViewBindings.findChildViewById(rootView, id);
      if (actThemesDoorPlateCV == null) {
        break missingId;
      }

      id = R.id.actThemes_ET;
      AppCompatEditText actThemesET = ViewBindings.findChildViewById(rootView, id);
      if (actThemesET == null) {
        break missingId;
      }

      id = R.id.actThemes_RV;
      RecyclerView actThemesRV = ViewBindings.findChildViewById(rootView, id);
      if (actThemesRV == null) {
        break missingId;
      }

      id = R.id.actThemes_SC;
      SwitchCompat actThemesSC = ViewBindings.findChildViewById(rootView, id);
      if (actThemesSC == null) {
        break missingId;
      }

      id = R.id.actThemes_speech_RV;
      RecyclerView actThemesSpeechRV = ViewBindings.findChildViewById(rootView, id);
      if (actThemesSpeechRV == null) {
        break missingId;
      }

      id = R.id.actThemes_titleBar;
      View actThemesTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (actThemesTitleBar == null) {
        break missingId;
      }
      // The title bar is the last lookup here, so its nested bind runs only after all ten other
      // views have been found.
      IncludeTitleBinding binding_actThemesTitleBar = IncludeTitleBinding.bind(actThemesTitleBar);

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new ActThemesBinding((ConstraintLayout) rootView, actMainRootIV, actThemesBase,
          actThemesBase2, actThemesBase3, actThemesCV, actThemesDoorPlateCV, actThemesET,
          actThemesRV, actThemesSC, actThemesSpeechRV, binding_actThemesTitleBar);
    }
    // Example: if actThemes_SC is absent, id equals R.id.actThemes_SC here and the message ends
    // with id/actThemes_SC, while the later speech list and title bar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
