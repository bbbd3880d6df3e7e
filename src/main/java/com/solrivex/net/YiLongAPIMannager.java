/*
 * Holds a version, a locale and three endpoints, all built once at class load from this class's
 * own base address, independent of APIMannager.
 */
package com.solrivex.net;

public class YiLongAPIMannager {
    public static String Version = "1.1";
    public static String Local = "zh_CN";
    public static String baseurl = "http://travel-app.example/api.php/";
    public static String yilongbaseurl = baseurl + "Curl/sendGetData";
    public static String getappversion = baseurl + "appversion/app_new";
    public static String download_apk = baseurl + "appversion/download_new";

}
