/*
 * Enumerates ad tracking event types, each paired with the string used as its key in
 * AdResponseBean's tracking map. The five playback milestones carry the mixed-case VAST event
 * names, which AdResponseBean.mergeTrackingUrl uses as keys.
 */
package com.elmetra.ad_vast.config;

/**
 * tracking事件类型
 *
 */
public enum TrackingEvent {
    /**
     * 创意被查看
     */
    CREATIVEVIEW("CREATIVEVIEW"),
    /**
     * 开始播放
     */
    START("start"),
    /**
     * 播放25%
     */
    FIRSTQUARTILE("firstQuartile"),
    /**
     * 播放50%
     */
    MIDPOINT("midpoint"),
    /**
     * 播放75%
     */
    THIRDQUARTILE("thirdQuartile"),
    /**
     * 播放完成
     */
    COMPLETE("complete"),
    /**
     * 广告播放时候点击播放按钮静音
     */
    MUTE("MUTE"),
    /**
     *广告播放时点击静音按钮变为播放
     */
    UNMUTE("UNMUTE"),
    /**
     * These values are the upper-case names themselves, and map keys are case-sensitive, so they
     * only match URLs stored under that exact spelling.
     */
    PAUSE("PAUSE"),
    REWIND("REWIND"),
    RESUME("RESUME"),
    FULLSCREEN("FULLSCREEN"),
    EXITFULLSCREEN("EXITFULLSCREEN"),
    EXPAND("EXPAND"),
    COLLAPSE("COLLAPSE"),
    ACCEPTINVITATIONLINEAR("ACCEPTINVITATIONLINEAR"),
    CLOSELINEAR("CLOSELINEAR"),
    SKIP("SKIP"),
    PROGRESS("PROGRESS");

    TrackingEvent(String value) {
        this.value = value;
    }

    private String value;
    public String getValue() {
        return value;
    }
}
