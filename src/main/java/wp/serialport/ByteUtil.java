package wp.serialport;

/**
 * Bytes to and from hex text, as the serial devices' frames are written.
 */
public class ByteUtil {

    /**
     * Upper-case hex of len bytes from offset, e.g. {0x0F, 0xFF} gives "0FFF".
     */
    public static String bytes2HexStr(byte[] src, int offset, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((src[i] >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(src[i] & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * "0FFF5A" gives {0x0F, 0xFF, 0x5A}; an odd last digit is dropped.
     */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
