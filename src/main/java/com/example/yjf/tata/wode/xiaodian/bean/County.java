/*
 * Holds only a county's name, in one public field with no accessors.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class County {

    public String name;
}
