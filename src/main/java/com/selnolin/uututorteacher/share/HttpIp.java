/*
 * Holds server addresses and request-method shortcuts. Every URL here is built from BaseImgIp, so
 * changing it moves the API and the share links together.
 */
package com.selnolin.uututorteacher.share;

import com.yolanda.nohttp.RequestMethod;

public class HttpIp {

    /**
     * Read once at class load from the uututor.server system property, with a built-in default;
     * has no trailing slash, so each suffix starts with "/".
     */
    public static final String BaseImgIp = System.getProperty("uututor.server", "https://www.tutor-app.example");  //图片缩略图地址 (setting uututor.server: the stand-in server)
    public static final String BaseIp = BaseImgIp + "/api/Public/yyjj/?";  //服务器的地址

    public static final String ShareSDKAPPKey = "YOUR_SHARESDK_APP_KEY";
    public static final String ShareURL_LogoImg = BaseImgIp + "/data/upload/logo1.png";
    public static final String ShareURL_Invitation = BaseImgIp + "/index.php?g=portal&type=2&a=teacher&m=html5";

    public static final RequestMethod POST = RequestMethod.POST;
    public static final RequestMethod GET = RequestMethod.GET;

}
