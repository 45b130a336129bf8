/*
 * Holds only a street's name in one public field.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class Street {

    public String name;
}
