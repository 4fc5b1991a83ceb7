package kelvin.yih.framework.common.utils;

import android.util.Base64;

/**
 * Base64 for the RSA keys and ciphertexts.
 */
public class EncodeUtils {

    /**
     * Characters outside the Base64 alphabet, such as the line breaks of a PEM body, are skipped.
     */
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    /**
     * One line, no line breaks.
     */
    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
