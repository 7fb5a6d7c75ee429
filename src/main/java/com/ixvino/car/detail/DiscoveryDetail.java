/*
 * Plain holder for one discovery item's detail: content, name, release time and picture, each kept
 * as a String and read or written only through its getter and setter.
 */
package com.ixvino.car.detail;

/**
 * 描述：发现详情。<br/>
 */
public class DiscoveryDetail {
    private String disContent; //发现详情的内容
    private String disName;
    /**
     * Kept as text exactly as set; no date parsing or formatting happens here.
     */
    private String releaseTime;
    private String disPicture;

    public DiscoveryDetail() {
    }

    public String getDisContent() {
        return disContent;
    }

    public void setDisContent(String disContent) {
        this.disContent = disContent;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getDisPicture() {
        return disPicture;
    }

    public void setDisPicture(String disPicture) {
        this.disPicture = disPicture;
    }
}
