package app.text.layout;

import org.commonmark.node.CustomBlock;

/**
 * Adds nothing to SpanBase; it exists only as a distinct type.
 */
public class SpanStyle extends CustomBlock {
}
