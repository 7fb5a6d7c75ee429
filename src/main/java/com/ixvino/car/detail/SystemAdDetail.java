/*
 * Holds one ad's detail as four strings: its name, picture, content and release time, each null
 * until set. Nothing is parsed here, so the release time stays in whatever text form it was given.
 */
package com.ixvino.car.detail;

/**
 * 描述：系统广告详情。<br/>
 */
public class SystemAdDetail {
    private String adName;
    private String adPicture;
    private String adContent;
    private String releaseTime;

    public SystemAdDetail() {
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdPicture() {
        return adPicture;
    }

    public void setAdPicture(String adPicture) {
        this.adPicture = adPicture;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
