/*
 * Shared string keys and action values for recording actions and uploads.
 */
package com.elmetra.ad_vast.config;

public interface RecordApi {

    String RECORD_ACTION = "action";
    String ACTION_RECORDING = "action_recording";
    String ACTION_SHORT_PRESS = "action_short_press";
    String ACTION_NO_VOICE_RECORDED = "action_no_voice";

    String RECORD_UPLOAD = "upload";
}
