/*
 * Builds every server endpoint as a string constant when the class loads. A host comes from the
 * car.server system property, or its default; each module base URL adds the port and the module
 * action and ends in "method=". Each endpoint then appends its method name and, for some, the
 * plm=android parameter.
 */
package com.ixvino.car.data;

public class UrlData {

    public static final String PLM = "android";
    public static final int PAGESIZE = 10; //默认每页10数据
    public static final int TOP = 3; //展示的条数

    /**
     * Read once during class initialization, so setting the property afterwards changes none of
     * the URLs below.
     */
    public static final String SERVER = System.getProperty("car.server", "203.0.113.10"); //服务器地址

    public static final String URL_PREFIX = "http://" + SERVER + ":8082/xcadmin/";
    /**
     * Ends in "method=", so each constant built from it appends a method name directly.
     */
    public static final String URL_HOMEAPP = URL_PREFIX + "homeapp.action?method=";
    public static final String URL_FACADE = URL_PREFIX + "facadeapp.action?method=";
    public static final String URL_DISCOVERYAPP = URL_PREFIX + "discoveryapp.action?method=";
    public static final String URL_BONUSAPP = URL_PREFIX + "bonusapp.action?method=";
    public static final String URL_MY = URL_PREFIX + "my.action?method=";
    public static final String URL_SIGNIN = URL_PREFIX + "signin.action?method=";


    /**
     * No plm parameter is added here, unlike most home endpoints.
     */
    public static final String URL_WEATHER = URL_HOMEAPP + "weather";
    public static final String URL_HOMEAREA = URL_HOMEAPP + "homeArea&plm=" + PLM;
    public static final String URL_SYSTEMADDETAILS = URL_HOMEAPP + "systemAdDetails&plm=" + PLM;
    public static final String URL_HOMEAD = URL_HOMEAPP + "homeAd&plm=" + PLM;

    public static final String URL_FACADEAD = URL_FACADE + "facadeAd&plm=" + PLM;
    /**
     * Has no plm parameter; any further query parameters must begin with "&".
     */
    public static final String URL_FACADELIST = URL_FACADE + "facadeList";
    public static final String URL_FACADEDETAILS = URL_FACADE + "facadeDetails";
    public static final String URL_DISTANCEORDER = URL_FACADE + "distanceOrder";

    public static final String URL_DISCOVERYLIST = URL_DISCOVERYAPP + "discoveryList&plm=" + PLM;
    /**
     * Ends in "&dId=", so callers append the item id directly.
     */
    public static final String URL_DISCOVERYDETAILIS = URL_DISCOVERYAPP + "discoveryDetails&plm=" + PLM + "&dId=";

    public static final String URL_FACADESCORE = URL_MY + "facadeScore";
    public static final String URL_MYPOINT = URL_MY + "myPoint";
    public static final String URL_USEPOINTLIST = URL_MY + "usePointList";
    public static final String URL_USEPOINTDEL = URL_MY + "usePointDel";
    public static final String URL_ORDERS = URL_MY + "orders";
    /**
     * Ends in "&orderId=", so callers append the order id directly.
     */
    public static final String URL_ORDERDETAILS = URL_MY + "orderDetails&plm=" + PLM + "&orderId=";
    public static final String URL_LOGOUT = URL_MY + "logout";
    public static final String URL_LOGIN = URL_MY + "login";
    public static final String URL_FORGET = URL_MY + "forget";
    public static final String URL_SHARE = URL_MY + "share";//点击分享
    public static final String URL_MYSIGNIN = URL_MY + "signin";
    public static final String URL_LOADPAY = URL_MY + "loadPay";


    /**
     * The method names are sent to the server exactly as written here.
     */
    public static final String URL_BONUSLIST = URL_BONUSAPP + "bounsList&plm=" + PLM;
    public static final String URL_SHAKE = URL_BONUSAPP + "shake";
    public static final String URL_GETBONUS = URL_BONUSAPP + "getBouns&plm=" + PLM; //领取摇中的红包
    public static final String URL_LOADSHAKEGAMBLE = URL_BONUSAPP + "loadShakeGamble";


    public static final String URL_LOADSIGNIN = URL_SIGNIN + "loadSignin&plm=" + PLM;
    public static final String URL_SAVESIGNIN = URL_SIGNIN + "saveSignin&plm=" + PLM;

    /**********************  发送验证码  **********************/
    public static final String URL_SMMTSEND = "http://" + SERVER + ":8083/smmt/smmtSend.action";

    //获取支付需要的charge
    public static final String URL_GETPINGCHARGES = URL_PREFIX+"pingplus.action?method=getPingCharges";
}
