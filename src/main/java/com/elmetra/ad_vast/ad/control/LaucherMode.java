/*
 * Names the two launcher layouts: tabbed fragments or a single page.
 */
package com.elmetra.ad_vast.ad.control;

public enum LaucherMode {
     MODE_FRAG_TAB,
     MODE_ONE_PAGE
}
