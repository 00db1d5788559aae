/*
 * Immutable commonmark custom node that holds a LaTeX string and a block-level flag.
 */
package com.melromex.kid.ui.activity.shootquestions;

import org.commonmark.node.CustomNode;

// 自定义数据节点
public class LatexNode extends CustomNode {

    private final String latex; // 存储 LaTeX 内容

    private final boolean isBlock; // 是否为块级公式

    /**
     * Both values are fixed at construction, and the latex value is not checked for null.
     */
    public LatexNode(String latex, boolean isBlock) {
        this.latex = latex;
        this.isBlock = isBlock;
    }

    public String getLatex() {
        return latex;
    }

    public boolean isBlock() {
        return isBlock;
    }
}
