/*
 * Static helpers that convert between byte arrays, hex text and little-endian unsigned 16-bit
 * values.
 */
package app.crypto;

/**
 * 字节操作帮助类
 */
public abstract class ByteUtils {
    /**
     * 2 byte to ushort
     */
    public static int bytesToUnsignedShort(byte input[]) {
        // Little-endian: input[0] is the low byte and input[1] the high byte, so {0x34, 0x12}
        // gives 0x1234 = 4660. At least two elements are needed.
        short two = (short) (input[0] & 0xFF);
        two |= (((short) (input[1] & 0xFF)) << 8);
        // The mask undoes sign extension: {0x00, 0xFF} leaves the short at -256, and masking turns
        // it into 65280.
        return two & 0xFFFF;
    }

    public static byte hexCharToByte(char ch) {
        // Only uppercase hex digits are found; any other character, including a lowercase letter,
        // yields -1.
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = String.format("%02X", bytes[i]);
            sb.append("" + hex);
        }
        return sb.toString();
    }

    /**
     * 16进制字符串转byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Returns null for null, empty or odd-length input; "1aFF" is uppercased and becomes
        // {0x1A, 0xFF}.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        // 转成大写字母
        hexString = hexString.toUpperCase();
        int nbrBytes = hexString.length() / 2;
        byte[] bytes = new byte[nbrBytes];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < nbrBytes; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (ByteUtils.hexCharToByte(hexChars[pos]) << 4 | ByteUtils.hexCharToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

}
