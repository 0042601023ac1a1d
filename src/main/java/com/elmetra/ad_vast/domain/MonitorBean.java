/*
 * Serializable pair of a monitoring URL and its integer report time.
 */
package com.elmetra.ad_vast.domain;

import java.io.Serializable;

public class MonitorBean implements Serializable {
    public String monitor_url;
    public int report_time;
}
