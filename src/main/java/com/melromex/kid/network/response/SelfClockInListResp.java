/*
 * Wraps a list of SelfClockInResp records together with five int counters and a boolean, each
 * behind a plain getter and setter; nothing here checks that the counters agree with the list.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class SelfClockInListResp {
    private int current;
    private int pages;
    /**
     * Null until setRecords is called; the list is stored and returned by reference.
     */
    private List<SelfClockInResp> records;
    private boolean searchCount;
    private int size;
    private int total;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<SelfClockInResp> getRecords() {
        return records;
    }

    public void setRecords(List<SelfClockInResp> records) {
        this.records = records;
    }

    /**
     * A boolean getter named with get rather than is; it returns false until set.
     */
    public boolean getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
