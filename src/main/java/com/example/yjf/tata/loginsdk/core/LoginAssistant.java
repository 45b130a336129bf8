package com.example.yjf.tata.loginsdk.core;

import android.content.Context;

/**
 * Holds the ILogin that the application registers at start, and the application context it is asked with.
 */
public class LoginAssistant {
    private static final LoginAssistant instance = new LoginAssistant();

    private ILogin iLogin;
    private Context applicationContext;

    public static LoginAssistant getInstance() {
        return instance;
    }

    public void init(Context context, ILogin iLogin) {
        this.applicationContext = context.getApplicationContext();
        this.iLogin = iLogin;
    }

    public ILogin getILogin() throws NoInitException {
        if (iLogin == null) {
            throw new NoInitException("LoginAssistant 没有初始化, 请先调用 init(context, iLogin)");
        }
        return iLogin;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
