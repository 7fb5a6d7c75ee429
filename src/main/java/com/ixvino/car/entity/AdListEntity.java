/*
 * Adds a body list of Ad items to the BaseEntity fields; the getter returns the stored list
 * itself.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Ad;

import java.util.ArrayList;

/**
 * 描述：广告list的json。<br/>
 */
public class AdListEntity extends BaseEntity {

    private ArrayList<Ad> body;

    public ArrayList<Ad> getBody() {
        return body;
    }

    public void setBody(ArrayList<Ad> body) {
        this.body = body;
    }
}
