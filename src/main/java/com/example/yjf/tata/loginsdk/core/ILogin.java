/*
 * Three-method contract, each method taking a Context: start login with an int code, report
 * whether logged in, and clear the login status.
 */
package com.example.yjf.tata.loginsdk.core;

import android.content.Context;

public interface ILogin {
    /**
     * 跳转登录界面
     */
    void login(Context context,int code);

    /**
     * 是否登录
     */

    boolean isLogin(Context context);

    /**
     * 清除登录状态
     */
    void clearLoginStatus(Context context);
}
