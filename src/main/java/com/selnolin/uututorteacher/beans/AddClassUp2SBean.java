/*
 * Request model for a course's grades and prices. The outer class exposes only setData, so app
 * code writes the list but does not read it back. Each DataBean row carries grade, price and id as
 * strings.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * Grades and prices of a course, posted as JSON {"data":[{"grade","price","id"}]}.
 */
public class AddClassUp2SBean {

    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row; price is a string, so whatever was entered is sent as typed, with no numeric check
     * in this class.
     */
    public static class DataBean {
        private String grade;
        private String price;
        private String id;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
