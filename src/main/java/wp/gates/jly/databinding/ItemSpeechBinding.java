/*
 * Binds the item_speech layout: a CardView root plus one TextView looked up by
 * R.id.itemSpeech_name_TV. The inflate overloads inflate the layout and pass its root to bind, so
 * a binding object exists only once that TextView has been found.
 */
package wp.gates.jly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import wp.gates.jly.R;

@SuppressWarnings("ALL")
public final class ItemSpeechBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemSpeechNameTV;

  private ItemSpeechBinding(@NonNull CardView rootView, @NonNull TextView itemSpeechNameTV) {
    this.rootView = rootView;
    this.itemSpeechNameTV = itemSpeechNameTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeechBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemSpeech_name_TV;
      TextView itemSpeechNameTV = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeechNameTV == null) {
        break missingId;
      }

      return new ItemSpeechBinding((CardView) rootView, itemSpeechNameTV);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its resource name for the
    // message, so a missing name TextView is reported by the name of R.id.itemSpeech_name_TV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
