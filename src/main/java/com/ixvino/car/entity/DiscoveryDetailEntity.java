/*
 * Adds a single DiscoveryDetail object, not a list, as the body beside the BaseEntity fields.
 */
package com.ixvino.car.entity;

import com.ixvino.car.detail.DiscoveryDetail;

/**
 * 描述：发现详情的json。<br/>
 */
public class DiscoveryDetailEntity extends BaseEntity {

    private DiscoveryDetail body;

    public DiscoveryDetail getBody() {
        return body;
    }

    public void setBody(DiscoveryDetail body) {
        this.body = body;
    }
}
