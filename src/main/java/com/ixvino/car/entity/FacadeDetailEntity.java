/*
 * Adds a single FacadeDetail object, not a list, as the body beside the BaseEntity fields.
 */
package com.ixvino.car.entity;

import com.ixvino.car.detail.FacadeDetail;

/**
 * 描述：门店详情的json。<br/>
 */
public class FacadeDetailEntity extends BaseEntity {

    private FacadeDetail body;

    public FacadeDetail getBody() {
        return body;
    }

    public void setBody(FacadeDetail body) {
        this.body = body;
    }
}
