/*
 * Holds a textbook task result: whether it passed and the list of words that were wrong.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class TextbookTaskReportResp {
    private List<String> errorWordList;
    /**
     * Defaults to false when unset; its accessors are named getIsPass and setIsPass.
     */
    private boolean isPass;

    public List<String> getErrorWordList() {
        return errorWordList;
    }

    public boolean getIsPass() {
        return isPass;
    }

    public void setErrorWordList(List<String> errorWordList) {
        this.errorWordList = errorWordList;
    }

    public void setIsPass(boolean isPass) {
        this.isPass = isPass;
    }
}
