package com.selnelor.android.tvapi;

/**
 * Abstract API of the TV middleware's PCSetting module; PCSettingImpl is the implementation.
 */
public abstract class PCSetting {
    public abstract int autoAdjust();
    public abstract int setHPosition(int posituon);
    public abstract int getHPosition();
    public abstract int setVPosition(int posituon);
    public abstract int getVPosition();
    public abstract int setClock(int clock);
    public abstract int getClock();
    public abstract int setPhase(int phase);
    public abstract int getPhase();
}
