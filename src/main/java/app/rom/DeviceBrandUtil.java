/*
 * Classifies the device by comparing Build.BRAND, ignoring case, against fixed brand strings, and
 * checks the ROM version string that SystemProps returns. getBrandName folds the separate brand
 * predicates into one upper-case label, so where the predicates overlap decides the order it tests
 * them in. Every member is static and keeps no state; each check reads Build.BRAND or SystemProps
 * again. equalsIgnoreCase returns false for a null argument, so a null Build.BRAND makes every
 * brand predicate false instead of throwing.
 */
package app.rom;

import android.os.Build;

import com.melromex.kid.utils.LogUtils;
import app.device.SystemProps;

/**
 * 获取某些设备品牌的检测工具类
 */
public abstract class DeviceBrandUtil {

    /**
     * There is no condition here: every call returns true.
     */
    public static boolean isAllowed() {
        return true;
    }

    /**
     * 获取设备品牌名称（大写）
     *
     * @return String
     */
    public static String getBrandName() {
        // The predicates overlap, so the narrower ones must be tested first. isHuawei also accepts
        // "honor", and isOppo also accepts "realme" and "onePlus". For BRAND "Honor", isHonor
        // matches first and the label is HONOR, not HUAWEI.
        StringBuilder bs = new StringBuilder();
        if (isHonor()) {
            bs.append("HONOR");
        } else if (isHuawei()) {
            bs.append("HUAWEI");
        } else if (isRealme()) {
            bs.append("REALME");
        } else if (isOnePlus()) {
            bs.append("ONEPLUS");
        } else if (isOppo()) {
            bs.append("OPPO");
        } else if (isVivo()) {
            bs.append("VIVO");
        } else if (isXiaomi()) {
            bs.append("XIAOMI");
        } else if (isSamsung()) {
            bs.append("SAMSUNG");
        } else if (isZte()) {
            bs.append("ZTE");
        } else if (isMeizu()) {
            bs.append("MEIZU");
        } else if (isLenovo()) {
            bs.append("LENOVO");
        } else if (isTcl()) {
            bs.append("TCL");
        } else if (isAbao()) {
            bs.append("ABAO");
        } else if (Build.BRAND != null) {
            bs.append(Build.BRAND.toUpperCase());
        } else {
            bs.append("UNKNOWN");
        }
        return bs.toString();
    }

    /**
     * 是否是小米或红米
     *
     * @return boolean
     */
    public static boolean isXiaomi() {
        // Both strings count as this brand, so isHuaweiOrXiaomiOrSamsung and isOtherBrand treat
        // them the same.
        return "xiaomi".equalsIgnoreCase(Build.BRAND)
                || "redmi".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 小米、华为、三星品牌机
     *
     * @return boolean
     */
    public static boolean isHuaweiOrXiaomiOrSamsung() {
        return isHuawei() || isXiaomi() || isSamsung();
    }

    /**
     * 是否是oppo or vivo
     *
     * @return boolean
     */
    public static boolean isOppoOrVivo() {
        return isOppo() || isVivo();
    }

    /**
     * 是否是华为或荣耀
     *
     * @return boolean
     */
    public static boolean isHuawei() {
        // Because "honor" is accepted here too, getBrandName must test isHonor before this check.
        return "huawei".equalsIgnoreCase(Build.BRAND)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHonor() {
        return "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isZte() {
        return "ZTE".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isAbao() {
        return "ABAO".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isRomV5() {
        // This is a prefix test, so "V5", "V5.2" and "V51" all return true.
        return SystemProps.getRomVersion().startsWith("V5");
    }

    public static boolean isTcl() {
        return "TCL".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 既不是华为、也不是小米、三星品牌机
     *
     * @return boolean
     */
    public static boolean isOtherBrand() {
        // This is the exact negation of isHuaweiOrXiaomiOrSamsung. A BRAND of "honor" is therefore
        // not an other brand, because isHuawei accepts it.
        return !isHuawei() && !isXiaomi() && !isSamsung();
    }

    /**
     * 是否是三星
     *
     * @return boolean
     */
    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isLenovo() {
        return "LENOVO".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 是否是魅族
     *
     * @return boolean
     */
    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        String brand = Build.BRAND;
        // Three strings are accepted, so isOppoOrVivo is also true wherever isRealme or isOnePlus
        // holds.
        return "oppo".equalsIgnoreCase(brand)
                || "realme".equalsIgnoreCase(brand)
                || "onePlus".equalsIgnoreCase(brand);
    }

    /**
     * 始终返回 false
     *
     * @return boolean
     */
    public static boolean isOppoLegacy() {
        // The comparison result is discarded, so the return value never depends on BRAND.
        try {
            "oppo".equalsIgnoreCase(Build.BRAND);
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isRealme() {
        return "realme".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOnePlus() {
        String brand = Build.BRAND;
        return "onePlus".equalsIgnoreCase(brand)
                || "oneplus".equalsIgnoreCase(brand);
    }

    /**
     * 是否是vivo
     *
     * @return boolean
     */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 始终返回 false
     *
     * @return boolean
     */
    public static boolean isVivoChecked() {
        try {
            "vivo".equalsIgnoreCase(Build.BRAND);
            return false;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * ROM 主版本号是否不小于 15
     *
     * @return boolean
     */
    public static boolean isRomVersionAtLeast15() {
        boolean isAtLeast15 = false;
        try {
            String romVersionStr = SystemProps.getRomVersion();
            // replace removes every 'V', not only a leading one.
            romVersionStr = romVersionStr.replace("V", "");
            // Example: "V12.5.3" becomes "12.5.3", then "12", which parses to 12 and gives false.
            // "V15" parses to 15 and gives true.
            String romVersionIntStr = romVersionStr.split("\\.")[0];
            int version = Integer.valueOf(romVersionIntStr);
            isAtLeast15 = version >= 15;
        } catch (Exception e) {
            // A null or non-numeric version such as "abc" ends up here, and the result stays
            // false.
            e.printStackTrace();
        }
        return isAtLeast15;
    }

    public static boolean isRomV6() {
        // This is an exact match, so "V6.0.1" and "v6.0" both return false.
        return "V6.0".equals(SystemProps.getRomVersion());
    }

    public static boolean isRomV7_1() {
        // This is an exact, case-sensitive match on the whole version string.
        return "V7.1".equals(SystemProps.getRomVersion());
    }
}
