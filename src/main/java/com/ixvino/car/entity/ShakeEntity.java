/*
 * Carries one int, limtShakeCount, beside the BaseEntity fields; it stays 0 until set.
 */
package com.ixvino.car.entity;

/**
 * 描述：摇一摇返回的json数据。<br/>
 */
public class ShakeEntity extends BaseEntity {
    private int limtShakeCount;

    public int getLimtShakeCount() {
        return limtShakeCount;
    }

    public void setLimtShakeCount(int limtShakeCount) {
        this.limtShakeCount = limtShakeCount;
    }
}
