/*
 * Collects the settings for a face search session into an immutable object: context, result
 * callback, similarity threshold, face library folder, licence key, search type, lifecycle owner,
 * and flags for mask detection, liveness, image flipping and reporting all matches. Callers
 * configure the nested Builder with chained setters and call create(). The constructor then copies
 * all twelve Builder fields once through private static accessors. Nothing is validated here, so
 * null or out-of-range values pass on unchanged to whatever reads these fields.
 */
package com.ai.face.faceSearch.search;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class SearchProcessBuilder {

    /**
     * The fields are public final, so consumers can read them directly as well as through the
     * getters. detectionMask, needNirLiveness and needRGBLiveness have no getter and are read only
     * this way.
     */
    public final Context context;
    public final SearchProcessCallBack processCallBack;
    public final float threshold;
    public final String faceLibFolder;
    public final boolean callBackAllMatch;
    public final LifecycleOwner owner;
    /**
     * Declared as Boolean, not boolean. It stays null when setDetectionMask is never called, so
     * readers must handle null as well as true and false.
     */
    public final Boolean detectionMask;
    public final SearchType searchType;
    public final boolean needNirLiveness;
    public final boolean needRGBLiveness;
    public final boolean isImageFlipped;
    public final String licenceKey;

    /**
     * The values are copied at this moment, so changing the same builder afterwards does not
     * affect this instance. The constructor is public and can also be called with a Builder
     * directly, with the same effect as create().
     */
    public SearchProcessBuilder(Builder builder) {
        this.context = Builder.getContext(builder);
        this.processCallBack = Builder.getProcessCallBack(builder);
        this.threshold = Builder.getThreshold(builder);
        this.faceLibFolder = Builder.getFaceLibFolder(builder);
        this.licenceKey = Builder.getLicenceKey(builder);
        this.callBackAllMatch = Builder.isCallBackAllMatch(builder);
        this.owner = Builder.getOwner(builder);
        this.detectionMask = Builder.getDetectionMask(builder);
        this.searchType = Builder.getSearchType(builder);
        this.isImageFlipped = Builder.isImageFlipped(builder);
        this.needNirLiveness = Builder.isNeedNirLiveness(builder);
        this.needRGBLiveness = Builder.isNeedRGBLiveness(builder);
    }

    public float getThreshold() {
        return threshold;
    }

    public Context getContext() {
        return context;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public SearchProcessCallBack getProcessCallBack() {
        return processCallBack;
    }

    public String getFaceLibFolder() {
        return faceLibFolder;
    }

    public boolean isCallBackAllMatch() {
        return callBackAllMatch;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public boolean isImageFlipped() {
        return isImageFlipped;
    }

    public static class Builder {
        private final Context context;
        private SearchProcessCallBack processCallBack;
        /**
         * Defaults when setters are not called: threshold 0.85, searchType N_SEARCH_1, all boolean
         * flags false, and callback, folder, licence key and owner null. For example, new
         * Builder(ctx).setThreshold(0.9f).create() yields threshold 0.9 with searchType
         * N_SEARCH_1.
         */
        private float threshold = 0.85f;
        private String faceLibFolder;
        private String licenceKey;
        private boolean callBackAllMatch;
        private LifecycleOwner owner;
        private Boolean detectionMask;
        private SearchType searchType = SearchType.N_SEARCH_1;
        private boolean isImageFlipped;
        private boolean needNirLiveness;
        private boolean needRGBLiveness;

        /**
         * context is the only value fixed at construction, and it is stored as given.
         */
        public Builder(Context context) {
            this.context = context;

        }

        private static boolean isCallBackAllMatch(Builder builder) {
            return builder.callBackAllMatch;
        }

        private static Context getContext(Builder builder) {
            return builder.context;
        }

        private static Boolean getDetectionMask(Builder builder) {
            return builder.detectionMask;
        }

        private static String getFaceLibFolder(Builder builder) {
            return builder.faceLibFolder;
        }

        private static boolean isImageFlipped(Builder builder) {
            return builder.isImageFlipped;
        }

        private static String getLicenceKey(Builder builder) {
            return builder.licenceKey;
        }

        private static boolean isNeedNirLiveness(Builder builder) {
            return builder.needNirLiveness;
        }

        private static boolean isNeedRGBLiveness(Builder builder) {
            return builder.needRGBLiveness;
        }

        private static LifecycleOwner getOwner(Builder builder) {
            return builder.owner;
        }

        private static SearchProcessCallBack getProcessCallBack(Builder builder) {
            return builder.processCallBack;
        }

        private static SearchType getSearchType(Builder builder) {
            return builder.searchType;
        }

        private static float getThreshold(Builder builder) {
            return builder.threshold;
        }

        public Builder setCallBackAllMatch(boolean callBackAllMatch) {
            this.callBackAllMatch = callBackAllMatch;
            return this;
        }

        /**
         * The primitive argument is autoboxed, so once this setter is called the stored mask flag
         * can no longer be null.
         */
        public Builder setDetectionMask(boolean detectionMask) {
            this.detectionMask = detectionMask;
            return this;
        }

        public Builder setFaceLibFolder(String faceLibFolder) {
            this.faceLibFolder = faceLibFolder;
            return this;
        }

        /**
         * Takes a Boolean that is unboxed into the primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder setImageFlipped(Boolean imageFlipped) {
            isImageFlipped = imageFlipped;
            return this;
        }

        public Builder setNeedNirLiveness(boolean needNirLiveness) {
            this.needNirLiveness = needNirLiveness;
            return this;
        }

        public Builder setNeedRGBLiveness(boolean needRGBLiveness) {
            this.needRGBLiveness = needRGBLiveness;
            return this;
        }

        public Builder setLicenceKey(String licenceKey) {
            this.licenceKey = licenceKey;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public Builder setProcessCallBack(SearchProcessCallBack processCallBack) {
            this.processCallBack = processCallBack;
            return this;
        }

        /**
         * Passing null replaces the N_SEARCH_1 default with null.
         */
        public Builder setSearchType(SearchType searchType) {
            this.searchType = searchType;
            return this;
        }

        /**
         * Stored without range checks, so any float is accepted, including negatives or values
         * above 1.
         */
        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public SearchProcessBuilder create() {
            return new SearchProcessBuilder(this);
        }
    }

    /**
     * 人脸搜索类型
     */
    public enum SearchType {
        /**
         * 单人搜索
         */
        N_SEARCH_1,
        /**
         * 多人搜索
         */
        N_SEARCH_M,
    }
}
