/*
 * Carries one int, todaySigned, beside the BaseEntity fields; it stays 0 until set.
 */
package com.ixvino.car.entity;

/**
 * 描述：签到请求返回的json数据。<br/>
 */
public class LoadSignEntity extends BaseEntity {
    private int todaySigned; //今天是第几天

    public int getTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(int todaySigned) {
        this.todaySigned = todaySigned;
    }
}
