/*
 * Adds a single SystemAdDetail object, not a list, as the body beside the BaseEntity fields.
 */
package com.ixvino.car.entity;

import com.ixvino.car.detail.SystemAdDetail;

/**
 * 描述：系统广告详情的json。<br/>
 */
public class SystemAdDetailEntity extends BaseEntity {

    private SystemAdDetail body;

    public SystemAdDetail getBody() {
        return body;
    }

    public void setBody(SystemAdDetail body) {
        this.body = body;
    }
}
