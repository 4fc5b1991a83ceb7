/*
 * Binds the views of the act_main layout to typed, non-null fields. The inflate methods inflate
 * act_main and pass the root to bind, and bind can also be called on an existing root. bind checks
 * 22 required ids in a fixed order. It either returns a binding that holds all of them or throws,
 * naming the first one that is absent.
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
import wp.gates.jly.ui.customView.WifiImageView;

/**
 * The constructor is private, so only bind creates instances, and no field is null once an
 * instance exists.
 */
public final class ActMainBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts its argument to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actMainAIV;

  @NonNull
  public final View actMainBase1;

  /**
   * actMainBase2 is typed as a plain View here, while ActHomeBinding holds its actMain_base2 as a
   * CardView. Code shared by both bindings can rely only on View methods for it.
   */
  @NonNull
  public final View actMainBase2;

  @NonNull
  public final View actMainBase4;

  @NonNull
  public final TextView actMainBaseeTV;

  @NonNull
  public final CardView actMainCatEye;

  @NonNull
  public final TextView actMainCitiesTV;

  @NonNull
  public final ClockView actMainClockCV;

  @NonNull
  public final TextClock actMainDateTV;

  @NonNull
  public final Guideline actMainG;

  @NonNull
  public final TextView actMainHomeTV;

  @NonNull
  public final View actMainLine;

  @NonNull
  public final TextView actMainPlaybackTV;

  @NonNull
  public final ImageView actMainRootIV;

  @NonNull
  public final TextView actMainSetupTV;

  @NonNull
  public final TextView actMainTempTV;

  @NonNull
  public final TextClock actMainTimeRTV;

  @NonNull
  public final TextClock actMainTimeTV;

  @NonNull
  public final ImageView actMainWeatherIV;

  @NonNull
  public final TextView actMainWeatherTV;

  @NonNull
  public final WifiImageView actMainWifiIV;

  @NonNull
  public final CardView atcMainNoticeCV;

  /**
   * Only stores references; all existence and type checks happen in bind before this runs.
   */
  private ActMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actMainAIV,
      @NonNull View actMainBase1, @NonNull View actMainBase2, @NonNull View actMainBase4,
      @NonNull TextView actMainBaseeTV, @NonNull CardView actMainCatEye,
      @NonNull TextView actMainCitiesTV, @NonNull ClockView actMainClockCV,
      @NonNull TextClock actMainDateTV, @NonNull Guideline actMainG,
      @NonNull TextView actMainHomeTV, @NonNull View actMainLine,
      @NonNull TextView actMainPlaybackTV, @NonNull ImageView actMainRootIV,
      @NonNull TextView actMainSetupTV, @NonNull TextView actMainTempTV,
      @NonNull TextClock actMainTimeRTV, @NonNull TextClock actMainTimeTV,
      @NonNull ImageView actMainWeatherIV, @NonNull TextView actMainWeatherTV,
      @NonNull WifiImageView actMainWifiIV, @NonNull CardView atcMainNoticeCV) {
    this.rootView = rootView;
    this.actMainAIV = actMainAIV;
    this.actMainBase1 = actMainBase1;
    this.actMainBase2 = actMainBase2;
    this.actMainBase4 = actMainBase4;
    this.actMainBaseeTV = actMainBaseeTV;
    this.actMainCatEye = actMainCatEye;
    this.actMainCitiesTV = actMainCitiesTV;
    this.actMainClockCV = actMainClockCV;
    this.actMainDateTV = actMainDateTV;
    this.actMainG = actMainG;
    this.actMainHomeTV = actMainHomeTV;
    this.actMainLine = actMainLine;
    this.actMainPlaybackTV = actMainPlaybackTV;
    this.actMainRootIV = actMainRootIV;
    this.actMainSetupTV = actMainSetupTV;
    this.actMainTempTV = actMainTempTV;
    this.actMainTimeRTV = actMainTimeRTV;
    this.actMainTimeTV = actMainTimeTV;
    this.actMainWeatherIV = actMainWeatherIV;
    this.actMainWeatherTV = actMainWeatherTV;
    this.actMainWifiIV = actMainWifiIV;
    this.atcMainNoticeCV = atcMainNoticeCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because an inflater that attaches returns the parent, not
    // the layout root. parent still supplies layout params, and attaching is done by hand
    // afterwards.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails after addView has
    // already taken place.
    return bind(root);
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id being looked up is still known after a break.
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id still set. For
    // example, if actMain_line is absent, id holds R.id.actMain_line at the break, and
    // actMain_playback_TV and the ids after it are never looked up.
    missingId: {
      id = R.id.actMain_a_IV;
      // The lookup's generic result is assigned to a typed local. A view with this id but an
      // unrelated class therefore throws ClassCastException here instead of reaching the null
      // check.
      ImageView actMainAIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainAIV == null) {
        break missingId;
      }

      id = R.id.actMain_base1;
      View actMainBase1 = ViewBindings.findChildViewById(rootView, id);
      if (actMainBase1 == null) {
        break missingId;
      }

      id = R.id.actMain_base2;
      View actMainBase2 = ViewBindings.findChildViewById(rootView, id);
      if (actMainBase2 == null) {
        break missingId;
      }

      id = R.id.actMain_base4;
      View actMainBase4 = ViewBindings.findChildViewById(rootView, id);
      if (actMainBase4 == null) {
        break missingId;
      }

      id = R.id.actMain_basee_TV;
      TextView actMainBaseeTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainBaseeTV == null) {
        break missingId;
      }

      id = R.id.actMain_catEye;
      CardView actMainCatEye = ViewBindings.findChildViewById(rootView, id);
      if (actMainCatEye == null) {
        break missingId;
      }

      id = R.id.actMain_cities_TV;
      TextView actMainCitiesTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainCitiesTV == null) {
        break missingId;
      }

      id = R.id.actMain_clock_CV;
      ClockView actMainClockCV = ViewBindings.findChildViewById(rootView, id);
      if (actMainClockCV == null) {
        break missingId;
      }

      id = R.id.actMain_date_TV;
      TextClock actMainDateTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainDateTV == null) {
        break missingId;
      }

      id = R.id.actMain_g;
      Guideline actMainG = ViewBindings.findChildViewById(rootView, id);
      if (actMainG == null) {
        break missingId;
      }

      id = R.id.actMain_home_TV;
      TextView actMainHomeTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainHomeTV == null) {
        break missingId;
      }

      id = R.id.actMain_line;
      View actMainLine = ViewBindings.findChildViewById(rootView, id);
      if (actMainLine == null) {
        break missingId;
      }

      id = R.id.actMain_playback_TV;
      TextView actMainPlaybackTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainPlaybackTV == null) {
        break missingId;
      }

      id = R.id.actMain_root_IV;
      ImageView actMainRootIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainRootIV == null) {
        break missingId;
      }

      id = R.id.actMain_setup_TV;
      TextView actMainSetupTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainSetupTV == null) {
        break missingId;
      }

      id = R.id.actMain_temp_TV;
      TextView actMainTempTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainTempTV == null) {
        break missingId;
      }

      id = R.id.actMain_timeR_TV;
      TextClock actMainTimeRTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainTimeRTV == null) {
        break missingId;
      }

      id = R.id.actMain_time_TV;
      TextClock actMainTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainTimeTV == null) {
        break missingId;
      }

      id = R.id.actMain_weather_IV;
      ImageView actMainWeatherIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainWeatherIV == null) {
        break missingId;
      }

      id = R.id.actMain_weather_TV;
      TextView actMainWeatherTV = ViewBindings.findChildViewById(rootView, id);
      if (actMainWeatherTV == null) {
        break missingId;
      }

      id = R.id.actMain_wifi_IV;
      WifiImageView actMainWifiIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainWifiIV == null) {
        break missingId;
      }

      id = R.id.atcMain_notice_CV;
      CardView atcMainNoticeCV = ViewBindings.findChildViewById(rootView, id);
      if (atcMainNoticeCV == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; rootView itself must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActMainBinding((ConstraintLayout) rootView, actMainAIV, actMainBase1, actMainBase2,
          actMainBase4, actMainBaseeTV, actMainCatEye, actMainCitiesTV, actMainClockCV,
          actMainDateTV, actMainG, actMainHomeTV, actMainLine, actMainPlaybackTV, actMainRootIV,
          actMainSetupTV, actMainTempTV, actMainTimeRTV, actMainTimeTV, actMainWeatherIV,
          actMainWeatherTV, actMainWifiIV, atcMainNoticeCV);
    }
    // Turns the numeric id left by the break into its resource name, package:id/entry, so the
    // message names the missing id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
