package com.selnelor.android.tvapi;

/**
 * Abstract API of the TV middleware's CusEx module; CusExImpl is the implementation.
 */
public abstract class CusEx {
    public abstract int cus_set_xxx(int yyy);
    public abstract int cus_get_xxx();
}
