/*
 * Exposes 3D video settings as thin calls on the shared HitvManager, each sending its own numeric
 * command code. Setters pass one int, with booleans sent as 1 or 0, and return the command status,
 * where 0 means success. Getters return the raw int reply, or true only when that reply equals 1.
 * Every call logs its arguments and its result, and the single instance comes from getInstance.
 */
package com.selnelor.android.tvapi.impl;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.Video3D;
import com.selnelor.android.tvapi.util.HiMwLogTool;

public class Video3DImpl extends Video3D {
    private static final String TAG = "HiMW_Video3DImpl";
    private long mNativeContext;
    /**
     * The field is volatile so that the unlocked read in getInstance never sees a partly
     * constructed object.
     */
    private static volatile Video3DImpl tv3Dinstance = null;

    /**
     * The second null check inside the lock stops two racing threads from each building an
     * instance.
     */
    public static Video3DImpl getInstance() {
        if (tv3Dinstance == null) {
            synchronized (Video3DImpl.class) {
                if (tv3Dinstance == null) {
                    tv3Dinstance = new Video3DImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "Video3DImpl  :" + tv3Dinstance);
        return tv3Dinstance;
    }

    private Video3DImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Log suffix that treats only 0 as success, for example ret = 3 gives ", execute failed   ret
     * = 3".
     */
    private String retStatu(int ret) {
        return ", execute " + ((ret == 0) ? "successed" : "failed") + "   ret = " + ret;
    }

    @Override
    public int set3dMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(12288, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int get3dMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(12289);
        HiMwLogTool.i(TAG, "mode:" + mode);

        return mode;
    }

    @Override
    public int switchLR(boolean enable) {
        // true is sent as 1 and false as 0, and the returned int is the status.
        int ret = HitvManager.getInstance().excuteCommandSet(12290, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getSwitchLR() {
        int ret = HitvManager.getInstance().excuteCommandGet(12291);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setDepth(int depth) {
        int ret = HitvManager.getInstance().excuteCommandSet(12292, depth);
        HiMwLogTool.i(TAG, "depth:" + depth + retStatu(ret));
        return ret;
    }

    @Override
    public int getDepth() {
        int depth = HitvManager.getInstance().excuteCommandGet(12293);
        HiMwLogTool.i(TAG, "depth:" + depth);

        return depth;
    }

    @Override
    public int setView(int view) {
        int ret = HitvManager.getInstance().excuteCommandSet(12294, view);
        HiMwLogTool.i(TAG, "view:" + view + retStatu(ret));
        return ret;
    }

    @Override
    public int getView() {
        int view = HitvManager.getInstance().excuteCommandGet(12295);
        HiMwLogTool.i(TAG, "view:" + view);

        return view;
    }

    @Override
    public int set3dto2d(int mode) {
        // The setter takes an int mode, while get3dto2d reports only whether the reply equals 1.
        int ret = HitvManager.getInstance().excuteCommandSet(12296, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public boolean get3dto2d() {
        int enable = HitvManager.getInstance().excuteCommandGet(12297);
        HiMwLogTool.i(TAG, "mode:" + enable);

        return (1 == enable);
    }

    @Override
    public boolean is3dEnable() {
        // Any reply other than 1, including an error value, reads as disabled.
        int enable = HitvManager.getInstance().excuteCommandGet(12298);
        HiMwLogTool.i(TAG, "enable:" + (1 == enable));

        return (1 == enable);
    }
}
