package kelvin.yih.framework.customview.toast;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import kelvin.yih.framework.R;
import kelvin.yih.framework.databinding.ToastLayoutBinding;

/**
 * Toasts on toast_layout: an icon and the text on a card in the colour of their kind.
 */
public class Toast {

    public static android.widget.Toast error(Context context, CharSequence text) {
        return make(context, text, R.drawable.ic_clear_white_24dp, R.color.errorColor);
    }

    public static android.widget.Toast info(Context context, CharSequence text) {
        return make(context, text, R.drawable.ic_info_outline_white_24dp, R.color.infoColor);
    }

    public static android.widget.Toast warning(Context context, CharSequence text) {
        return make(context, text, R.drawable.ic_error_outline_white_24dp, R.color.warningColor);
    }

    @SuppressWarnings("deprecation")
    private static android.widget.Toast make(Context context, CharSequence text, int icon, int color) {
        ToastLayoutBinding vb = ToastLayoutBinding.inflate(LayoutInflater.from(context));
        vb.toastIcon.setImageResource(icon);
        vb.toastText.setText(text);
        vb.toastRoot.setCardBackgroundColor(ContextCompat.getColor(context, color));
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setView(vb.getRoot());
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        Config config = Config.getInstance();
        if (config.gravity != Config.DEFAULT_GRAVITY)
            toast.setGravity(config.gravity, 0, 0);
        return toast;
    }

    /**
     * Where the toasts that follow appear; the system's place until a gravity is set.
     */
    public static class Config {
        private static final int DEFAULT_GRAVITY = -1;
        private static final Config INSTANCE = new Config();
        private int gravity = DEFAULT_GRAVITY;

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    }
}
