/*
 * Adds a body list of Order records to the inherited code, message and page count; body stays null
 * until set.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Order;

import java.util.ArrayList;

/**
 * 描述：订单列表的json。<br/>
 */
public class OrderListEntity extends BaseEntity {

    private ArrayList<Order> body;

    public ArrayList<Order> getBody() {
        return body;
    }

    public void setBody(ArrayList<Order> body) {
        this.body = body;
    }
}
