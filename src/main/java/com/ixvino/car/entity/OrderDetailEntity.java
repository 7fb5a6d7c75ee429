/*
 * Adds a single OrderDetail object, not a list, as the body beside the BaseEntity fields.
 */
package com.ixvino.car.entity;

import com.ixvino.car.detail.OrderDetail;

/**
 * 描述：订单详情的json。<br/>
 */
public class OrderDetailEntity extends BaseEntity {

    private OrderDetail body;

    public OrderDetail getBody() {
        return body;
    }

    public void setBody(OrderDetail body) {
        this.body = body;
    }
}
