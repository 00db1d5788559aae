package app.text.layout;

import androidx.annotation.NonNull;

import org.commonmark.Extension;
import org.commonmark.ext.gfm.tables.internal.TableBlockParser;
import org.commonmark.parser.Parser;

/**
 * Each extend adds exactly one new table block parser factory, and create returns a fresh instance.
 */
public class PluginFactory implements Extension, Parser.ParserExtension {

    @Override
    public void extend(@NonNull Parser.Builder builder) {
        builder.customBlockParserFactory(new TableBlockParser.Factory());
    }

    @NonNull
    public static Extension create() {
        return new PluginFactory();
    }
}
