/*
 * Runtime-retained annotation for methods, carrying one int value, userDefine, which defaults to
 * 0.
 */
package com.example.yjf.tata.loginsdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LoginFilter {
    int userDefine() default 0;
}
