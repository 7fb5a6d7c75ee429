/*
 * BonusFragment parses bonus-list replies into this with Gson, reading BaseEntity's code and page
 * count plus this Bonus body list.
 */
package com.ixvino.car.entity;

import com.ixvino.car.model.Bonus;

import java.util.ArrayList;

/**
 * 描述：红包列表的json。<br/>
 */
public class BonusListEntity extends BaseEntity {

    private ArrayList<Bonus> body;

    public ArrayList<Bonus> getBody() {
        return body;
    }

    public void setBody(ArrayList<Bonus> body) {
        this.body = body;
    }
}
