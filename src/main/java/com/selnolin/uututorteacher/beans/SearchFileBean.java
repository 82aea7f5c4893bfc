package com.selnolin.uututorteacher.beans;

/**
 * Index.SearchFile answer; StudyFile only declares a field of this type.
 */
public class SearchFileBean {

    public static class DataBean {
        private String code;
        private String msg;
    }
}
