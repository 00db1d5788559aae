package com.melromex.kid.entity;

import java.util.List;

public class MessageEntity {
    private List<Databean> list;
    private int totalPage;

    public List<Databean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class Databean {
        private String content;
        private String createTime;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }
    }

    private int pages;
    private List<Databean> records;

    public int getPages() {
        return pages;
    }

    public List<Databean> getRecords() {
        return records;
    }
}
