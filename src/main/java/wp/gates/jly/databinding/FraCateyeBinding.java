/*
 * Holds direct references to the nineteen required child views of the fra_cateye layout, so
 * callers can skip repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks each id up beneath that root in a fixed order and throws on the
 * first one that is absent. Only when every lookup succeeds does it call the private constructor,
 * so each public field is non-null and fixed for the life of the binding. The layout root must be
 * a ConstraintLayout, because bind casts it.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.clock.ClockView;

import wp.gates.jly.R;

public final class FraCateyeBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot; it is the same object that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView atcMainNoticeCV;

  @NonNull
  public final View fraCateyeBase1;

  @NonNull
  public final View fraCateyeBase2;

  @NonNull
  public final View fraCateyeBase4;

  @NonNull
  public final CardView fraCateyeCatEye;

  @NonNull
  public final ClockView fraCateyeClockCV;

  @NonNull
  public final TextClock fraCateyeDateTV;

  @NonNull
  public final Guideline fraCateyeG;

  @NonNull
  public final TextView fraCateyeHomeTV;

  @NonNull
  public final View fraCateyeLine;

  @NonNull
  public final TextView fraCateyePlaybackTV;

  @NonNull
  public final ImageView fraCateyeRootIV;

  @NonNull
  public final TextView fraCateyeSetupTV;

  @NonNull
  public final TextView fraCateyeTempTV;

  @NonNull
  public final TextClock fraCateyeTimeRTV;

  @NonNull
  public final TextClock fraCateyeTimeTV;

  @NonNull
  public final ImageView fraCateyeWeatherIV;

  @NonNull
  public final TextView fraCateyeWeatherTV;

  @NonNull
  public final ImageView fraCateyeWifiIV;

  /**
   * Private, so an instance can only come from bind (directly or through inflate), which has
   * already checked that none of these arguments is null.
   */
  private FraCateyeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView atcMainNoticeCV,
      @NonNull View fraCateyeBase1, @NonNull View fraCateyeBase2, @NonNull View fraCateyeBase4,
      @NonNull CardView fraCateyeCatEye, @NonNull ClockView fraCateyeClockCV,
      @NonNull TextClock fraCateyeDateTV, @NonNull Guideline fraCateyeG,
      @NonNull TextView fraCateyeHomeTV, @NonNull View fraCateyeLine,
      @NonNull TextView fraCateyePlaybackTV, @NonNull ImageView fraCateyeRootIV,
      @NonNull TextView fraCateyeSetupTV, @NonNull TextView fraCateyeTempTV,
      @NonNull TextClock fraCateyeTimeRTV, @NonNull TextClock fraCateyeTimeTV,
      @NonNull ImageView fraCateyeWeatherIV, @NonNull TextView fraCateyeWeatherTV,
      @NonNull ImageView fraCateyeWifiIV) {
    this.rootView = rootView;
    this.atcMainNoticeCV = atcMainNoticeCV;
    this.fraCateyeBase1 = fraCateyeBase1;
    this.fraCateyeBase2 = fraCateyeBase2;
    this.fraCateyeBase4 = fraCateyeBase4;
    this.fraCateyeCatEye = fraCateyeCatEye;
    this.fraCateyeClockCV = fraCateyeClockCV;
    this.fraCateyeDateTV = fraCateyeDateTV;
    this.fraCateyeG = fraCateyeG;
    this.fraCateyeHomeTV = fraCateyeHomeTV;
    this.fraCateyeLine = fraCateyeLine;
    this.fraCateyePlaybackTV = fraCateyePlaybackTV;
    this.fraCateyeRootIV = fraCateyeRootIV;
    this.fraCateyeSetupTV = fraCateyeSetupTV;
    this.fraCateyeTempTV = fraCateyeTempTV;
    this.fraCateyeTimeRTV = fraCateyeTimeRTV;
    this.fraCateyeTimeTV = fraCateyeTimeTV;
    this.fraCateyeWeatherIV = fraCateyeWeatherIV;
    this.fraCateyeWeatherTV = fraCateyeWeatherTV;
    this.fraCateyeWifiIV = fraCateyeWifiIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached, so the root gets no layout params from a parent
   * and the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static FraCateyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraCateyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while deferring the add to the next step, so the root is attached at most once.
    View root = inflater.inflate(R.layout.fra_cateye, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    // bind runs after the add, so if a required view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FraCateyeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that failed. The block ends in a return, so control reaches the code after it only
    // through a break.
    missingId: {
      id = R.id.atcMain_notice_CV;
      // findChildViewById returns null when no view below rootView has the id. The result is typed
      // as CardView, so a view of another class under this id fails with ClassCastException rather
      // than a null.
      CardView atcMainNoticeCV = ViewBindings.findChildViewById(rootView, id);
      if (atcMainNoticeCV == null) {
        break missingId;
      }

      id = R.id.fraCateye_base1;
      View fraCateyeBase1 = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeBase1 == null) {
        break missingId;
      }

      id = R.id.fraCateye_base2;
      View fraCateyeBase2 = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeBase2 == null) {
        break missingId;
      }

      id = R.id.fraCateye_base4;
      View fraCateyeBase4 = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeBase4 == null) {
        break missingId;
      }

      id = R.id.fraCateye_catEye;
      CardView fraCateyeCatEye = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeCatEye == null) {
        break missingId;
      }

      id = R.id.fraCateye_clock_CV;
      ClockView fraCateyeClockCV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeClockCV == null) {
        break missingId;
      }

      id = R.id.fraCateye_date_TV;
      TextClock fraCateyeDateTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeDateTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_g;
      // The Guideline is required like every other view, so a layout variant without it fails
      // here.
      Guideline fraCateyeG = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeG == null) {
        break missingId;
      }

      id = R.id.fraCateye_home_TV;
      TextView fraCateyeHomeTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeHomeTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_line;
      View fraCateyeLine = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeLine == null) {
        break missingId;
      }

      id = R.id.fraCateye_playback_TV;
      TextView fraCateyePlaybackTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyePlaybackTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_root_IV;
      ImageView fraCateyeRootIV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeRootIV == null) {
        break missingId;
      }

      id = R.id.fraCateye_setup_TV;
      TextView fraCateyeSetupTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeSetupTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_temp_TV;
      TextView fraCateyeTempTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeTempTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_timeR_TV;
      TextClock fraCateyeTimeRTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeTimeRTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_time_TV;
      TextClock fraCateyeTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeTimeTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_weather_IV;
      ImageView fraCateyeWeatherIV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeWeatherIV == null) {
        break missingId;
      }

      id = R.id.fraCateye_weather_TV;
      TextView fraCateyeWeatherTV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeWeatherTV == null) {
        break missingId;
      }

      id = R.id.fraCateye_wifi_IV;
      ImageView fraCateyeWifiIV = ViewBindings.findChildViewById(rootView, id);
      if (fraCateyeWifiIV == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast still throws ClassCastException
      // if the inflated root is not a ConstraintLayout, even though every child was found.
      return new FraCateyeBinding((ConstraintLayout) rootView, atcMainNoticeCV, fraCateyeBase1,
          fraCateyeBase2, fraCateyeBase4, fraCateyeCatEye, fraCateyeClockCV, fraCateyeDateTV,
          fraCateyeG, fraCateyeHomeTV, fraCateyeLine, fraCateyePlaybackTV, fraCateyeRootIV,
          fraCateyeSetupTV, fraCateyeTempTV, fraCateyeTimeRTV, fraCateyeTimeTV, fraCateyeWeatherIV,
          fraCateyeWeatherTV, fraCateyeWifiIV);
    }
    // Example: if fraCateye_home_TV is absent, the break leaves id at R.id.fraCateye_home_TV, and
    // getResourceName returns its full package:id/fraCateye_home_TV form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the failing one are never run, so only the first absent id is reported even
    // when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
