/*
 * Implements a commonmark delimiter processor that, when the parser pairs its opening and closing
 * characters, gathers all content between them into one string and places that string in a new
 * node before the opener. Text siblings in the span are emptied in place, while other nodes are
 * flattened to their text and unlinked, so the span's content survives only in the new node. Each
 * match uses one character from each side.
 */
package com.melromex.kid.ui.activity.shootquestions;

import com.melromex.kid.utils.LogUtils;

import g6.ConstructorMarker;

import org.commonmark.node.Node;
import org.commonmark.node.Text;

import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public class LatexDelimiterProcessor implements DelimiterProcessor {
    private final char openChar;
    private final char closeChar;
    private final boolean isBlock;

    public LatexDelimiterProcessor(char openChar, char closeChar, boolean isBlock) {
        this.openChar = openChar;
        this.closeChar = closeChar;
        this.isBlock = isBlock;
    }

    @Override
    public char getOpeningCharacter() {
        return openChar;
    }

    @Override
    public char getClosingCharacter() {
        return closeChar;
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        return 1;
    }

    @Override
    public void process(Text opener, Text closer, int delimiterUse) {


        LogUtils.e("XXXXXXXXXXXX","closer:"+closer.getLiteral());
        LogUtils.e("XXXXXXXXXXXX","opener:"+opener.getLiteral());

        // 关键！提取开始和结束符之间的所有内容作为 LaTeX 公式
        String latex = extractContent(opener, closer);

        // 在原节点前插入自定义节点
        ConstructorMarker customNode = new ConstructorMarker();
        // The new node sits before the opener, so it keeps the span's position once the opener and
        // closer literals are emptied.
        customNode.setLiteral(latex);
        opener.insertBefore(customNode);

        LogUtils.e("XXXXXXXXXXXX","opener:"+opener.getLiteral());

        // 清理原始节点
        opener.setLiteral("");
        closer.setLiteral("");
    }

    private String extractContent(Text opener, Text closer) {
        StringBuilder content = new StringBuilder();
        // The walk covers the opener's following siblings and stops at the closer, or at the end
        // of the sibling list if the closer is never reached.
        Node node = opener.getNext();

        // 遍历 opener 和 closer 之间的所有节点
        while (node != null && node != closer) {
            // The next sibling is read first because unlink clears the node's sibling links, and
            // reading it afterwards would end the loop early.
            Node next = node.getNext(); // 这里拿到的是相邻节点
            if (node instanceof Text) {
                Text text = (Text) node;
                content.append(text.getLiteral());
                // 清空内容
                text.setLiteral("");
            } else {
                // For example, emphasis wrapping Text "x" contributes "x", and then the whole
                // subtree is removed from the tree.
                appendText(node, content);
                node.unlink();
            }
            node = next;
        }

        opener.setLiteral("");
        closer.setLiteral("");

       LogUtils.e("XXXXXXXXXXXX","sd:"+content.toString());

        return content.toString();
    }

    private void appendText(Node node, StringBuilder content) {
        if (node instanceof Text) {
            content.append(((Text) node).getLiteral());
        }
        // Children are visited depth-first in document order, so nested text is appended in
        // reading order.
        for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            appendText(child, content);
        }
    }
}
