package com.melromex.kid.network.response;

import java.util.List;

public class CompositionListResp {

    private int pages;
    private List<CompositionDetailsResp> records;

    public int getPages() {
        return pages;
    }

    public List<CompositionDetailsResp> getRecords() {
        return records;
    }
}
