/*
 * Holds one keypad press: assigning keyCode fills key with the digit, star or pound symbol and
 * fills letters with the matching phone-keypad letters.
 */
package kelvin.yih.framework.mvp.model

import android.text.TextUtils
import android.view.KeyEvent

/**
 * <br>ClassName: KeyValue
 * <br>Description: 键盘输入数字 bean
 */
class KeyValue : BaseBean() {

    /**
     * Stays empty until a mapped keyCode is set; once it is filled, later keyCode changes no
     * longer update it or letters.
     */
    var key: String = ""

    var keyCode: Int? = null
        set(value) {
            field = value
            // Only the first assignment of a mapped code fills key and letters. For example, a
            // fresh bean given KEYCODE_7 gets key "7" and letters "pqrs", and setting KEYCODE_2
            // afterwards changes keyCode alone.
            if (TextUtils.isEmpty(key)) {
                // Null and codes other than digits, star and pound match no branch and leave key
                // and letters as they were.
                when(keyCode) {
                    KeyEvent.KEYCODE_0 -> {
                        key = "0"
                        letters = ""
                    }
                    KeyEvent.KEYCODE_1 -> {
                        key = "1"
                        letters = ""
                    }
                    KeyEvent.KEYCODE_2 -> {
                        key = "2"
                        letters = "abc"
                    }
                    KeyEvent.KEYCODE_3 -> {
                        key = "3"
                        letters = "def"
                    }
                    KeyEvent.KEYCODE_4 -> {
                        key = "4"
                        letters = "ghi"
                    }
                    KeyEvent.KEYCODE_5 -> {
                        key = "5"
                        letters = "jkl"
                    }
                    KeyEvent.KEYCODE_6 -> {
                        key = "6"
                        letters = "mno"
                    }
                    KeyEvent.KEYCODE_7 -> {
                        key = "7"
                        letters = "pqrs"
                    }
                    KeyEvent.KEYCODE_8 -> {
                        key = "8"
                        letters = "tuv"
                    }
                    KeyEvent.KEYCODE_9 -> {
                        key = "9"
                        letters = "wxyz"
                    }
                    KeyEvent.KEYCODE_STAR -> {
                        key = "*"
                        letters = ""
                    }
                    KeyEvent.KEYCODE_POUND -> {
                        key = "#"
                        letters = ""
                    }
                }
            }
        }

    /**
     * Empty for 0, 1, star and pound, which carry no letters on a phone keypad.
     */
    var letters: String = ""
}
