/*
 * Fixed pixel sizes for each kind of picture, plus methods that turn each pair into a
 * height-to-width ratio.
 */
package com.ixvino.car.data;

public class DefaultParams {

    public static final int PIC_HOMEAD_WIDTH = 1080;
    public static final int PIC_HOMEAD_HEIGHT = 800;
    public static final int PIC_SYSTEMPIC_WIDTH = 320;
    public static final int PIC_SYSTEMPIC_HEIGHT = 215;
    public static final int PIC_FACADEAD_WIDTH = 1040;
    public static final int PIC_FACADEAD_HEIGHT = 574;
    public static final int PIC_FACADE_ITEM_WIDTH = 320;
    public static final int PIC_FACADE_ITEM_HEIGHT = 215;
    public static final int PIC_FIND_ITEM_WIDTH = 320;
    public static final int PIC_FIND_ITEM_HEIGHT = 215;


    /**
     * The float cast avoids integer division, which would give 0; 800 / 1080f ≈ 0.7407, so a
     * 1080-pixel width maps to an 800-pixel height.
     */
    public static float getHomeAdSacle() {
        return PIC_HOMEAD_HEIGHT / (float) PIC_HOMEAD_WIDTH;
    }

    public static float getFacadeAdSacle() {
        // 574 / 1040f ≈ 0.5519.
        return PIC_FACADEAD_HEIGHT / (float) PIC_FACADEAD_WIDTH;
    }

    public static float getFacadeItemSacle() {
        // 215 / 320f = 0.671875, the same ratio returned by getFindItemSacle and getSystemAdSacle.
        return PIC_FACADE_ITEM_HEIGHT / (float) PIC_FACADE_ITEM_WIDTH;
    }

    public static float getFindItemSacle() {
        return PIC_FIND_ITEM_HEIGHT / (float) PIC_FIND_ITEM_WIDTH;
    }

    public static float getSystemAdSacle() {
        return PIC_SYSTEMPIC_HEIGHT / (float) PIC_SYSTEMPIC_WIDTH;
    }


}
