package com.ixvino.car.entity;

/**
 * 描述：签到请求返回的json数据。<br/>
 */
public class LoadSignEntity extends BaseEntity {
    private int todaySigned; //今日是否签到

    public int getTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(int todaySigned) {
        this.todaySigned = todaySigned;
    }
}
