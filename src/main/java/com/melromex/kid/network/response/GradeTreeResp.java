/*
 * Models a tree whose top level carries a stage code and name, and each Databean can nest further
 * Databean children through its own resList.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class GradeTreeResp {
    public int stageCode;
    public String stage;
    public List<Databean> resList;

    public static class Databean {
        public long id;
        public String name;
        public String title;
        /**
         * The recursion stops where resList is null or empty, so code that walks the tree has to
         * handle both cases.
         */
        public List<Databean> resList;
    }

    public static class GradeListBean {
        public String name;
        public List<Databean> resList;
    }

    public static class SemesterListBean {
        public long id;
        public String name;
        public List<Databean> resList;
    }
}
