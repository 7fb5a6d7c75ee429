/*
 * Carries one int point count beside the BaseEntity fields; it stays 0 until set.
 */
package com.ixvino.car.entity;

/**
 * 描述：我的积分返回的json数据。<br/>
 */
public class MyPointEntity extends BaseEntity {
    private int myPointCount;

    public int getMyPointCount() {
        return myPointCount;
    }

    public void setMyPointCount(int myPointCount) {
        this.myPointCount = myPointCount;
    }
}
