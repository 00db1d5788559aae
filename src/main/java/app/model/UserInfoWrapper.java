/*
 * Pairs a title with a UserInfoResp; getUserInfo returns the stored reference, and title has no
 * getter.
 */
package app.model;

import com.melromex.kid.network.response.UserInfoResp;

public class UserInfoWrapper {
    public String title;
    public UserInfoResp userInfo;

    public UserInfoResp getUserInfo() {
        return userInfo;
    }

    public UserInfoWrapper(String title, UserInfoResp userInfo) {
        this.title = title;
        this.userInfo = userInfo;
    }
}
