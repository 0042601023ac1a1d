/*
 * Classifies a path as image or video by its suffix, using a fixed lookup table filled once at
 * class load.
 */
package com.elmetra.ad_vast.utils;

import java.util.HashMap;
import java.util.Map;

public class MediaFile {
    /**
     * Keys are upper-case suffixes, and getMediaType upper-cases before looking up, so matching
     * ignores case.
     */
    private static final Map<String, MediaType> mMap = new HashMap();

    public enum MediaType {
        VIDEO("VIDEO"),
        IMAGE("IMAGE");
        
        private String typeName;

        private MediaType(String typeName) {
            this.typeName = typeName;
        }
    }

    static {
        mMap.put("JPG", MediaType.IMAGE);
        mMap.put("JPEG", MediaType.IMAGE);
        mMap.put("PNG", MediaType.IMAGE);
        mMap.put("GIF", MediaType.IMAGE);
        mMap.put("BMP", MediaType.IMAGE);
        mMap.put("WBMP", MediaType.IMAGE);
        mMap.put("MP4", MediaType.VIDEO);
        mMap.put("3GP", MediaType.VIDEO);
        mMap.put("WMV", MediaType.VIDEO);

    }

    public static MediaType getMediaType(String path) {
        GeneralLog.warn(MediaType.class, "MediaType path  " + path);
        // The key is the text after the last character 46, upper-cased, e.g. suffix mp4 becomes
        // MP4 and maps to VIDEO; an unlisted suffix returns null.
        int index = path.lastIndexOf(46);
        if (index < 0) {
            return null;
        }
        GeneralLog.warn(MediaType.class, "MediaType suffix  " + path.substring(index + 1).toUpperCase());
        return (MediaType) mMap.get(path.substring(index + 1).toUpperCase());
    }
}
