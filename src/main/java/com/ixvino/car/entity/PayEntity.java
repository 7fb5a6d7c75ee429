/*
 * Holds four values for a car-wash choice beside the BaseEntity fields: three money amounts kept
 * as doubles and one point limit kept as an int, each exposed through a plain getter and setter.
 */
package com.ixvino.car.entity;

/**
 * 描述：选择一键洗车返回的json数据。<br/>
 */
public class PayEntity extends BaseEntity  {
    private double cleanCarPrice;
    /**
     * An int count, unlike the three double fields around it; it stays 0 until set.
     */
    private int limitPointCount;
    private double pointMonery;
    private double payPrice;

    public double getCleanCarPrice() {
        return cleanCarPrice;
    }

    public void setCleanCarPrice(double cleanCarPrice) {
        this.cleanCarPrice = cleanCarPrice;
    }

    public int getLimitPointCount() {
        return limitPointCount;
    }

    public void setLimitPointCount(int limitPointCount) {
        this.limitPointCount = limitPointCount;
    }

    public double getPointMonery() {
        return pointMonery;
    }

    public void setPointMonery(double pointMonery) {
        this.pointMonery = pointMonery;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}
