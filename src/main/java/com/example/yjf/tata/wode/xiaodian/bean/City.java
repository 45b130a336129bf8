/*
 * Plain public-field holder for one city, its coordinates kept as text.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class City {

    public String id;
    public String name;
    public String province_id;
    public String latitude_city;
    public String longitude_city;
}
