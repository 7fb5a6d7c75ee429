/*
 * Adds a body list of Point records to the inherited code, message and page count; body is null
 * until set.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Point;

import java.util.ArrayList;

/**
 * 描述：积分兑换列表的json。<br/>
 */
public class PointListEntity extends BaseEntity {

    private ArrayList<Point> body;

    public ArrayList<Point> getBody() {
        return body;
    }

    public void setBody(ArrayList<Point> body) {
        this.body = body;
    }
}
