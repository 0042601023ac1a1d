/*
 * Exercises the TV middleware Impl singletons against the shared HitvManager. Most checks set a
 * value and read it back through the same Impl. Getters whose answer comes from the TV are
 * preloaded with putReply, putValue or putString for their command. freshTv resets the shared
 * manager before each test.
 */
package com.selnelor.android.tvapi;

import static com.selnelor.android.tvapi.constant.EnumSystemCmd.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.android.tvapi.impl.CusExImpl;
import com.selnelor.android.tvapi.impl.FactoryImpl;
import com.selnelor.android.tvapi.impl.HdmiCECImpl;
import com.selnelor.android.tvapi.impl.HdmiTxImpl;
import com.selnelor.android.tvapi.impl.PCSettingImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.android.tvapi.impl.SystemSettingImpl;
import com.selnelor.android.tvapi.impl.Video3DImpl;
import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AcmGainInfo;
import com.selnelor.android.tvapi.vo.AmbiLightInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DisplayInkAttr;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.TvProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The TV middleware binding's jobs, through the Impls against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvApiTest {
    /**
     * Preloads command replies for the getters under test.
     */
    private final HitvManager tv = HitvManager.getInstance();

    @Before
    public void freshTv() {
        // Runs before every test because all tests use the same manager instance.
        tv.reset();
    }

    /**
     * Builds one 19-element record: the id, the frequency and fifteen integers, with favorite at
     * index 12, then the name at index 17 and the id again as the last element.
     */
    private static Object[] program(int id, int freq, int favorite, String name) {
        return new Object[] {id, freq, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, favorite, 1, 0, 1, 0, name, id};
    }

    @Test
    public void pictureSettings() {
        PictureImpl picture = PictureImpl.getInstance();
        // The setter returns 0 on success.
        assertEquals(0, picture.setBrightness(65));
        assertEquals(65, picture.getBrightness());
        picture.setPQModule(3, true);
        assertTrue(picture.getPQModule(3));
        // A module never set reads false.
        assertFalse(picture.getPQModule(4));
        picture.setAspect(5, true);
        assertEquals(5, picture.getAspect());
        picture.setColorTempPara(new ColorTempInfo(128, 118, 96, 2, 0, -3));
        assertEquals(new ColorTempInfo(128, 118, 96, 2, 0, -3).toString(), picture.getColorTempPara().toString());
        picture.setAmbiLight(2, new AmbiLightInfo(true, 10, 20, 300, 40));
        assertEquals(300, picture.getAmbiLight(2).getWidth());
        // Only index 2 was set, so index 1 reads disabled.
        assertFalse(picture.getAmbiLight(1).getEnable());
        // A null scope is refused with -1.
        assertEquals(-1, picture.setScope(null));
    }

    @Test
    public void pictureReadOutsComeFromTheTv() {
        PictureImpl picture = PictureImpl.getInstance();
        // The leading 3 is a count: 10, 20 and 30 are returned and the trailing 99 is not.
        tv.putReply(CMD_PICTURE_GETBRIGHTNESSHISTOGRAM, 3, 10, 20, 30, 99);
        assertEquals(Arrays.asList(10, 20, 30), picture.getBrightnessHistogram());
        // This reply has no count, so all three values come back.
        tv.putReply(CMD_PICTURE_GETHISTGRAM, 4, 5, 6);
        assertEquals(Arrays.asList(4, 5, 6), picture.getHistgram());
        // The reply repeats the three queried values, then gives red 255, green 128 and blue 0.
        tv.putReply(CMD_PICTURE_GETPIXELRGBINFO, 0, 100, 50, 255, 128, 0);
        assertTrue(picture.getPixelRgbInfo(new DisplayInkAttr(0, 100, 50)).toString().contains("red=255, green=128, blue=0"));
        // Keyed by channel 2, so channel 1 reads 0.
        tv.putValue(CMD_PICTURE_GETLSADCCHANNELVALUE, 2, 870);
        assertEquals(870, picture.getLSADCChannelValue(2));
        assertEquals(0, picture.getLSADCChannelValue(1));
    }

    @Test
    public void soundSettings() {
        AudioImpl audio = AudioImpl.getInstance();
        audio.setSoundMode(3);
        assertEquals(3, audio.getSoundMode());
        audio.setVolume(0, 30);
        audio.setVolume(1, 12);
        // Volumes are kept separately per index.
        assertEquals(30, audio.getVolume(0));
        assertEquals(12, audio.getVolume(1));
        audio.setMute(1, true);
        assertTrue(audio.getMute(1));
        // Only index 1 was muted.
        assertFalse(audio.getMute(0));
        audio.setPreScaler(2, new AudioPreScalerInfo(-6, 5));
        assertEquals(-6, audio.getPreScaler(2).getIntegerGain());
        AVCInfo avc = new AVCInfo();
        avc.setThresholdLevel(-20);
        avc.setLimiterLevel(4);
        audio.setAvcAttr(avc);
        assertEquals(-20, audio.getAvcAttr().getThresholdLevel());
        assertEquals(4, audio.getAvcAttr().getLimiterLevel());
    }

    @Test
    public void atvScanAndTuning() {
        AtvChannelImpl atv = AtvChannelImpl.getInstance();
        tv.putValue(CMD_CHANNEL_GETMAXTUNERFREQ, 863250);
        // Band 1 is returned for frequency 175250 only.
        tv.putValue(CMD_CHANNEL_GETCURBAND, 175250, 1);
        tv.putReply(CMD_CHANNEL_GETMTSMODELIST, 0, 1, 2);
        assertEquals(863250, atv.getMaxTuneFreq());
        // A scan across the full preloaded range returns 0.
        assertEquals(0, atv.manualScan(48250L, 863250L, true));
        assertEquals(1, atv.getCurBand(175250L));
        assertEquals(Arrays.asList(0, 1, 2), atv.getMtsModeList());
        atv.enableAFT(true);
        assertTrue(atv.isAFTEnable());
    }

    @Test
    public void atvProgramListAndEditing() {
        AtvChannelImpl atv = AtvChannelImpl.getInstance();
        // Two records are joined into one flat reply, which getProgList splits back into two
        // programs.
        ArrayList<Object> records = new ArrayList<>(Arrays.asList(program(0, 48250, 0, "CH 2")));
        records.addAll(Arrays.asList(program(1, 55250, 1, "CH 3")));
        tv.putReply(CMD_CHANNEL_GETPROGLIST, records.toArray());
        ArrayList<TvProgram> list = atv.getProgList();
        assertEquals(2, list.size());
        assertEquals("CH 3", list.get(1).getStrName());
        assertEquals(55250L, list.get(1).getlFreq());
        // The favorite value 1 at index 12 shows as bFavorite=true.
        assertTrue(list.get(1).toString().contains("bFavorite=true"));
        // This reply starts with the program id 7, followed by its record.
        ArrayList<Object> info = new ArrayList<>(Arrays.asList((Object) 7));
        info.addAll(Arrays.asList(program(7, 175250, 0, "CH 7")));
        tv.putReply(CMD_CHANNEL_GETPROGIINFO, info.toArray());
        assertEquals("CH 7", atv.getProgInfo(7).getStrName());
        atv.enableLock(7, true);
        assertTrue(atv.isLockEnable(7));
        // Only program 7 was locked.
        assertFalse(atv.isLockEnable(1));
        atv.setVolOffset(7, -3);
        assertEquals(-3, atv.getVolOffset(7));
        assertEquals(0, atv.rename(7, "News"));
    }

    @Test
    public void factoryWhiteBalance() {
        FactoryImpl factory = FactoryImpl.getInstance();
        // Colour temperatures are kept per index, and the two sets do not overwrite each other.
        factory.setColorTemp(1, new ColorTempInfo(120, 125, 130, 1, 2, 3));
        factory.setColorTemp(2, new ColorTempInfo(100, 110, 140, 0, 0, 0));
        assertEquals(125, factory.getColorTemp(1).getgGain());
        assertEquals(140, factory.getColorTemp(2).getbGain());
        RectInfo rect = new RectInfo();
        rect.setW(1920);
        rect.setH(1080);
        factory.setOverscan(rect);
        assertEquals(1080, factory.getOverscan().getH());
    }

    @Test
    public void factoryPanelTuning() {
        FactoryImpl factory = FactoryImpl.getInstance();
        // The slash-separated description is split into three parts.
        tv.putString(CMD_FACTORY_GETPANELDESC, "LG/55UHD/VBO");
        assertArrayEquals(new String[] {"LG", "55UHD", "VBO"}, factory.getPanelDescription());
        tv.putReply(CMD_FACTORY_GETPANELINDEX, 4, 12);
        assertArrayEquals(new int[] {4, 12}, factory.getPanelIndex());
        tv.putReply(CMD_FACTORY_GETCOMVOLTAGERANGE, 0, 15);
        assertArrayEquals(new int[] {0, 15}, factory.GetPanelComVoltageRange());
        factory.setLvdsSpreadRatio(7);
        assertEquals(7, factory.getLvdsSpreadRatio());
    }

    @Test
    public void factoryPqGains() {
        FactoryImpl factory = FactoryImpl.getInstance();
        AcmGainInfo acm = new AcmGainInfo();
        acm.SetLumGain(40);
        acm.SetSatGain(55);
        factory.setAcmGain(acm);
        assertEquals(40, factory.getAcmGain().getLumGain());
        assertEquals(55, factory.getAcmGain().getSatGain());
        factory.setSatGain(2, 70);
        assertEquals(70, factory.getSatGain(2));
    }

    @Test
    public void factoryHardwareSwitches() {
        FactoryImpl factory = FactoryImpl.getInstance();
        // 0xC8 is cast to a signed byte; the call writes three bytes.
        assertEquals(0, factory.setUartData(new byte[] {1, (byte) 0xC8, 3}, 3));
        byte[] read = new byte[3];
        // getUartData fills the caller's array, which is then compared byte for byte.
        assertEquals(0, factory.getUartData(read, 3));
        assertArrayEquals(new byte[] {1, (byte) 0xC8, 3}, read);
        factory.setMacAddress("00:11:22:33:44:55");
        assertEquals("00:11:22:33:44:55", factory.getMacAddress());
        factory.enableLogRecord(true);
        assertTrue(factory.isLogRecordable());
        factory.enableI2C(1, true);
        assertTrue(factory.isI2CEnable(1));
        // Only bus 1 was enabled.
        assertFalse(factory.isI2CEnable(0));
    }

    @Test
    public void factoryTunerAndAudioParameters() {
        FactoryImpl factory = FactoryImpl.getInstance();
        factory.setAudioOutputDelay(1, 120);
        assertEquals(120, factory.getAudioOutputDelay(1));
        // Only output 1 got a delay, so output 0 reads 0.
        assertEquals(0, factory.getAudioOutputDelay(0));
        factory.setTunerBandwidth(8);
        assertEquals(8, factory.getTunerBandwidth());
    }

    @Test
    public void hdmiCec() {
        HdmiCECImpl cec = HdmiCECImpl.getInstance();
        cec.setUIStatus(2, true);
        assertTrue(cec.getUIStatus(2));
        // Two devices of four values each, the name being the third value of each group.
        tv.putReply(CMD_CEC_GETDEVLIST, 4, 0x1000, "Player", 5, 5, 0x2000, "AVR", 6);
        assertTrue(cec.getDeviceList().get(1).toString().contains("AVR"));
        // Selecting a device returns 0.
        assertEquals(0, cec.selectDevice(4));
    }

    @Test
    public void hdmiTxOutput() {
        HdmiTxImpl tx = HdmiTxImpl.getInstance();
        tx.setTimmingFormat(16);
        assertEquals(16, tx.getTimmingFormat());
        tv.putReply(CMD_HDMITX_GETHDCPCAPABILITY, 1, 2);
        assertEquals(Arrays.asList(1, 2), tx.getHdcpCapability());
        tv.putValue(CMD_HDMITX_GETCONNECTEDSTATUS, 1);
        // A preloaded 1 reads as connected.
        assertTrue(tx.isHdmiTxConnected());
    }

    @Test
    public void pcSettings() {
        PCSettingImpl pc = PCSettingImpl.getInstance();
        pc.setHPosition(48);
        pc.setPhase(9);
        assertEquals(48, pc.getHPosition());
        assertEquals(9, pc.getPhase());
    }

    @Test
    public void systemSettings() {
        SystemSettingImpl system = SystemSettingImpl.getInstance();
        system.setSrcWakeupEnable(3, true);
        assertTrue(system.getSrcWakeupEnable(3));
        system.setParentLock(1, new ArrayList<>(Arrays.asList(7, 12, 16)));
        assertEquals(Arrays.asList(7, 12, 16), system.getParentLock(1));
        // A group never set gives an empty list, not null.
        assertEquals(0, system.getParentLock(2).size());
        // The middle value 4 appears as wakeupSource in the record's text.
        tv.putReply(CMD_SYSTEM_GETWAKEUP, 1, 4, 30);
        assertTrue(system.getWakeup().toString().contains("wakeupSource=4"));
        tv.putString(CMD_SYSTEM_GETBOOTVERSION, "boot-1.2");
        assertEquals("boot-1.2", system.getBootVersion());
        system.setCountry(44);
        assertEquals(44, system.getCountry());
    }

    @Test
    public void video3d() {
        Video3DImpl video = Video3DImpl.getInstance();
        video.set3dMode(2);
        video.switchLR(true);
        assertEquals(2, video.get3dMode());
        assertTrue(video.getSwitchLR());
        // A set mode and LR switch read back, while is3dEnable still returns false.
        assertFalse(video.is3dEnable());
    }

    @Test
    public void customerExtension() {
        CusExImpl cus = CusExImpl.getInstance();
        // The customer hook returns 0 and keeps the value for its getter.
        assertEquals(0, cus.cus_set_xxx(42));
        assertEquals(42, cus.cus_get_xxx());
    }
}
