/*
 * Adds six user fields to the inherited code, message and page count: sessionId, nikeName,
 * levelName and refereeCode as strings, and experCount and expright as ints. Nothing here relates
 * the two ints to each other. On a new instance both are 0 and the strings are null.
 */
package com.ixvino.car.entity;

/**
 * 描述：登录返回的用户json数据。<br/>
 */
public class UserEntity extends BaseEntity {
    /**
     * The session id is stored exactly as given; nothing here checks or trims it.
     */
    private String sessionId;
    private String nikeName;
    private String levelName;
    private String refereeCode; //推荐码
    private int experCount;
    private int expright;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRefereeCode() {
        return refereeCode;
    }

    public void setRefereeCode(String refereeCode) {
        this.refereeCode = refereeCode;
    }

    public int getExperCount() {
        return experCount;
    }

    public void setExperCount(int experCount) {
        this.experCount = experCount;
    }

    public int getExpright() {
        return expright;
    }

    public void setExpright(int expright) {
        this.expright = expright;
    }
}
