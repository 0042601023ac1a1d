package com.selnelor.android.tvapi;

/**
 * Abstract API of the TV middleware's Video3D module; Video3DImpl is the implementation.
 */
public abstract class Video3D {
    public abstract int set3dMode(int mode);
    public abstract int get3dMode();
    public abstract int switchLR(boolean enable);
    public abstract boolean getSwitchLR();
    public abstract int setDepth(int depth);
    public abstract int getDepth();
    public abstract int setView(int view);
    public abstract int getView();
    public abstract int set3dto2d(int mode);
    public abstract boolean get3dto2d();
    public abstract boolean is3dEnable();
}
