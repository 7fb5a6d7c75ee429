/*
 * Holds one facade's detail: name, picture, address, telephone and business hours as strings, plus
 * a list of Os entries. It has only getters and setters, and the no-argument constructor leaves
 * every field null.
 */
package com.ixvino.car.detail;

import com.ixvino.car.model.Os;

import java.util.ArrayList;

/**
 * 描述：门店详情。<br/>
 */
public class FacadeDetail {
    private String name;
    private String picture;
    private String address;
    private String telphone;
    private String bussinessHours; //营业时间
    /**
     * The setter stores the list it is given, not a copy, so changes made through getOsList show
     * up for every holder of that list.
     */
    private ArrayList<Os> osList; //服务列表

    public FacadeDetail() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getBussinessHours() {
        return bussinessHours;
    }

    public void setBussinessHours(String bussinessHours) {
        this.bussinessHours = bussinessHours;
    }

    public ArrayList<Os> getOsList() {
        return osList;
    }

    public void setOsList(ArrayList<Os> osList) {
        this.osList = osList;
    }
}
