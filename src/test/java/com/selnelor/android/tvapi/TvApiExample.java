package com.selnelor.android.tvapi;

import android.app.Application;

import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.TvProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example of the TV middleware binding against the stand-in host: sets and reads back a sound mode,
 * a picture brightness and a colour temperature, then lists the ATV programs a channel scan left on
 * the TV. Parcel needs Robolectric, so it is a Robolectric class that surefire's patterns skip.
 * Run: mvn -o -q test -Dtest=TvApiExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvApiExample {

    @Test
    public void run() {
        AudioImpl audio = AudioImpl.getInstance();
        System.out.println("setSoundMode(3) -> " + audio.setSoundMode(3) + ", getSoundMode() = " + audio.getSoundMode());

        PictureImpl picture = PictureImpl.getInstance();
        System.out.println("setBrightness(65) -> " + picture.setBrightness(65) + ", getBrightness() = " + picture.getBrightness());
        ColorTempInfo warm = new ColorTempInfo(128, 118, 96, 2, 0, -3);
        System.out.println("setColorTempPara(" + warm + ") -> " + picture.setColorTempPara(warm));
        System.out.println("getColorTempPara() = " + picture.getColorTempPara());

        // Program records are what the TV's tuner stored during a scan: the host is given them.
        List<Object> records = new ArrayList<>();
        records.addAll(program(0, 48250, "CH 2"));
        records.addAll(program(1, 55250, "CH 3"));
        records.addAll(program(2, 175250, "CH 7"));
        HitvManager.getInstance().putReply(EnumSystemCmd.CMD_CHANNEL_GETPROGLIST, records.toArray());
        ArrayList<TvProgram> programs = AtvChannelImpl.getInstance().getProgList();
        System.out.println("getProgList(): " + programs.size() + " programs");
        for (TvProgram p : programs) {
            System.out.println("  " + p.getiId() + "  freq " + p.getlFreq() + "  " + p.getStrName());
        }
    }

    /** One program record as the TV sends it: id, frequency, offset, 14 attributes, name, sort index. */
    private static List<Object> program(int id, int freq, String name) {
        return Arrays.<Object>asList(id, freq, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, name, id);
    }
}
