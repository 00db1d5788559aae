package app.text.layout;

import androidx.annotation.NonNull;

import j9.Plugin;
import l9.LayoutSpec;
import q9.RenderTree;

/**
 * Each apply adds exactly one new LayoutSpec.Default node, and create returns a fresh instance.
 */
public class PluginFactory implements Plugin, RenderTree.Installer {

    @Override
    public void apply(@NonNull RenderTree.Builder builder) {
        builder.addNode(new LayoutSpec.Default());
    }


    @NonNull
    public static Plugin create() {
        return new PluginFactory();
    }
}
