/*
 * Base fields for the response types that extend it: an int code, a message string and a page
 * count. They stay 0 or null until set, and nothing here checks the code.
 */
package com.ixvino.car.entity;

/**
 * 描述：json的基类，返回码、信息和总页数。<br/>
 */
public class BaseEntity {

    private int code;
    private String message;
    private int pageCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
