package ha;

import java.lang.Character.UnicodeBlock;

/**
 * A fallback font: the font file and the Unicode blocks it covers.
 */
public interface FontSpec {
    Object getSource();

    String getFontPath();

    UnicodeBlock[] getUnicodeBlocks();
}
