/*
 * Adds a body list of Discovery items to the BaseEntity fields; the getter returns the stored list
 * itself.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Discovery;

import java.util.ArrayList;

/**
 * 描述：发现列表的json。<br/>
 */
public class DiscoveryEntity extends BaseEntity {

    private ArrayList<Discovery> body;

    public ArrayList<Discovery> getBody() {
        return body;
    }

    public void setBody(ArrayList<Discovery> body) {
        this.body = body;
    }
}
