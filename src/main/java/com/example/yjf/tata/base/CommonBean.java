package com.example.yjf.tata.base;

/**
 * Holds the filter a list screen sends with its request: a type, a start and end date and an area id.
 * Set by the screen as the user picks; not parsed from JSON.
 */
public class CommonBean {

    private String type;
    private String date;
    private String endDate;
    private String area_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
