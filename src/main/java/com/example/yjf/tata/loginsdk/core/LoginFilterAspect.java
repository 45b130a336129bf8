package com.example.yjf.tata.loginsdk.core;

import android.content.Context;

import com.example.yjf.tata.loginsdk.annotation.LoginFilter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Woven into the app's classes at build time (see pom.xml): a method marked {@link LoginFilter} runs only for a
 * logged-in user; otherwise the registered ILogin opens the login screen and the method does not run.
 */
@Aspect
public class LoginFilterAspect {

    @Around("execution(@com.example.yjf.tata.loginsdk.annotation.LoginFilter * *(..))")
    public Object aroundLoginFilter(ProceedingJoinPoint joinPoint) throws Throwable {
        ILogin iLogin = LoginAssistant.getInstance().getILogin();
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iLogin.isLogin(context)) {
            return joinPoint.proceed();
        }
        LoginFilter filter = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginFilter.class);
        iLogin.login(context, filter.userDefine());
        return null;
    }
}
