/*
 * A Serializable holder for one road-book entry: a title, a scenic spot's name and remark, its
 * latitude and longtitute as strings, and a list of image entries, each holding a single
 * trip_detail_img string. Being Serializable, the bean can travel whole in an Intent extra or a
 * Bundle. It has only getters and setters and checks no values.
 */
package com.example.yjf.tata.zijia.bean;

import java.io.Serializable;
import java.util.List;

public class LuShuPostJsonBean implements Serializable {

    private String title;
    private String trip_scenic_name;
    private String trip_scenic_remark;
    /**
     * The coordinates stay strings, so any numeric use must parse them first.
     */
    private String latitude;
    private String longtitute;
    private List<TripImgListBean> trip_img_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrip_scenic_name() {
        return trip_scenic_name;
    }

    public void setTrip_scenic_name(String trip_scenic_name) {
        this.trip_scenic_name = trip_scenic_name;
    }

    public String getTrip_scenic_remark() {
        return trip_scenic_remark;
    }

    public void setTrip_scenic_remark(String trip_scenic_remark) {
        this.trip_scenic_remark = trip_scenic_remark;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitute() {
        return longtitute;
    }

    public void setLongtitute(String longtitute) {
        this.longtitute = longtitute;
    }

    public List<TripImgListBean> getTrip_img_list() {
        return trip_img_list;
    }

    public void setTrip_img_list(List<TripImgListBean> trip_img_list) {
        this.trip_img_list = trip_img_list;
    }

    /**
     * This nested class must be Serializable as well. Otherwise serializing the outer bean with a
     * non-empty image list fails with NotSerializableException.
     */
    public static class TripImgListBean implements Serializable {

        private String trip_detail_img;

        public String getTrip_detail_img() {
            return trip_detail_img;
        }

        public void setTrip_detail_img(String trip_detail_img) {
            this.trip_detail_img = trip_detail_img;
        }
    }
}
