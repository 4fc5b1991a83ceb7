/*
 * Binds the item_user_info layout, a ConstraintLayout root holding a CardView, an ImageView, a
 * TextView and four EditTexts, all found by ID. Both inflate overloads create the root from
 * R.layout.item_user_info and pass it to bind; bind walks the seven IDs in a fixed order and
 * builds the binding only if every one resolves, so each public field is non-null once an instance
 * exists.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class ItemUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemUserInfoAvatarsCV;

  @NonNull
  public final ImageView itemUserInfoAvatarsIV;

  /**
   * Typed TextView, unlike the four EditText fields, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView itemUserInfoFaceET;

  @NonNull
  public final EditText itemUserInfoIdET;

  @NonNull
  public final EditText itemUserInfoNameET;

  @NonNull
  public final EditText itemUserInfoPasswordET;

  @NonNull
  public final EditText itemUserInfoPhoneET;

  private ItemUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemUserInfoAvatarsCV, @NonNull ImageView itemUserInfoAvatarsIV,
      @NonNull TextView itemUserInfoFaceET, @NonNull EditText itemUserInfoIdET,
      @NonNull EditText itemUserInfoNameET, @NonNull EditText itemUserInfoPasswordET,
      @NonNull EditText itemUserInfoPhoneET) {
    this.rootView = rootView;
    this.itemUserInfoAvatarsCV = itemUserInfoAvatarsCV;
    this.itemUserInfoAvatarsIV = itemUserInfoAvatarsIV;
    this.itemUserInfoFaceET = itemUserInfoFaceET;
    this.itemUserInfoIdET = itemUserInfoIdET;
    this.itemUserInfoNameET = itemUserInfoNameET;
    this.itemUserInfoPasswordET = itemUserInfoPasswordET;
    this.itemUserInfoPhoneET = itemUserInfoPhoneET;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root layout parameters from that
    // parent while leaving it detached until the addView below.
    View root = inflater.inflate(R.layout.item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one exit: each assigns id first, so a break carries the ID that failed;
    // if itemUserInfo_phone_ET is the only absent view, all six earlier lookups succeed and the
    // exception names itemUserInfo_phone_ET.
    missingId: {
      id = R.id.itemUserInfo_avatars_CV;
      // ViewBindings.findChildViewById returns null instead of throwing when nothing under the
      // root carries the ID, which is what the null checks rely on.
      CardView itemUserInfoAvatarsCV = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoAvatarsCV == null) {
        break missingId;
      }

      id = R.id.itemUserInfo_avatars_IV;
      ImageView itemUserInfoAvatarsIV = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoAvatarsIV == null) {
        break missingId;
      }

      id = R.id.itemUserInfo_face_ET;
      TextView itemUserInfoFaceET = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoFaceET == null) {
        break missingId;
      }

      id = R.id.itemUserInfo_id_ET;
      EditText itemUserInfoIdET = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoIdET == null) {
        break missingId;
      }

      id = R.id.itemUserInfo_name_ET;
      EditText itemUserInfoNameET = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoNameET == null) {
        break missingId;
      }

      id = R.id.itemUserInfo_password_ET;
      EditText itemUserInfoPasswordET = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoPasswordET == null) {
        break missingId;
      }

      id = R.id.itemUserInfo_phone_ET;
      EditText itemUserInfoPhoneET = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoPhoneET == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all children are found, so a root of another
      // type that has those children throws ClassCastException here.
      return new ItemUserInfoBinding((ConstraintLayout) rootView, itemUserInfoAvatarsCV,
          itemUserInfoAvatarsIV, itemUserInfoFaceET, itemUserInfoIdET, itemUserInfoNameET,
          itemUserInfoPasswordET, itemUserInfoPhoneET);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
