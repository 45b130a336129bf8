/*
 * A status code plus a list of cities, each with a code, a name, a latitude and a longitude, all
 * kept as text; code stays 0 when never set.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShiBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String CODE_CITY;
        private String NAME_CITY;
        /**
         * Coordinates stay text; callers parse them to numbers themselves.
         */
        private String latitude_city;
        private String longitude_city;

        public String getCODE_CITY() {
            return CODE_CITY;
        }

        public String getNAME_CITY() {
            return NAME_CITY;
        }

        public String getLatitude_city() {
            return latitude_city;
        }

        public String getLongitude_city() {
            return longitude_city;
        }
    }
}
