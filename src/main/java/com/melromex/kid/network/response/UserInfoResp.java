package com.melromex.kid.network.response;

/**
 * The logged-in child's account, device and binding state, as the login-status call returns it.
 */
public class UserInfoResp {
    private String activationStatus;
    private Integer applyCancel;
    private long bindTime;
    private int brightKw;
    private long classId;
    private String className;
    private int classType;
    private String crc;
    private int desktopType;
    private long deviceId;
    private String equipmentNumber;
    private String familyAccount;
    private String familyActivate;
    private int familyFlockId;
    private String familyStatus;
    private long gradeId;
    private String gradeName;
    private String gwid;
    private String headLink;
    private String headUrl;
    private int isOpenStudentPic;
    private int isScreenPunishment;
    private String isShareEquipment;
    private int isTemporaryStudyVip;
    private String isUninstall;
    private int isVip;
    private String kidAccount;
    private String kidAccountPassword;
    private long kidId;
    private int kidType;
    private int manageMode;
    private long memberId;
    private String overhaulTime;
    private String parentPhone;
    private String schoolAccount;
    private long schoolId;
    private String schoolName;
    private String schoolStatus;
    private int screenKw;
    private String settingsPwd;
    private String studentType;
    private String studyVipEndTime;
    private int sumDays;
    private int temporaryStudyType;
    private String token;
    private String userName;
    private String vipControlledModuleCode;
    private int wifi;
    private int xfactor;

    public String getActivationStatus() {
        return activationStatus;
    }

    public Integer getApplyCancel() {
        return applyCancel;
    }

    public long getBindTime() {
        return bindTime;
    }

    public int getBrightKw() {
        return brightKw;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassType() {
        return classType;
    }

    public String getCrc() {
        return crc;
    }

    public int getDesktopType() {
        return desktopType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public String getFamilyAccount() {
        return familyAccount;
    }

    public String getFamilyActivate() {
        return familyActivate;
    }

    public int getFamilyFlockId() {
        return familyFlockId;
    }

    public String getFamilyStatus() {
        return familyStatus;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGwid() {
        return gwid;
    }

    public String getHeadLink() {
        return headLink;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsOpenStudentPic() {
        return isOpenStudentPic;
    }

    public int getIsScreenPunishment() {
        return isScreenPunishment;
    }

    public String getIsShareEquipment() {
        return isShareEquipment;
    }

    public int getIsTemporaryStudyVip() {
        return isTemporaryStudyVip;
    }

    public String getIsUninstall() {
        return isUninstall;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getKidAccount() {
        return kidAccount;
    }

    public String getKidAccountPassword() {
        return kidAccountPassword;
    }

    public long getKidId() {
        return kidId;
    }

    public int getKidType() {
        return kidType;
    }

    public int getManageMode() {
        return manageMode;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getOverhaulTime() {
        return overhaulTime;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getSchoolAccount() {
        return schoolAccount;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolStatus() {
        return schoolStatus;
    }

    public int getScreenKw() {
        return screenKw;
    }

    public String getSettingsPwd() {
        return settingsPwd;
    }

    public String getStudentType() {
        return studentType;
    }

    public String getStudyVipEndTime() {
        return studyVipEndTime;
    }

    public int getSumDays() {
        return sumDays;
    }

    public int getTemporaryStudyType() {
        return temporaryStudyType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipControlledModuleCode() {
        return vipControlledModuleCode;
    }

    public int getWifi() {
        return wifi;
    }

    public int getXfactor() {
        return xfactor;
    }
}
