/*
 * Binds the views of the act_home layout to typed, non-null fields so callers can reach them
 * without their own lookups. Callers either use an inflate method, which inflates act_home and
 * hands the new root to bind, or call bind directly on a root they already have. bind looks up
 * each required view by id in a fixed order. It builds the binding only when every one of them is
 * found; otherwise it throws, naming the first id that was absent. Once built, the object holds
 * fixed view references and no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kelvin.yih.framework.customview.clock.ClockView;

import wp.gates.jly.R;
import wp.gates.jly.ui.customView.GLFrameSurface;
import wp.gates.jly.ui.customView.WifiImageView;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field
 * refers to a view already found with its declared type.
 */
public final class ActHomeBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; bind casts its argument to ConstraintLayout, so the
   * layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three RecyclerViews are only located here; a RecyclerView shows nothing until the caller
   * gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView actHomeApp1RV;

  @NonNull
  public final RecyclerView actHomeApp2RV;

  @NonNull
  public final RecyclerView actHomeApp3RV;

  @NonNull
  public final TextView actHomeCatEyeTV;

  @NonNull
  public final ImageView actHomeDoor;

  @NonNull
  public final CardView actHomeElevator;

  @NonNull
  public final TextView actHomeElevatorTV;

  @NonNull
  public final CardView actHomeNoticeCV;

  @NonNull
  public final TextView actHomeNoticeTV;

  /**
   * actMainBase1 and actMainBase4 are held as plain View, so callers get only View methods on them
   * without a cast.
   */
  @NonNull
  public final View actMainBase1;

  @NonNull
  public final CardView actMainBase2;

  @NonNull
  public final CardView actMainBase3;

  @NonNull
  public final View actMainBase4;

  @NonNull
  public final TextView actMainBaseeTV;

  @NonNull
  public final CardView actMainCatEye;

  @NonNull
  public final ImageView actMainCatEyeIV;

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
  public final GLFrameSurface actMainSV;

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
   * Copies each reference as given and performs no checks of its own, relying on bind to have
   * rejected absent views before calling it.
   */
  private ActHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView actHomeApp1RV,
      @NonNull RecyclerView actHomeApp2RV, @NonNull RecyclerView actHomeApp3RV,
      @NonNull TextView actHomeCatEyeTV, @NonNull ImageView actHomeDoor,
      @NonNull CardView actHomeElevator, @NonNull TextView actHomeElevatorTV,
      @NonNull CardView actHomeNoticeCV, @NonNull TextView actHomeNoticeTV,
      @NonNull View actMainBase1, @NonNull CardView actMainBase2, @NonNull CardView actMainBase3,
      @NonNull View actMainBase4, @NonNull TextView actMainBaseeTV, @NonNull CardView actMainCatEye,
      @NonNull ImageView actMainCatEyeIV, @NonNull TextView actMainCitiesTV,
      @NonNull ClockView actMainClockCV, @NonNull TextClock actMainDateTV,
      @NonNull Guideline actMainG, @NonNull TextView actMainHomeTV, @NonNull View actMainLine,
      @NonNull TextView actMainPlaybackTV, @NonNull GLFrameSurface actMainSV,
      @NonNull TextView actMainSetupTV, @NonNull TextView actMainTempTV,
      @NonNull TextClock actMainTimeRTV, @NonNull TextClock actMainTimeTV,
      @NonNull ImageView actMainWeatherIV, @NonNull TextView actMainWeatherTV,
      @NonNull WifiImageView actMainWifiIV, @NonNull CardView atcMainNoticeCV) {
    this.rootView = rootView;
    this.actHomeApp1RV = actHomeApp1RV;
    this.actHomeApp2RV = actHomeApp2RV;
    this.actHomeApp3RV = actHomeApp3RV;
    this.actHomeCatEyeTV = actHomeCatEyeTV;
    this.actHomeDoor = actHomeDoor;
    this.actHomeElevator = actHomeElevator;
    this.actHomeElevatorTV = actHomeElevatorTV;
    this.actHomeNoticeCV = actHomeNoticeCV;
    this.actHomeNoticeTV = actHomeNoticeTV;
    this.actMainBase1 = actMainBase1;
    this.actMainBase2 = actMainBase2;
    this.actMainBase3 = actMainBase3;
    this.actMainBase4 = actMainBase4;
    this.actMainBaseeTV = actMainBaseeTV;
    this.actMainCatEye = actMainCatEye;
    this.actMainCatEyeIV = actMainCatEyeIV;
    this.actMainCitiesTV = actMainCitiesTV;
    this.actMainClockCV = actMainClockCV;
    this.actMainDateTV = actMainDateTV;
    this.actMainG = actMainG;
    this.actMainHomeTV = actMainHomeTV;
    this.actMainLine = actMainLine;
    this.actMainPlaybackTV = actMainPlaybackTV;
    this.actMainSV = actMainSV;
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
    // Returns the root passed to bind; every child field refers to a view found beneath it.
    return rootView;
  }

  @NonNull
  public static ActHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params.
    // Attaching is done by hand below because an inflater that attaches returns the parent instead
    // of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.act_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is absent the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActHomeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the id that was
    // being looked up.
    int id;
    // Each lookup sets id first and breaks out on null, so the first absent view in this order is
    // the one reported and later ids are never checked. For example, if actHome_door is absent,
    // the four lookups before it succeed, id holds R.id.actHome_door, and control jumps to the
    // throw below.
    missingId: {
      id = R.id.actHome_app1_RV;
      // findChildViewById searches beneath rootView and returns null when no view matches. The
      // result goes into a typed local, so a view with this id but an unrelated class throws
      // ClassCastException instead of breaking out.
      RecyclerView actHomeApp1RV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeApp1RV == null) {
        break missingId;
      }

      id = R.id.actHome_app2_RV;
      RecyclerView actHomeApp2RV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeApp2RV == null) {
        break missingId;
      }

      id = R.id.actHome_app3_RV;
      RecyclerView actHomeApp3RV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeApp3RV == null) {
        break missingId;
      }

      id = R.id.actHome_catEye_TV;
      TextView actHomeCatEyeTV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeCatEyeTV == null) {
        break missingId;
      }

      id = R.id.actHome_door;
      ImageView actHomeDoor = ViewBindings.findChildViewById(rootView, id);
      if (actHomeDoor == null) {
        break missingId;
      }

      id = R.id.actHome_elevator;
      CardView actHomeElevator = ViewBindings.findChildViewById(rootView, id);
      if (actHomeElevator == null) {
        break missingId;
      }

      id = R.id.actHome_elevator_TV;
      TextView actHomeElevatorTV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeElevatorTV == null) {
        break missingId;
      }

      id = R.id.actHome_notice_CV;
      CardView actHomeNoticeCV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeNoticeCV == null) {
        break missingId;
      }

      id = R.id.actHome_notice_TV;
      TextView actHomeNoticeTV = ViewBindings.findChildViewById(rootView, id);
      if (actHomeNoticeTV == null) {
        break missingId;
      }

      id = R.id.actMain_base1;
      View actMainBase1 = ViewBindings.findChildViewById(rootView, id);
      if (actMainBase1 == null) {
        break missingId;
      }

      id = R.id.actMain_base2;
      CardView actMainBase2 = ViewBindings.findChildViewById(rootView, id);
      if (actMainBase2 == null) {
        break missingId;
      }

      id = R.id.actMain_base3;
      CardView actMainBase3 = ViewBindings.findChildViewById(rootView, id);
      if (actMainBase3 == null) {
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

      id = R.id.actMain_catEye_IV;
      ImageView actMainCatEyeIV = ViewBindings.findChildViewById(rootView, id);
      if (actMainCatEyeIV == null) {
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

      id = R.id.actMain_SV;
      GLFrameSurface actMainSV = ViewBindings.findChildViewById(rootView, id);
      if (actMainSV == null) {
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

      // Reached only when all 32 lookups have succeeded; the root itself must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActHomeBinding((ConstraintLayout) rootView, actHomeApp1RV, actHomeApp2RV,
          actHomeApp3RV, actHomeCatEyeTV, actHomeDoor, actHomeElevator, actHomeElevatorTV,
          actHomeNoticeCV, actHomeNoticeTV, actMainBase1, actMainBase2, actMainBase3, actMainBase4,
          actMainBaseeTV, actMainCatEye, actMainCatEyeIV, actMainCitiesTV, actMainClockCV,
          actMainDateTV, actMainG, actMainHomeTV, actMainLine, actMainPlaybackTV, actMainSV,
          actMainSetupTV, actMainTempTV, actMainTimeRTV, actMainTimeTV, actMainWeatherIV,
          actMainWeatherTV, actMainWifiIV, atcMainNoticeCV);
    }
    // Converts the numeric id into its resource name, in the form package:id/entry, so the message
    // names the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as this exception at bind time rather than as a null field
    // found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
