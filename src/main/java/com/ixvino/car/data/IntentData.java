/*
 * Keys for Intent extras; the sender and receiver must use the same string value.
 */
package com.ixvino.car.data;

public class IntentData {
    public static final String ADID = "ADID";  //广告id
    public static final String MESSAGE = "MESSAGE";
    public static final String DID = "DID";
    public static final String ORDERID = "orderId";


    public static final String TODAYSIGNED = "todaySigned";
}
