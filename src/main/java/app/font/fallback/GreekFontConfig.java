package app.font.fallback;

import androidx.annotation.NonNull;

import java.lang.Character.UnicodeBlock;

import org.scilab.forge.jlatexmath.AlphabetRegistration;

/**
 * Covers both the Greek and Greek Extended Unicode blocks. getPackage returns this config itself.
 */
public class GreekFontConfig implements AlphabetRegistration {

    @NonNull
    @Override
    public Object getPackage() {
        return this;
    }

    @NonNull
    @Override
    public String getTeXFontFileName() {
        return "fonts/language_greek.xml";
    }

    @Override
    public UnicodeBlock[] getUnicodeBlock() {
        return new UnicodeBlock[]{ UnicodeBlock.GREEK, UnicodeBlock.GREEK_EXTENDED };
    }
}
