package app.font.fallback;

import androidx.annotation.NonNull;

import java.lang.Character.UnicodeBlock;

import ha.FontSpec;

/**
 * Covers both the Greek and Greek Extended Unicode blocks. getSource returns this config itself.
 */
public class GreekFontConfig implements FontSpec {

    @NonNull
    @Override
    public Object getSource() {
        return this;
    }

    @NonNull
    @Override
    public String getFontPath() {
        return "fonts/language_greek.xml";
    }

    @Override
    public UnicodeBlock[] getUnicodeBlocks() {
        return new UnicodeBlock[]{ UnicodeBlock.GREEK, UnicodeBlock.GREEK_EXTENDED };
    }
}
