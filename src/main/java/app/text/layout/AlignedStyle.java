/*
 * A commonmark custom node with a mutable enabled flag and a left, center or right alignment;
 * until they are set, these are false and null.
 */
package app.text.layout;

import org.commonmark.node.CustomNode;

public class AlignedStyle extends CustomNode {
    public boolean enabled;
    public AlignedStyle.Alignment alignment;
    public AlignedStyle.Alignment getAlignment() {
        return this.alignment;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setAlignment(AlignedStyle.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static enum Alignment {
        LEFT,
        CENTER,
        RIGHT;
    }
}
