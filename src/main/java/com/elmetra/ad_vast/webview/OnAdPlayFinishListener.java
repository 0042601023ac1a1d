package com.elmetra.ad_vast.webview;

/**
 * Handed to FullWebAdDialog, which passes it on to BaseWebAdDialog.
 */
public interface OnAdPlayFinishListener {
    /**
     * video ad stop event
     *
     * @param skipCurrentAD skip current ad player
     */
    void adPlayFinish(boolean skipCurrentAD,long showAdNums);
    /**
     * video ad on start
     * */
    void onStart();
    /**
     * video ad on ready
     * */
    void onReady();

    void onMacSwitchOn(boolean iSOpen);
}
