package com.example.yjf.tata.zijia.bean;

public class MoreLineBean {

    public static class ContentBean {

        public static class BookListBean {
        }
    }
}
