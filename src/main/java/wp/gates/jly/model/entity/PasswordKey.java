/*
 * Models one key of a twelve-key phone keypad: the symbol shown, the letters under it and the
 * Android key code. setKeyCode stores the code and, only while key text is still empty, fills key
 * and letters from the keypad layout.
 */
package wp.gates.jly.model.entity;

import android.text.TextUtils;
import android.view.KeyEvent;

import kelvin.yih.framework.mvp.model.BaseBean;

public class PasswordKey extends BaseBean {
    public String key;
    public String letters;
    public int keyCode;

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
        // Key text already set is never replaced: a key showing 5 keeps 5 and its letters after
        // setKeyCode(KEYCODE_9), though keyCode becomes the new value.
        if (TextUtils.isEmpty(key)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                    key = "0";
                    letters = "";

                    break;
                case KeyEvent.KEYCODE_1:
                    key = "1";
                    letters = "";

                    break;
                case KeyEvent.KEYCODE_2:
                    key = "2";
                    letters = "abc";

                    break;
                case KeyEvent.KEYCODE_3:
                    key = "3";
                    letters = "def";

                    break;
                case KeyEvent.KEYCODE_4:

                    key = "4";
                    letters = "ghi";

                    break;
                case KeyEvent.KEYCODE_5:
                    key = "5";
                    letters = "jkl";

                    break;
                case KeyEvent.KEYCODE_6:
                    key = "6";
                    letters = "mno";

                    break;
                case KeyEvent.KEYCODE_7:
                    key = "7";
                    letters = "pqrs";

                    break;
                case KeyEvent.KEYCODE_8:
                    key = "8";
                    letters = "tuv";

                    break;
                case KeyEvent.KEYCODE_9:
                    key = "9";
                    letters = "wxyz";

                    break;
                // Star and pound, like 0 and 1, get empty letters.
                case KeyEvent.KEYCODE_STAR:
                    key = "*";
                    letters = "";

                    break;
                case KeyEvent.KEYCODE_POUND:
                    key = "#";
                    letters = "";

                    break;
                // Any other code leaves key and letters as they were, so key stays empty while
                // keyCode still changes.
                default:
                    break;
            }

        }
    }
}
