package com.melromex.kid.network.response;

import java.util.List;

/**
 * Holds VIP page content: question and answer pairs, ad entries, and a VipRightsVo that pairs a
 * titled Type with a list of VipRights rows. The outer class has getters and setters, while the
 * nested classes expose public fields that callers read and write directly.
 */
public class UpdateVipInfo {

    /**
     * vipQuestions : [{"answer":"通义AI内容生成不会内置学校的任何词库信息，遵循只用于数据计算的原则，传递打卡学习的信息。","question":"通义AI是否有权限访问学校课程词库？"},{"answer":"随着打卡任务有序推进，这里将根据孩子在该学校的成绩情况来进行推荐。","question":"推荐的教材成长路径如何判定？"}]
     * vipAds : [{"subTitle":"精准提分薄弱学科","title":"推荐您去学习"}]
     */
    private List<VipQuestions> vipQuestions;
    private List<VipAds> vipAds;


    private VipRightsVo vipRightsVo;

    public List<VipAds> getVipAds() {
        return vipAds;
    }

    public List<VipQuestions> getVipQuestions() {
        return vipQuestions;
    }

    public VipRightsVo getVipRightsVo() {
        return vipRightsVo;
    }

    public void setVipAds(List<VipAds> vipAds) {
        this.vipAds = vipAds;
    }

    public void setVipQuestions(List<VipQuestions> vipQuestions) {
        this.vipQuestions = vipQuestions;
    }

    public void setVipRightsVo(VipRightsVo vipRightsVo) {
        this.vipRightsVo = vipRightsVo;
    }

    /**
     * Every nested class here is a non-static inner class, so creating one in code needs an
     * UpdateVipInfo instance, as in info.new VipAds().
     */
    public class VipRightsVo {
        public Type type;
        public List<VipRights> vipRights;
    }

    public class VipQuestions {
        /**
         * answer : 通义AI内容生成不会内置学校的任何词库信息，遵循只用于数据计算的原则，传递打卡学习的信息。
         * question : 通义AI是否有权限访问学校课程词库？
         */

        public String answer;
        public String question;
    }

    public class VipRights {
        public String title;
        /**
         * A string field that shares its name with the list field in VipRightsVo; the two have
         * unrelated types.
         */
        public String vipRights;
        public String viplv0;
        public String viplv1;

    }

    public class Type {
        public String title;
    }


    public class VipAds {
        /**
         * subTitle : 精准提分薄弱学科
         * title : 推荐您去学习
         */

        public String adUrl;
        public String imgUrl;
        public String subTitle;
        public String title;
    }
}
