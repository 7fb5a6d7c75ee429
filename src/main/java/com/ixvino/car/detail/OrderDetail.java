/*
 * Carries the detail of one order: the order and facade ids, the facade's name, picture, address
 * and telephone, the list of OrderItem lines, the points used, the total price and several time
 * and code strings. Only getters and setters act on it, with no checks and no derived values. A
 * new instance holds 0 for its ints, 0.0 for the total, and null for every string and for the
 * list.
 */
package com.ixvino.car.detail;

import com.ixvino.car.model.OrderItem;

import java.util.ArrayList;

/**
 * 描述：订单详情。<br/>
 */
public class OrderDetail {
    private int orderId;
    private int facadeId;
    private String name;
    private String picture;
    private String address;
    private String telphone;
    private ArrayList<OrderItem> oList; //订单里的服务
    private int usePoint; //使用的积分
    /**
     * The total is a double, so it can carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004. Nothing here rounds it.
     */
    private double totalPrice;
    private String dealTime;
    private String validityTime;
    private String useTime;
    private String securityCode;

    public OrderDetail() {
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getFacadeId() {
        return facadeId;
    }

    public void setFacadeId(int facadeId) {
        this.facadeId = facadeId;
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

    /**
     * The accessor names keep the field name oList, with a lower-case o after get and set, so
     * getoList and setoList are the names to call.
     */
    public ArrayList<OrderItem> getoList() {
        return oList;
    }

    public void setoList(ArrayList<OrderItem> oList) {
        this.oList = oList;
    }

    public int getUsePoint() {
        return usePoint;
    }

    public void setUsePoint(int usePoint) {
        this.usePoint = usePoint;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
