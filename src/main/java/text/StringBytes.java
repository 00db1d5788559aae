package text;

import java.nio.charset.StandardCharsets;

public class StringBytes {

    /**
     * UTF-8 bytes; null for null
     */
    public static byte[] toBytes(String string) {
        return string == null ? null : string.getBytes(StandardCharsets.UTF_8);
    }
}
