/*
 * Binds the seventeen child views of the secondary screen layout, whose ids all start with
 * actDoorway, into typed final fields. inflate builds the tree from R.layout.act_vice_screen and
 * passes its root to bind. bind looks up each id in a fixed order and stops at the first one not
 * found. Three of the children are include roots, and bind builds a nested binding for each right
 * after finding it, so callers get the capture, doorbell and keyboard sections as binding objects
 * of their own. The private constructor runs only once every lookup has succeeded.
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

import kelvin.yih.framework.customview.video.FitVideoView;

import wp.gates.jly.R;

/**
 * 副屏
 */
public final class ActViceScreenBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the given view to ConstraintLayout, so a layout with a
     * different root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actDoorwayAnimationIV;

    /**
     * A second ConstraintLayout nested inside the root, separate from rootView.
     */
    @NonNull
    public final ConstraintLayout actDoorwayCL;

    /**
     * Nested binding for the included capture section. The three Include*Binding fields are each
     * built by that type's own bind from the include's root view, not by this class.
     */
    @NonNull
    public final IncludeCaptureFaceBinding actDoorwayCapture;

    /**
     * Typed as TextClock, a platform widget that formats and refreshes the current time on its
     * own. Nothing in this class sets its text.
     */
    @NonNull
    public final TextClock actDoorwayDateTV;

    @NonNull
    public final TextView actDoorwayDoorPlateTV;

    @NonNull
    public final IncludeDoorbellBinding actDoorwayDoorbell;

    @NonNull
    public final Guideline actDoorwayHGL;

    @NonNull
    public final IncludeKeyboardBinding actDoorwayKeyboard;

    /**
     * Typed as CardView, and the lookup result is assigned to that type. If the layout element
     * with this id is some other kind of view, bind throws ClassCastException instead of the
     * missing-view exception.
     */
    @NonNull
    public final CardView actDoorwayRecordIV;

    @NonNull
    public final ImageView actDoorwayRootIV;

    @NonNull
    public final TextView actDoorwayTempTV;

    @NonNull
    public final TextClock actDoorwayTimeTV;

    @NonNull
    public final TextView actDoorwayTopPlateTV;

    @NonNull
    public final Guideline actDoorwayVGL;

    /**
     * Video view of type FitVideoView. This binding only holds the reference and does not
     * configure or start it.
     */
    @NonNull
    public final FitVideoView actDoorwayVV;

    @NonNull
    public final ImageView actDoorwayWeatherIV;

    @NonNull
    public final TextView actDoorwayWeatherTV;

    private ActViceScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actDoorwayAnimationIV, @NonNull ConstraintLayout actDoorwayCL,
            @NonNull IncludeCaptureFaceBinding actDoorwayCapture, @NonNull TextClock actDoorwayDateTV,
            @NonNull TextView actDoorwayDoorPlateTV, @NonNull IncludeDoorbellBinding actDoorwayDoorbell,
            @NonNull Guideline actDoorwayHGL, @NonNull IncludeKeyboardBinding actDoorwayKeyboard,
            @NonNull CardView actDoorwayRecordIV, @NonNull ImageView actDoorwayRootIV,
            @NonNull TextView actDoorwayTempTV, @NonNull TextClock actDoorwayTimeTV,
            @NonNull TextView actDoorwayTopPlateTV, @NonNull Guideline actDoorwayVGL,
            @NonNull FitVideoView actDoorwayVV, @NonNull ImageView actDoorwayWeatherIV,
            @NonNull TextView actDoorwayWeatherTV) {
        this.rootView = rootView;
        this.actDoorwayAnimationIV = actDoorwayAnimationIV;
        this.actDoorwayCL = actDoorwayCL;
        this.actDoorwayCapture = actDoorwayCapture;
        this.actDoorwayDateTV = actDoorwayDateTV;
        this.actDoorwayDoorPlateTV = actDoorwayDoorPlateTV;
        this.actDoorwayDoorbell = actDoorwayDoorbell;
        this.actDoorwayHGL = actDoorwayHGL;
        this.actDoorwayKeyboard = actDoorwayKeyboard;
        this.actDoorwayRecordIV = actDoorwayRecordIV;
        this.actDoorwayRootIV = actDoorwayRootIV;
        this.actDoorwayTempTV = actDoorwayTempTV;
        this.actDoorwayTimeTV = actDoorwayTimeTV;
        this.actDoorwayTopPlateTV = actDoorwayTopPlateTV;
        this.actDoorwayVGL = actDoorwayVGL;
        this.actDoorwayVV = actDoorwayVV;
        this.actDoorwayWeatherIV = actDoorwayWeatherIV;
        this.actDoorwayWeatherTV = actDoorwayWeatherTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActViceScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // window or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActViceScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. When it is true, the root is added by
        // addView below, which throws if parent is null.
        View root = inflater.inflate(R.layout.act_vice_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActViceScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was
        // missing. Order matters here: the first gap in this sequence is the one reported, and ids
        // after it are never checked.
        missingId: {
            id = R.id.actDoorway_animation_IV;
            ImageView actDoorwayAnimationIV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayAnimationIV == null) {
                break missingId;
            }

            id = R.id.actDoorway_CL;
            ConstraintLayout actDoorwayCL = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayCL == null) {
                break missingId;
            }

            id = R.id.actDoorway_capture;
            View actDoorwayCapture = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayCapture == null) {
                break missingId;
            }
            // The capture include is wrapped immediately, before the lookups that follow it. If
            // its nested bind fails, none of the later ids are checked.
            IncludeCaptureFaceBinding binding_actDoorwayCapture = IncludeCaptureFaceBinding.bind(actDoorwayCapture);

            id = R.id.actDoorway_date_TV;
            TextClock actDoorwayDateTV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayDateTV == null) {
                break missingId;
            }

            id = R.id.actDoorway_doorPlate_TV;
            TextView actDoorwayDoorPlateTV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayDoorPlateTV == null) {
                break missingId;
            }

            id = R.id.actDoorway_doorbell;
            View actDoorwayDoorbell = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayDoorbell == null) {
                break missingId;
            }
            // The doorbell include is wrapped as soon as it is found, in the same way as the
            // capture include.
            IncludeDoorbellBinding binding_actDoorwayDoorbell = IncludeDoorbellBinding.bind(actDoorwayDoorbell);

            id = R.id.actDoorway_h_GL;
            Guideline actDoorwayHGL = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayHGL == null) {
                break missingId;
            }

            id = R.id.actDoorway_keyboard;
            View actDoorwayKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayKeyboard == null) {
                break missingId;
            }
            // The keyboard include is wrapped as soon as it is found. It is the last of the three
            // nested bindings built in this method.
            IncludeKeyboardBinding binding_actDoorwayKeyboard = IncludeKeyboardBinding.bind(actDoorwayKeyboard);

            id = R.id.actDoorway_record_IV;
            CardView actDoorwayRecordIV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayRecordIV == null) {
                break missingId;
            }

            id = R.id.actDoorway_root_IV;
            ImageView actDoorwayRootIV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayRootIV == null) {
                break missingId;
            }

            id = R.id.actDoorway_temp_TV;
            TextView actDoorwayTempTV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayTempTV == null) {
                break missingId;
            }

            id = R.id.actDoorway_time_TV;
            TextClock actDoorwayTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayTimeTV == null) {
                break missingId;
            }

            id = R.id.actDoorway_topPlate_TV;
            TextView actDoorwayTopPlateTV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayTopPlateTV == null) {
                break missingId;
            }

            id = R.id.actDoorway_v_GL;
            Guideline actDoorwayVGL = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayVGL == null) {
                break missingId;
            }

            id = R.id.actDoorway_VV;
            FitVideoView actDoorwayVV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayVV == null) {
                break missingId;
            }

            id = R.id.actDoorway_weather_IV;
            ImageView actDoorwayWeatherIV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayWeatherIV == null) {
                break missingId;
            }

            id = R.id.actDoorway_weather_TV;
            TextView actDoorwayWeatherTV = ViewBindings.findChildViewById(rootView, id);
            if (actDoorwayWeatherTV == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups have succeeded. The three include slots
            // receive the nested bindings, not the raw include views found earlier.
            return new ActViceScreenBinding((ConstraintLayout) rootView, actDoorwayAnimationIV,
                    actDoorwayCL, binding_actDoorwayCapture, actDoorwayDateTV, actDoorwayDoorPlateTV,
                    binding_actDoorwayDoorbell, actDoorwayHGL, binding_actDoorwayKeyboard, actDoorwayRecordIV,
                    actDoorwayRootIV, actDoorwayTempTV, actDoorwayTimeTV, actDoorwayTopPlateTV,
                    actDoorwayVGL, actDoorwayVV, actDoorwayWeatherIV, actDoorwayWeatherTV);
        }
        // Example: if actDoorway_h_GL is absent, the capture and doorbell includes have already
        // been bound and id holds R.id.actDoorway_h_GL. The message names that resource, and later
        // ids such as actDoorway_VV are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
