package app.text.layout;

import org.commonmark.node.CustomNode;

/**
 * Adds nothing to CustomNode; it exists only as a distinct type.
 */
public class TextStyle extends CustomNode {
}
