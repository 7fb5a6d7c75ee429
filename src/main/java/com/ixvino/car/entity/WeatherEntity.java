/*
 * Adds a single WeatherDetail object as the body beside the BaseEntity fields.
 */
package com.ixvino.car.entity;

import com.ixvino.car.detail.WeatherDetail;

/**
 * 描述：天气情况的json。<br/>
 */
public class WeatherEntity extends BaseEntity {

    private WeatherDetail body;

    public WeatherDetail getBody() {
        return body;
    }

    public void setBody(WeatherDetail body) {
        this.body = body;
    }
}
