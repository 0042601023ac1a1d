package com.elmetra.tou_library.web;

/**
 * des: web_tos_const
 */
public class TouUrlNameConst {

    //DP
    public static final String DP_TAG_TOU = "basictou";//dp tag name

    //TOS
    public static final String TOU_AOSPTOU = "AOSPTOU";

    //TOU
    public static final String TOU_TCURL = "tcurl";
    public static final String TOU_PRIVURL = "privurl";

}
