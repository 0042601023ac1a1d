package com.selnelor.android.tvapi;

import android.os.Parcel;

import com.selnelor.android.tvapi.constant.EnumSystemCmd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in, not the real HitvManager (the TV device's middleware host). It keeps one value per
 * command: what a set command stores, the paired get command reads back. Get and set ids are paired
 * by their EnumSystemCmd names (CMD_X_GETY reads what CMD_X_SETY stored); a get id without a set
 * of that name reads only what {@link #putValue}, {@link #putString} or {@link #putReply} gave it,
 * the values only a TV produces (tuner limits, program records, histograms, ...).
 * <p>
 * Scalar commands: a set {@code (id, a0..an)} stores each {@code ak} under {@code [id, a0..ak-1]},
 * so a get {@code (getId, s0..sm)} reads the value that followed the same selectors. invoke: a set
 * keeps a copy of its request after the id; a get with selectors {@code s} answers with the newest
 * copy that starts with {@code s}, less those selectors. Every command returns status 0.
 */
public class HitvManager {
    private static final HitvManager INSTANCE = new HitvManager();

    /** EnumSystemCmd name of each command id. */
    private final Map<Integer, String> names = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<List<Integer>, Integer> values = new HashMap<>();
    private final Map<Integer, String> strings = new HashMap<>();
    /** Set payloads per key id, newest first; parcels this class obtained and keeps. */
    private final Map<Integer, LinkedList<Parcel>> payloads = new HashMap<>();

    private HitvManager() {
        for (Field f : EnumSystemCmd.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                try {
                    names.put(f.getInt(null), f.getName());
                    ids.put(f.getName(), f.getInt(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static HitvManager getInstance() {
        return INSTANCE;
    }

    public long getNativeContext() {
        return 1L;
    }

    public synchronized int excuteCommandSet(int cmdId, int... args) {
        for (int k = 0; k < args.length; k++) {
            values.put(key(cmdId, Arrays.copyOf(args, k)), args[k]);
        }
        return 0;
    }

    public synchronized int excuteCommandGet(int cmdId, int... args) {
        if (!isGet(cmdId, true)) {
            // a set command sent through this member (FactoryImpl.enableLogRecord) still sets
            return excuteCommandSet(cmdId, args);
        }
        Integer value = values.get(key(setOf(cmdId), args));
        return value == null ? 0 : value;
    }

    public synchronized String excuteCommandGetStr(int cmdId) {
        String value = strings.get(setOf(cmdId));
        return value == null ? "" : value;
    }

    public synchronized int excuteCommandSetStr(int cmdId, String value) {
        strings.put(cmdId, value);
        return 0;
    }

    public synchronized int invoke(Parcel request, Parcel reply) {
        request.setDataPosition(0);
        int cmdId = request.readInt();
        if (!isGet(cmdId, false)) {
            int start = request.dataPosition();
            if (request.dataSize() > start) {
                Parcel copy = Parcel.obtain();
                copy.appendFrom(request, start, request.dataSize() - start);
                store(cmdId, copy);
            }
            return 0;
        }
        List<Integer> selectors = new ArrayList<>();
        while (request.dataAvail() > 0) {
            selectors.add(request.readInt());
        }
        LinkedList<Parcel> stored = payloads.get(setOf(cmdId));
        if (stored != null) {
            for (Parcel copy : stored) {
                copy.setDataPosition(0);
                boolean match = true;
                for (int s : selectors) {
                    match &= copy.dataAvail() > 0 && copy.readInt() == s;
                }
                if (match) {
                    int start = copy.dataPosition();
                    reply.appendFrom(copy, start, copy.dataSize() - start);
                    break;
                }
            }
        }
        reply.setDataPosition(0);
        return 0;
    }

    /** Gives get command {@code getId} a value a TV produces: its selectors first, the value last. */
    public synchronized void putValue(int getId, int... selectorsThenValue) {
        int n = selectorsThenValue.length - 1;
        values.put(key(setOf(getId), Arrays.copyOf(selectorsThenValue, n)), selectorsThenValue[n]);
    }

    public synchronized void putString(int getId, String value) {
        strings.put(setOf(getId), value);
    }

    /**
     * Gives invoke command {@code getId} a reply a TV produces: its selectors first, then the reply
     * items (Integer or String) in the order the caller reads them.
     */
    public synchronized void putReply(int getId, Object... items) {
        Parcel copy = Parcel.obtain();
        for (Object item : items) {
            if (item instanceof String) {
                copy.writeString((String) item);
            } else {
                copy.writeInt((Integer) item);
            }
        }
        store(setOf(getId), copy);
    }

    /** Forgets every value, as a freshly started TV. */
    public synchronized void reset() {
        values.clear();
        strings.clear();
        payloads.clear();
    }

    private void store(int keyId, Parcel copy) {
        LinkedList<Parcel> stored = payloads.get(keyId);
        if (stored == null) {
            stored = new LinkedList<>();
            payloads.put(keyId, stored);
        }
        stored.addFirst(copy);
    }

    /** A command is a get when its EnumSystemCmd name says GET; an unnamed one by the member used. */
    private boolean isGet(int cmdId, boolean viaGet) {
        String name = names.get(cmdId);
        return name == null ? viaGet : name.contains("_GET");
    }

    /**
     * The id a get command's value is kept under: its set's id by name, else its own. Unnamed
     * gets (the customer extension block) follow their set, 0xF102 after 0xF101.
     */
    private int setOf(int getId) {
        String name = names.get(getId);
        if (name == null) {
            return getId - 1;
        }
        Integer setId = ids.get(name.replace("_GET", "_SET"));
        return setId == null ? getId : setId;
    }

    private static List<Integer> key(int cmdId, int[] selectors) {
        List<Integer> key = new ArrayList<>();
        key.add(cmdId);
        for (int s : selectors) {
            key.add(s);
        }
        return key;
    }
}
