/*
 * Groups a package name and a name with a list of DataList entries, each with an action name, back
 * text and class name. DataList is an inner (non-static) class, so each entry is bound to an
 * enclosing InterceptAppsResp instance. It cannot be created with new DataList() on its own.
 */
package com.melromex.kid.client.network.response;

import java.util.List;

public class InterceptAppsResp {

    /**
     * name : dk_version
     * dataList : [{"actionName":"dk_version","backText":"关于我們"}]
     */

    private String packageName;
    private String name;
    /**
     * Returned as the same list instance that was set, and null until setDataList is called.
     */
    private List<DataList> dataList;



    public List<DataList> getDataList() {
        return dataList;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public class DataList {
        /**
         * actionName : dk_version
         * backText : 关于我們
         */

        private String actionName;
        private String backText;
        /**
         * className does not appear in the example. Like the other two fields, it may be null.
         */
        private String className;

        public String getActionName() {
            return actionName;
        }

        public String getBackText() {
            return backText;
        }

        public String getClassName() {
            return className;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setBackText(String backText) {
            this.backText = backText;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }


}
