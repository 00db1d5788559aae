package app.text.layout;

import org.commonmark.node.CustomBlock;

/**
 * Adds nothing to CustomBlock; it exists only as a distinct type.
 */
public class SpanStyle extends CustomBlock {
}
