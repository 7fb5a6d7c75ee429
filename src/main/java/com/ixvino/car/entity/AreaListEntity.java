/*
 * Adds a body list of Area items to the BaseEntity fields; the getter returns the stored list
 * itself.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Area;

import java.util.ArrayList;

/**
 * 描述：地区的json.<br/>
 */
public class AreaListEntity extends BaseEntity {

    private ArrayList<Area> body;

    public ArrayList<Area> getBody() {
        return body;
    }

    public void setBody(ArrayList<Area> body) {
        this.body = body;
    }
}
