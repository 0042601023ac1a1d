/*
 * Serializable holder for three URL strings of an ad response's flow section.
 */
package com.elmetra.ad_vast.domain;

import java.io.Serializable;

public class AdFlowBean implements Serializable {

    public String sspurl;
    public String event_url;
    public String report_url;

}
