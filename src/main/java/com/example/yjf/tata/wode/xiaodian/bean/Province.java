/*
 * Public id and name of one province, with no accessors.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class Province {

    public String id;
    public String name;
}
