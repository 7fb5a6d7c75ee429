/*
 * Adds a body list of Facade items to the BaseEntity fields; the getter returns the stored list
 * itself.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Facade;

import java.util.ArrayList;

/**
 * 描述：门店列表的json。<br/>
 */
public class FacadeListEntity extends BaseEntity {

    private ArrayList<Facade> body;

    public ArrayList<Facade> getBody() {
        return body;
    }

    public void setBody(ArrayList<Facade> body) {
        this.body = body;
    }
}
