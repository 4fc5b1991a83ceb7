/*
 * Binds PasswordKey items to keypad rows. An item without key text gets a key code from its
 * position, positions 0 to 8 giving keys 1 to 9, 9 star, 10 zero and 11 pound, and setKeyCode
 * fills the text. Each row shows its key and reports clicks with its position and item to the
 * adapter's listener.
 */
package wp.gates.jly.ui.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import kelvin.yih.framework.customview.adapter.BaseAdapter;
import kelvin.yih.framework.customview.adapter.BaseViewHolder;

import wp.gates.jly.databinding.ItemKeyBinding;
import wp.gates.jly.model.entity.PasswordKey;

public class PasswordKeyAdapter extends BaseAdapter<PasswordKey, ItemKeyBinding, BaseViewHolder<ItemKeyBinding>> {
    @Override
    protected BaseViewHolder<ItemKeyBinding> onCreateViewHolder(ItemKeyBinding viewBinding) {
        return new BaseViewHolder<>(viewBinding);
    }

    @Override
    protected ItemKeyBinding getViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemKeyBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ItemKeyBinding> holder, int position) {
        PasswordKey key = getItem(position);
        // Items with key text keep it, so the mapping applies once per item; an empty item at
        // position 10 gets KEYCODE_0 and shows 0.
        if (TextUtils.isEmpty(key.key)) {
            // Positions past 11 match no case and the key stays empty.
            switch (position) {
                case 0:
                    key.setKeyCode(KeyEvent.KEYCODE_1);
                    break;
                case 1:
                    key.setKeyCode(KeyEvent.KEYCODE_2);

                    break;
                case 2:
                    key.setKeyCode(KeyEvent.KEYCODE_3);
                    break;
                case 3:
                    key.setKeyCode(KeyEvent.KEYCODE_4);

                    break;
                case 4:
                    key.setKeyCode(KeyEvent.KEYCODE_5);

                    break;
                case 5:
                    key.setKeyCode(KeyEvent.KEYCODE_6);

                    break;
                case 6:
                    key.setKeyCode(KeyEvent.KEYCODE_7);
                    break;
                case 7:
                    key.setKeyCode(KeyEvent.KEYCODE_8);
                    break;
                case 8:
                    key.setKeyCode(KeyEvent.KEYCODE_9);
                    break;
                case 9:
                    key.setKeyCode(KeyEvent.KEYCODE_STAR);
                    break;
                case 10:
                    key.setKeyCode(KeyEvent.KEYCODE_0);
                    break;
                case 11:
                    key.setKeyCode(KeyEvent.KEYCODE_POUND);

                    break;
            }

        }
        // Shows only the digit or symbol; letters stay unused here.
        holder.vb.itemKeyTV.setText(key.key);
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, clicks are dropped.
        holder.itemView.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onClick(position, key);
            }
        });
    }
}
