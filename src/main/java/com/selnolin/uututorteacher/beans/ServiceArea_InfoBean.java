/*
 * Serializable copy of one area entry, with the same five string fields and setters as
 * AreaListBean.DataBean.InfoBean, so that it can be put into an Intent extra.
 */
package com.selnolin.uututorteacher.beans;

import java.io.Serializable;

/**
 * A platform campus, handed to ServiceAreaForUU in the extra "UUBeans".
 */
public class ServiceArea_InfoBean implements Serializable {

    /**
     * All fields start null, so a copy must set each one that the receiving screen reads.
     */
    private String id;
    private String name;
    private String address;
    private String checked;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
