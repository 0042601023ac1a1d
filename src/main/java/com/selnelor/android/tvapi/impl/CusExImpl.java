/*
 * Exposes a customer extension point that forwards one int setting and one int query to the native
 * layer through HitvManager. It uses command codes offset from a customer base value. The instance
 * is a lazily created, shared singleton built with double-checked locking.
 */
package com.selnelor.android.tvapi.impl;

import com.selnelor.android.tvapi.CusEx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.util.HiMwLogTool;

public class CusExImpl extends CusEx {
    private static final String TAG = "HiMW_CusExImpl";
    private static volatile CusExImpl CusExImplInstance = null;
    private long mNativeContext;

    /**
     * Base of the customer command range, so the set code is 0xF101 and the get code is 0xF102.
     */
    private static final int CMD_CUSTOMER_START                 = 0xF100;

    private static final int CMD_ID_EX_CUS_SET_XXX                      = CMD_CUSTOMER_START + 0x01;
    private static final int CMD_ID_EX_CUS_GET_XXX                      = CMD_CUSTOMER_START + 0x02;

	private static final int HI_SUCCESS         = 0;
    private static final int HI_FAILURE         = 0;

    /**
     * The second null check inside the class lock ensures that racing first calls create only one
     * instance.
     */
    public static CusExImpl getInstance() {
        if (CusExImplInstance == null) {
            synchronized (CusExImpl.class) {
                if (CusExImplInstance == null) {
                    CusExImplInstance = new CusExImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "CusExImpl  :" + CusExImplInstance);
        return CusExImplInstance;
    }

    private CusExImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    @Override
    public int cus_set_xxx(int yyy) {
    	int ret;
        // Returns the native status unchanged, with no logging or argument checks.
        ret = HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_XXX, yyy);
        return ret;
    }

    @Override
    public int cus_get_xxx() {
        int ret;
        // The native result is returned directly, without logging.
        ret = HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_XXX);
        return ret;
    }
    
}
