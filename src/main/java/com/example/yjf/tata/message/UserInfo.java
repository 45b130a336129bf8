package com.example.yjf.tata.message;

/**
 * The user logged in to the chat (IM): id, name, token and whether to log in again by itself.
 */
public class UserInfo {

    private static UserInfo sUserInfo;

    private String token;
    private boolean autoLogin;
    private String userId;
    private String name;

    public static synchronized UserInfo getInstance() {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        return sUserInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
