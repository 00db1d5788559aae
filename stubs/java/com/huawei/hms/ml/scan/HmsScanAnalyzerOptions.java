/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, not served): scanner options.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int scanTypes;
    public final boolean showGuide;

    private HmsScanAnalyzerOptions(int scanTypes, boolean showGuide) {
        this.scanTypes = scanTypes;
        this.showGuide = showGuide;
    }

    public static class Creator {
        private int scanTypes;
        private boolean showGuide;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) {
                scanTypes |= t;
            }
            return this;
        }

        public Creator setShowGuide(boolean showGuide) {
            this.showGuide = showGuide;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, showGuide);
        }
    }
}
