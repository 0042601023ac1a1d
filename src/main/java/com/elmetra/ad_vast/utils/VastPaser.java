/*
 * Picks the media file URL with the highest bitrate from a list of VAST MediaFile elements.
 */
package com.elmetra.ad_vast.utils;

import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VastPaser {
    public static String getBestMediaFiles(NodeList mediaFilesMode) {
        Log.d("Document ", "mediaFilesMode size  " + mediaFilesMode.getLength());
        int bestRate = 0;
        String localPath = null;
        for (int i = 0; i < mediaFilesMode.getLength(); i++) {
            Element cElement = (Element) mediaFilesMode.item(i);
            int bitRate = 0;
            try {
                bitRate = Integer.parseInt(cElement.getAttribute("bitrate"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or unparseable bitrate counts as 0, and >= lets ties go to the later
            // element, e.g. 500, 800, 800 picks the third. An empty list returns null.
            if (bitRate >= bestRate) {
                bestRate = bitRate;
                localPath = cElement.getTextContent();
            }
        }
        return localPath;
    }
}
