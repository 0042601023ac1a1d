/*
 * Implements the Picture settings API as a lazily created singleton that passes each setting call
 * to the HitvManager singleton and logs the outcome through HiMwLogTool. Scalar settings go
 * through excuteCommandSet or excuteCommandGet with a command id and up to two integer arguments.
 * Structured settings build a request Parcel that starts with the command id and then holds fields
 * in a fixed order, call invoke, and read the reply back in the matching order. Boolean settings
 * travel as 1 or 0. Setters return the middleware status, which retStatu logs as success only when
 * it is 0, and the Parcels obtained on the normal path are recycled before the method returns.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.Picture;
import com.selnelor.android.tvapi.capture.CaptureInfo;
import com.selnelor.android.tvapi.util.HiMwLogTool;
import com.selnelor.android.tvapi.vo.AmbiLightInfo;
import com.selnelor.android.tvapi.vo.ColorRGBInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DimStrengthInfo;
import com.selnelor.android.tvapi.vo.DisplayInkAttr;
import com.selnelor.android.tvapi.vo.EuropeAmbiLightInfo;
import com.selnelor.android.tvapi.vo.EuropeColorRGBInfo;
import com.selnelor.android.tvapi.vo.HdrFixModeInfo;
import com.selnelor.android.tvapi.vo.HdrInfo;
import com.selnelor.android.tvapi.vo.ScopeInfo;

import java.util.ArrayList;

// The integer arguments passed to HitvManager are middleware picture command ids.
public class PictureImpl extends Picture {
    private static final String TAG = "HiMW_PictureImpl";

    /**
     * Declared volatile so that the double-checked locking in getInstance is correct: a thread
     * that sees a non-null reference also sees a fully constructed object.
     */
    private volatile static PictureImpl pictureImplinstance = null;

    private long mNativeContext = HitvManager.getInstance().getNativeContext();

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the class lock, stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static PictureImpl getInstance() {
	if (pictureImplinstance == null) {
            synchronized (PictureImpl.class) {
		if (pictureImplinstance == null) {
                    pictureImplinstance = new PictureImpl();
                }
            }
        }
	// This log line runs on every call to getInstance, not only on the call that creates the
	// object.
	HiMwLogTool.d(TAG, "PictureImpl  :" + pictureImplinstance);

        return pictureImplinstance;
    }

    /**
     * The constructor is private, so the only way to get an instance is through getInstance.
     */
    private PictureImpl() {
        super();
    }

    /**
     * Builds the status suffix used in setter logs. For example, ret 0 gives ", execute successed
     * ret = 0", and ret -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
	return ", execute " + (ret == 0 ? "successed": "failed") + "   ret = " + ret;
    }

    @Override
    public int setPictureMode(int mode) {
	// The raw status from excuteCommandSet is returned unchanged. Only 0 is logged as success.
	int ret = HitvManager.getInstance().excuteCommandSet(4096, mode);
	HiMwLogTool.i(TAG, "Mode:" + mode + retStatu(ret));
	return ret;
    }

    @Override
    public int getPictureMode() {
	// The getter returns the value read from the middleware directly. Its id is one above the
	// setter's id, and every set/get pair in this class follows that pattern.
	int ret = HitvManager.getInstance().excuteCommandGet(4097);
	HiMwLogTool.i(TAG, "Mode:" + ret);
	return ret;
    }

    @Override
    public int setBrightness(int value) {
	// Same pattern as setPictureMode: one scalar argument, and the status is logged and returned.
	int ret =  HitvManager.getInstance().excuteCommandSet(4098, value);
	HiMwLogTool.i(TAG, "brightness:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getBrightness() {
	// Returns the current value as reported by the middleware, with no further conversion.
	int ret =  HitvManager.getInstance().excuteCommandGet(4099);
	HiMwLogTool.i(TAG, "brightness:" + ret);
	return ret;
    }

    @Override
    public int setContrast(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4100, value);
	HiMwLogTool.i(TAG, "contrast:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getContrast() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4101);
	HiMwLogTool.i(TAG, "contrast:" + ret);
	return ret;
    }

    @Override
    public int setSaturation(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4102, value);
	HiMwLogTool.i(TAG, "saturation:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getSaturation() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4103);
	HiMwLogTool.i(TAG, "saturation:" + ret);
	return ret;
    }

    @Override
    public int setSharpness(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4104, value);
	HiMwLogTool.i(TAG, "sharpness:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getSharpness() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4105);
	HiMwLogTool.i(TAG, "sharpness:" + ret);
	return ret;
    }

    @Override
    public int setHue(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4106, value);
	HiMwLogTool.i(TAG, "hue:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getHue() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4107);
	HiMwLogTool.i(TAG, "hue:" + ret);
	return ret;
    }

    @Override
    public int setBacklight(int value) {
	// Backlight level is sent as a plain integer. The enable switch is a separate command.
	int ret =  HitvManager.getInstance().excuteCommandSet(4108, value);
	HiMwLogTool.i(TAG, "backlight:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getBacklight() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4109);
	HiMwLogTool.i(TAG, "backlight:" + ret);
	return ret;
    }

    @Override
    public int enableBacklight(boolean enable) {
	// The boolean is encoded as 1 for true and 0 for false, the same encoding every boolean setter
	// here uses.
	int ret =  HitvManager.getInstance().excuteCommandSet(4110, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isBacklightEnable() {
	// Only an exact 1 counts as enabled. Any other value, including a negative status, makes this
	// return false.
	int ret =  HitvManager.getInstance().excuteCommandGet(4111);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setColorTemp(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4112, value);
	HiMwLogTool.i(TAG, "colortemp:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getColorTemp() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4113);
	HiMwLogTool.i(TAG, "colortemp:" + ret);
	return ret;
    }

    @Override
    public int setColorTempPara(ColorTempInfo stColorTemp) {
	// A null argument is rejected with -1 before any Parcel is obtained, so there is nothing to
	// recycle on this path.
	if (null == stColorTemp) {
	    HiMwLogTool.e(TAG, "stColorTemp is null");
	    return -1;
	}

	// Both Parcels come from the Parcel pool and are returned with recycle once the call finishes.
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// The command id is written first, followed by the three gains and then the three offsets.
	// getColorTempPara reads them back in this order.
	request.writeInt(4114);
	request.writeInt(stColorTemp.getrGain());
	request.writeInt(stColorTemp.getgGain());
	request.writeInt(stColorTemp.getbGain());
	request.writeInt(stColorTemp.getrOffset());
	request.writeInt(stColorTemp.getgOffset());
	request.writeInt(stColorTemp.getbOffset());

	// The reply is not read here. The status from invoke is logged and returned after both Parcels
	// are recycled.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, stColorTemp.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public ColorTempInfo getColorTempPara() {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4115);

	// Each of the six -1 placeholders is overwritten below whether or not invoke succeeds, so the
	// returned object never keeps them.
	ColorTempInfo stColorTemp = new ColorTempInfo(-1, -1, -1,
						      -1, -1, -1);
	// The status from invoke is only written to the log. The caller receives just the object built
	// from the reply.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	// The reply is read as three gains then three offsets, the same order setColorTempPara writes.
	stColorTemp.setrGain(reply.readInt());
	stColorTemp.setgGain(reply.readInt());
	stColorTemp.setbGain(reply.readInt());
	stColorTemp.setrOffset(reply.readInt());
	stColorTemp.setgOffset(reply.readInt());
	stColorTemp.setbOffset(reply.readInt());
	HiMwLogTool.i(TAG, stColorTemp.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stColorTemp;
    }

    @Override
    public int setColorSystem(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4116, value);
	HiMwLogTool.i(TAG, "colorSys:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getColorSystem() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4117);
	HiMwLogTool.i(TAG, "colorSys:" + ret);
	return ret;
    }

    @Override
    public int getRealColorSystem() {
	// This reads its own command id, 4176, rather than getColorSystem's 4117.
	int ret = HitvManager.getInstance().excuteCommandGet(4176);
	HiMwLogTool.i(TAG, "realColorSys:" + ret);
	return ret;
    }

    @Override
    public int setFilmMode(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4120, value);
	HiMwLogTool.i(TAG, "filmmode:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getFilmMode() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4121);
	HiMwLogTool.i(TAG, "filmmode:" + ret);
	return ret;
    }

    @Override
    public int setDeBlocking(int level) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4122, level);
	HiMwLogTool.i(TAG, "dbLevel:" + level + retStatu(ret));
	return ret;
    }

    @Override
    public int getDeBlocking() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4123);
	HiMwLogTool.i(TAG, "dbLevel:" + ret);
	return ret;
    }

    @Override
    public int setDeRinging(int level) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4124, level);
	HiMwLogTool.i(TAG, "drLlevel:" + level + retStatu(ret));
	return ret;
    }

    @Override
    public int getDeRinging() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4125);
	HiMwLogTool.i(TAG, "drLlevel:" + ret);
	return ret;
    }

    @Override
    public int setFleshTone(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4126, value);
	HiMwLogTool.i(TAG, "fleshtone:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getFleshTone() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4127);
	HiMwLogTool.i(TAG, "fleshtone:" + ret);
	return ret;
    }

    @Override
    public int setNR(int value) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4128, value);
	HiMwLogTool.i(TAG, "nr:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getNR() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4129);
	HiMwLogTool.i(TAG, "nr:" + ret);
	return ret;
    }

    @Override
    public int setMEMCLevel(int level) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4132, level);
	HiMwLogTool.i(TAG, "memclevel:" + level + retStatu(ret));
	return ret;
    }

    @Override
    public int getMEMCLevel() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4133);
	HiMwLogTool.i(TAG, "memclevel:" + ret);
	return ret;
    }

    @Override
    public int enableDCI(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4134, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isDCIEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4135);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setColorGain(int value) {
	// Color gain uses ids 4118 and 4119, placed out of order in the file relative to its
	// neighbouring settings.
	int ret =  HitvManager.getInstance().excuteCommandSet(4118,value);
	HiMwLogTool.i(TAG, "colorgain:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getColorGain() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4119);
	HiMwLogTool.i(TAG, "colorgain:" + ret);
	return ret;
    }

    @Override
    public int enableDynamicBL(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4136, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isDynamicBLEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4137);
	HiMwLogTool.i(TAG, "enable:" + (ret == 1));
	return (1 == ret);
    }

    @Override
    public int enableBlueExtend(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4138, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isBlueExtendEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4139);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setPQModule(int pqmodule, boolean enable) {
	// Two arguments are sent: the module selector first, then the 1/0 enable flag.
	int ret =  HitvManager.getInstance().excuteCommandSet(4174, pqmodule, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "pqmodule:" + pqmodule + ", enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean getPQModule(int pqmodule) {
	// The module selector is passed to the getter so the middleware reports the flag for that
	// module only.
	int ret =  HitvManager.getInstance().excuteCommandGet(4175, pqmodule);
	HiMwLogTool.i(TAG, "pqmodule:" + pqmodule + ", enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setDemoMode(int demoModule, boolean enable) {
	// Like setPQModule, this sends a selector and a 1/0 flag under one command id.
	int ret =  HitvManager.getInstance().excuteCommandSet(4140,demoModule, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "demomode:" + demoModule + ", enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean getDemoMode(int demoModule) {
	int ret =  HitvManager.getInstance().excuteCommandGet(4141, demoModule);
	// The raw value is logged here, but the method returns true only when that value is 1.
	HiMwLogTool.i(TAG, "demomode:" + demoModule + ", enable:" + ret);
	return (1 == ret);
    }

    @Override
    public int enableOverscan(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4142, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isOverscanEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4143);
	HiMwLogTool.i(TAG, "enable:" + ret);
	return (1 == ret);
    }

    @Override
    public int enableGameMode(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4144, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isGameModeEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4145);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setGraphicsMode(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4146, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isGraphicsMode() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4147);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setPcMode(int mode) {
	// This sends the mode as a plain integer rather than converting a boolean.
	int ret =  HitvManager.getInstance().excuteCommandSet(4146,mode);
	HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
	return ret;
    }

    @Override
    public int getPcMode() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4147);
	HiMwLogTool.i(TAG, "mode:" + ret);
	return ret;
    }

    @Override
    public int setAspect(int aspect, boolean updateMode) {
	// The aspect value is sent first, then updateMode encoded as 1 or 0.
	int ret =  HitvManager.getInstance().excuteCommandSet(4148, aspect, (updateMode ? 1 : 0));
	HiMwLogTool.i(TAG, "aspect:" + aspect + ", mute:" + updateMode + retStatu(ret));
	return ret;
    }

    @Override
    public int getAspect() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4149);
	HiMwLogTool.i(TAG, "aspect:" + ret);
	return ret;
    }

    @Override
    public ArrayList<Integer> getHistgram() {
	// The list is created before the call, so a failed invoke returns an empty list rather than
	// null.
	ArrayList<Integer> pixelList = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4201);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	// The reply is read only when the status is 0. Otherwise the list is returned empty.
	if (0 == ret) {
	    int i = 0;
	    // dataAvail counts the bytes left in the reply, and each readInt consumes four of them.
	    // For example, a 1024-byte reply yields 256 entries.
	    while(0 != reply.dataAvail()) {
	        int nPixelNum = reply.readInt();
		pixelList.add(nPixelNum);
		// The post-increment logs a zero-based index: the first entry appears as Histgram[0].
		HiMwLogTool.i(TAG, "Histgram[" +  i++ + "]:" + nPixelNum);
	    }
	}
	request.recycle();
	reply.recycle();
	return pixelList;
    }

    @Override
    public ArrayList<Integer> getDciCfHeBsCurve() {
	ArrayList<Integer> dciList = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4208);

	// Same pattern as getHistgram: on status 0, ints are read until the reply is exhausted.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    int i = 0;
	    while(0 != reply.dataAvail()) {
	        int nPixelNum = reply.readInt();
		dciList.add(nPixelNum);
		HiMwLogTool.i(TAG, "DciCfHeBsCurve[" +  i++ + "]:" + nPixelNum);
	    }
	}
	request.recycle();
	reply.recycle();
	return dciList;
    }

    @Override
    public ArrayList<Integer> getDynamicCurveData() {
	ArrayList<Integer> dblList = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4209);

	// Same read-until-empty loop as getHistgram, applied to command 4209.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    int i = 0;
	    while(0 != reply.dataAvail()) {
	        int nPixelNum = reply.readInt();
		dblList.add(nPixelNum);
		HiMwLogTool.i(TAG, "DynamicCurveData[" +  i++ + "]:" + nPixelNum);
	    }
	}
	request.recycle();
	reply.recycle();
	return dblList;
    }

    @Override
    public ArrayList<Integer> getAvailAspectList() {
	ArrayList<Integer> asPectList = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4150);

	// This returns the list of aspect values the middleware offers, again read until no bytes
	// remain, or an empty list on a non-zero status.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    int i = 0;
	    while(0 != reply.dataAvail()) {
	        int nAspectData = reply.readInt();
		asPectList.add(nAspectData);
		HiMwLogTool.i(TAG, "aspect[" + i++ + "]:" + nAspectData);
	    }
	}
	request.recycle();
	reply.recycle();
	return asPectList;
    }

    @Override
    public int enableFreeze(boolean enable) {
	// Freeze is one of the pairs whose setter id is odd. The getter is still one above it, at
	// 4152.
	int ret =  HitvManager.getInstance().excuteCommandSet(4151, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isFreezeEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4152);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setHDMIColorRange(int value) {
	int ret = HitvManager.getInstance().excuteCommandSet(4153, value);
	HiMwLogTool.i(TAG, "val:" + value + retStatu(ret));
	return ret;
    }

    @Override
    public int getHDMIColorRange() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4154);
	HiMwLogTool.i(TAG, "val:" + ret);
	return ret;
    }

    @Override
    public int setMatrixBacklight(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4159, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean getMatrixBacklight() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4160);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int getLSADCChannelValue(int channel) {
	// The channel number is sent as the argument, and the value returned for that channel is
	// passed back unchanged.
	int ret =  HitvManager.getInstance().excuteCommandGet(4155, channel);
	HiMwLogTool.i(TAG, "channel:" + channel + ", value:" + ret);
	return ret;
    }

    @Override
    public ArrayList<Integer> getBrightnessHistogram() {
	ArrayList<Integer> plist  = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4156);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    // Unlike the read-until-empty lists, this reply is length-prefixed. For example, a reply
	    // of 3, 10, 20, 30 gives the list [10, 20, 30]. A count of 0 or less leaves the list
	    // empty.
	    int len = reply.readInt();

	    for (int i = 0; i < len; i++) {
		int pixel = reply.readInt();
		plist.add(pixel);
		 HiMwLogTool.i(TAG, "histogram[" + i + "]:" + pixel);
	    }
	}

	request.recycle();
	reply.recycle();
	return plist;
    }

    @Override
    public ArrayList<Integer> getPixNumDistr() {
	ArrayList<Integer> plist  = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4157);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    // Same length-prefixed layout as getBrightnessHistogram: a count followed by that many
	    // ints.
	    int len = reply.readInt();
	    for (int i = 0; i < len; i++) {
		int pixel = reply.readInt();
		plist.add(pixel);
		HiMwLogTool.i(TAG, "pixnumdistr[" + i + "]:" + pixel);
	    }
	}

	request.recycle();
	reply.recycle();
	return plist;
    }

    @Override
    public int getAvrBrightness() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4158);
	HiMwLogTool.i(TAG, "brightness:" + ret);
	return ret;
    }

    @Override
    public int setSRLevel(int level) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4161, level);
	HiMwLogTool.i(TAG, "srlevel:" + level + retStatu(ret));
	return ret;
    }

    @Override
    public int getSRLevel() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4162);
	HiMwLogTool.i(TAG, "srlevel:" + ret);
	return ret;
    }

    @Override
    public int setScope(ScopeInfo stScope) {

	// A null argument is rejected with -1 before any Parcel is obtained.
	if (null == stScope) {
	    HiMwLogTool.e(TAG, "stScope is null");
	    return -1;
	}
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// The layout is command id, horizontal position, vertical position, horizontal range, then
	// vertical range.
	request.writeInt(4163);
	request.writeInt(stScope.getHorPos());
	request.writeInt(stScope.getVerPos());
	request.writeInt(stScope.getHorRange());
	request.writeInt(stScope.getVerRange());

	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, stScope.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public ScopeInfo getScope() {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4164);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	// Java evaluates arguments left to right, so the four readInt calls fill the constructor
	// parameters in the order the reply holds the ints. The status is only logged.
	ScopeInfo stScope = new ScopeInfo(reply.readInt(), reply.readInt(),
					  reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, stScope.toString() + retStatu(ret));

	request.recycle();
	reply.recycle();
	return stScope;
    }

    @Override
    public int setHdrFixMode(HdrFixModeInfo stHdrFixMode) {
	if (null == stHdrFixMode) {
	    HiMwLogTool.e(TAG, "stHdrFixMode is null");
	    return -1;
	}

	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4165);
	// The fixed flag is encoded as 1 or 0, followed by the colour space and gamma type taken from
	// the nested HdrInfo.
	request.writeInt(stHdrFixMode.getFixed() ? 1 : 0);
	request.writeInt(stHdrFixMode.getHdrInfo().getColorSpace());
	request.writeInt(stHdrFixMode.getHdrInfo().getGammaType());

	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, stHdrFixMode.toString()  + ",  " + stHdrFixMode.getHdrInfo().toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public HdrFixModeInfo getHdrFixMode() {
    	Parcel request = Parcel.obtain();
    	Parcel reply = Parcel.obtain();
    	request.writeInt(4166);

    	int ret =  HitvManager.getInstance().invoke(request, reply);
    	// Left-to-right evaluation reads the flag first, comparing it to 1, and then the nested
    	// HdrInfo reads the next two ints. This mirrors the order setHdrFixMode writes.
    	HdrFixModeInfo stHdrFixMode = new HdrFixModeInfo(1 == reply.readInt(),
							  new HdrInfo(reply.readInt(), reply.readInt()));
	HiMwLogTool.i(TAG, stHdrFixMode.toString() + retStatu(ret));
		request.recycle();
		reply.recycle();
		return stHdrFixMode;
    }

    @Override
    public HdrInfo getSrcHdrInfo() {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4167);
	int ret =  HitvManager.getInstance().invoke(request, reply);
	// The reply supplies two ints, which are passed positionally to HdrInfo. The status is logged
	// but not returned.
	HdrInfo stHdr = new HdrInfo(reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, stHdr.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stHdr;
    }

    @Override
    public int setCaptureEn(boolean enable) {
	// This only switches capture on or off. The capture parameters are sent separately through
	// setCapture.
	int ret =  HitvManager.getInstance().excuteCommandSet(4171, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public int setCapture(CaptureInfo stCaptureInfo) {
	if (null == stCaptureInfo) {
	    HiMwLogTool.e(TAG, "stCaptureInfo is null");
	    return -1;
	}

	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// The layout is command id, type, width, height, then the physical address value, all as ints.
	request.writeInt(4172);
	request.writeInt(stCaptureInfo.gettype());
	request.writeInt(stCaptureInfo.getW());
	request.writeInt(stCaptureInfo.getH());
	request.writeInt(stCaptureInfo.getphyaddr());

	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, stCaptureInfo.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public int setPixelPicture(boolean enable, int type, int red, int green,
			       int blue) {
	// No null check is needed because every argument is a primitive. The layout is command id,
	// enable flag as 1/0, type, then red, green and blue.
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4173);
	request.writeInt(enable ? 1 : 0);
	request.writeInt(type);
	request.writeInt(red);
	request.writeInt(green);
	request.writeInt(blue);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, "type:" + type + ", red:" + red + ", green:" + green + ", blue:" + blue +retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public int setHdrEnable(boolean enable) {
	// HDR enable uses ids 4169 and 4170, while HDR10+ enable uses the separate pair 4210 and 4211.
	int ret = HitvManager.getInstance().excuteCommandSet(4169, (enable ? 1 : 0));
    	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getHdrEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4170);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setHdr10PLUSEnable(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4210, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean getHdr10PLUSEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4211);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int getHdrType() {
	// Returns the HDR type value from the middleware without any mapping.
	int ret =  HitvManager.getInstance().excuteCommandGet(4168);
	HiMwLogTool.i(TAG, "Type:" + ret);
	return ret;
    }

    @Override
    public DimStrengthInfo getDimStrengthInfo() {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4177);
	int ret =  HitvManager.getInstance().invoke(request, reply);
	// Three ints are read in order and passed positionally to DimStrengthInfo. The status only
	// appears in the log.
	DimStrengthInfo stDimStrength = new DimStrengthInfo(reply.readInt(), reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, stDimStrength.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stDimStrength;
    }

    @Override
    public int setDimStrengthLevel(int enLevel) {
        // The level is sent as a plain integer. The getter below reads it back from id 4179.
        int ret = HitvManager.getInstance().excuteCommandSet(4178, enLevel);
	HiMwLogTool.i(TAG, "level:" + enLevel + retStatu(ret));
        return ret;
    }

    @Override
    public int getDimStrengthLevel() {
	int ret = HitvManager.getInstance().excuteCommandGet(4179);
	HiMwLogTool.i(TAG, "level:" + ret);
        return ret;
    }

    @Override
    public int enableLocalDimming(boolean enable) {
	int ret =  HitvManager.getInstance().excuteCommandSet(4180, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isLocalDimmingEnable() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4181);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int setLocalDimmingDemoMode(int demoMode) {
	// The demo mode is sent as an integer rather than a boolean flag.
	int ret =  HitvManager.getInstance().excuteCommandSet(4182, demoMode);
	HiMwLogTool.i(TAG, "mode:" + demoMode + retStatu(ret));
	return ret;
    }

    @Override
    public int getLocalDimmingDemoMode() {
	int ret =  HitvManager.getInstance().excuteCommandGet(4183);
	HiMwLogTool.i(TAG, "mode:" + ret);
	return ret;
    }

    @Override
    public ArrayList<Integer> getLocalDimmingData() {
	ArrayList<Integer> dimmingList = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4184);
	// Same read-until-empty loop as getHistgram: a non-zero status returns an empty list.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    int i = 0;
	    while(0 != reply.dataAvail()) {
	        int nDimmingData = reply.readInt();
		dimmingList.add(nDimmingData);
		HiMwLogTool.i(TAG, "data[" +  i++ + "]:" + nDimmingData);
	    }
	}
	request.recycle();
	reply.recycle();
	return dimmingList;
    }

    @Override
    public ColorRGBInfo getPixelRgbInfo(DisplayInkAttr ink) {
	// A null argument returns null here, unlike the int-returning methods, which use -1, so
	// callers must check the result.
	if (null == ink) {
	    HiMwLogTool.e(TAG, "DisInkAttr is null");
	    return null;
	}

	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4186);
	// The layout is command id, ink position, x, then y.
	request.writeInt(ink.getInkPos());
	request.writeInt(ink.getX());
	request.writeInt(ink.getY());
	int ret =  HitvManager.getInstance().invoke(request, reply);
	// The three reply ints are passed in order to ColorRGBInfo, relying on left-to-right argument
	// evaluation.
	ColorRGBInfo stRgb = new ColorRGBInfo(reply.readInt(), reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, stRgb.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stRgb;
    }

    @Override
    public int setMemcDelay(int delay) {
	// The delay is passed through unchanged and logged as a time.
	int ret = HitvManager.getInstance().excuteCommandSet(4187, delay);
        HiMwLogTool.i(TAG, "time:" + delay + retStatu(ret));
	return ret;
    }

    @Override
    public int getMemcDelay() {
	int ret = HitvManager.getInstance().excuteCommandGet(4188);
        HiMwLogTool.i(TAG, "time:" + ret);
        return ret;
    }

    @Override
    public int setAmbiLight(int region, AmbiLightInfo stAmbiInfo) {
	// A null argument is rejected with -1 before any Parcel is obtained.
	if (null == stAmbiInfo) {
	    HiMwLogTool.e(TAG, "AmbilightData is null");
	    return -1;
	}

	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// The layout is command id, region, enable flag as 1/0, x, y, width, then height: seven ints
	// in all.
	request.writeInt(4189);
	request.writeInt(region);
	request.writeInt(stAmbiInfo.getEnable() ? 1 : 0);
	request.writeInt(stAmbiInfo.getX());
	request.writeInt(stAmbiInfo.getY());
	request.writeInt(stAmbiInfo.getWidth());
	request.writeInt(stAmbiInfo.getHeight());

	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, "Region:" + region + stAmbiInfo.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public AmbiLightInfo getAmbiLight(int region) {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4190);
	request.writeInt(region);
	int ret =  HitvManager.getInstance().invoke(request, reply);
	// The enable flag is read first and compared to 1, then four ints follow. This mirrors what
	// setAmbiLight writes after the region.
	AmbiLightInfo stAmbiInfo = new AmbiLightInfo(1 == reply.readInt(),
						     reply.readInt(), reply.readInt()
						     , reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, stAmbiInfo.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stAmbiInfo;
    }

    @Override
    public ColorRGBInfo getRegionAvrRgb(int region) {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4191);
	request.writeInt(region);
	// Only the region is sent. The reply's three ints become the ColorRGBInfo, whatever the
	// status.
	int ret =  HitvManager.getInstance().invoke(request, reply);
	ColorRGBInfo stRgb = new ColorRGBInfo(reply.readInt(), reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, "Region:" + region + stRgb.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stRgb;
    }

    @Override
    public int setEuropeAmbiLight(int region, EuropeAmbiLightInfo stAmbiInfo) {
	if (null == stAmbiInfo) {
	    HiMwLogTool.e(TAG, "AmbilightData is null");
	    return -1;
	}
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// Same layout as setAmbiLight, with the two counts getHnum and getVnum appended after the
	// height.
	request.writeInt(4196);
	request.writeInt(region);
	request.writeInt(stAmbiInfo.getEnable() ? 1 : 0);
	request.writeInt(stAmbiInfo.getX());
	request.writeInt(stAmbiInfo.getY());
	request.writeInt(stAmbiInfo.getWidth());
	request.writeInt(stAmbiInfo.getHeight());
	request.writeInt(stAmbiInfo.getHnum());
	request.writeInt(stAmbiInfo.getVnum());

	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, "Region:" + region + stAmbiInfo.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public EuropeAmbiLightInfo getEuropeAmbiLight(int region) {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4197);
	request.writeInt(region);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	// One flag read and six int reads consume the seven values that follow the region in
	// setEuropeAmbiLight's layout.
	EuropeAmbiLightInfo stAmbiInfo = new EuropeAmbiLightInfo(1 == reply.readInt(),
								 reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt());
	HiMwLogTool.i(TAG, stAmbiInfo.toString() + retStatu(ret));
	request.recycle();
	reply.recycle();
	return stAmbiInfo;
    }

    @Override
    public EuropeColorRGBInfo getEuropeRegionAvrRgb(int region) {
	// The result is built before the call, so a non-zero status returns it without any cells
	// filled.
	EuropeColorRGBInfo effectRegionRgb = new EuropeColorRGBInfo();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	request.writeInt(4198);
	request.writeInt(region);
	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (ret == 0) {
	    // The reply is consumed as 20 outer by 32 inner steps, 640 cells of three ints each, 1920
	    // ints in total. The inner index j moves fastest, so cell j=0, i=1 takes ints 96 to 98.
	    for( int i = 0; i < 20; i++ ) {
		for (int j = 0; j< 32; j++) {
		    // The inner index j is passed first and i second, and the three readInt calls fill the
		    // colour arguments left to right.
		    effectRegionRgb.setEuropeColorInfo(j, i,
						       reply.readInt(), reply.readInt(),
						       reply.readInt());
		}
	    }
	}
	request.recycle();
	reply.recycle();
	return effectRegionRgb;
    }

    @Override
    public int setDisplayOffset(int offsetH, int offsetV) {
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// The horizontal offset is written before the vertical one, and no fields are read back from
	// the reply.
	request.writeInt(4192);
	request.writeInt(offsetH);
	request.writeInt(offsetV);
	int ret =  HitvManager.getInstance().invoke(request, reply);
	HiMwLogTool.i(TAG, "XOffset:" + offsetH + ", YOffset:" + offsetV +
		      retStatu(ret));
	request.recycle();
	reply.recycle();
	return ret;
    }

    @Override
    public int setInputCscType(int regionType) {
	// The type value is sent as the single argument, and the status is returned unchanged.
	int ret =  HitvManager.getInstance().excuteCommandSet(4185, regionType);
	HiMwLogTool.i(TAG, "type:" + regionType + retStatu(ret));
	return ret;
    }

    @Override
    public ArrayList<Integer> getMicroDimmingData(int displayArea, int darkModeArea) {
	ArrayList<Integer> microDimmingList = new ArrayList<Integer>();
	Parcel request = Parcel.obtain();
	Parcel reply = Parcel.obtain();
	// Both area arguments follow the command id. The reply is then read until empty, or left
	// unread when the status is non-zero.
	request.writeInt(4193);
	request.writeInt(displayArea);
	request.writeInt(darkModeArea);

	int ret =  HitvManager.getInstance().invoke(request, reply);
	if (0 == ret) {
	    int i = 0;
	    while(0 != reply.dataAvail()) {
	        int nMicroDimmingData = reply.readInt();
		microDimmingList.add(nMicroDimmingData);
		HiMwLogTool.i(TAG, "data[" +  i++ + "]:" + nMicroDimmingData);
	    }
	}
	request.recycle();
	reply.recycle();
	return microDimmingList;
    }

    @Override
    public int enableWss(boolean enable) {
	// Same 1/0 encoding as the other boolean setters.
	int ret =  HitvManager.getInstance().excuteCommandSet(4194, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isWssEnable() {
	// As with the other boolean getters, only an exact 1 returns true.
	int ret =  HitvManager.getInstance().excuteCommandGet(4195);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }

    @Override
    public int enableOd(boolean enable) {
	// Same 1/0 encoding, using ids 4199 for the setter and 4200 for the getter.
	int ret =  HitvManager.getInstance().excuteCommandSet(4199, (enable ? 1 : 0));
	HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
	return ret;
    }

    @Override
    public boolean isOdEnable() {
	// Any value other than 1, including an error status, reports the setting as disabled.
	int ret =  HitvManager.getInstance().excuteCommandGet(4200);
	HiMwLogTool.i(TAG, "enable:" + (1 == ret));
	return (1 == ret);
    }
}
