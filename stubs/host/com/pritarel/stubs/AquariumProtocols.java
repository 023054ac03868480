// Part of the BLE device stand-in (BleDeviceStandIn), for tests only: the frames of the models 8613, 8615, 8622/8623/8623b and 8631/8632.
package com.pritarel.stubs;

import static com.pritarel.stubs.BleDeviceStandIn.frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Frames of the aquarium models 8613, 8615/8615S (86151/86152), 8622/8623/8623b (86233) and
 * 8631/8632, as their view models (ui/home/viewmodel/wp*) parse them. The device keeps what the
 * app sets (State.settings by opcode) and reports it back in its settings and realtime frames.
 * Commands the first commit left empty never reach the stand-in, so they get no answer.
 */
public final class AquariumProtocols {

    private AquariumProtocols() {
    }

    public static void register() {
        BleDeviceStandIn.addModel("8613", AquariumProtocols::answer8613);
        for (String type : new String[]{"86151", "86152"}) {
            BleDeviceStandIn.addModel(type, (c, s) -> orLastBase(answer8615(c, s), c, s));
        }
        for (String type : new String[]{"8622", "8623", "86233"}) {
            BleDeviceStandIn.addModel(type, AquariumProtocols::answer8622);
        }
        for (String type : new String[]{"8631", "8632"}) {
            BleDeviceStandIn.addModel(type, (c, s) -> orLastBase(answer8631(c, s), c, s));
        }
    }

    private static List<byte[]> orLastBase(List<byte[]> replies, byte[] command, BleDeviceStandIn.State state) {
        return replies != null ? replies : BleDeviceStandIn.LAST_BASE.answer(command, state);
    }

    /** 8613 (Activity8613ViewModel): only work 0xBE, timing switch 0xBC and single switch 0xC0 carry bytes. */
    static List<byte[]> answer8613(byte[] command, BleDeviceStandIn.State state) {
        int op = command[0] & 0xFF;
        switch (op) {
            case 0xBE:
            case 0xBC:
            case 0xC0:
                state.settings.put(op, Arrays.copyOfRange(command, 1, command.length));
                return Collections.singletonList(frame(op, 0x01));
            default:
                return null;
        }
    }

    /** 8615 / 8615S (Activity8615ViewModel); side 0 = left (even opcodes), 1 = right. */
    static List<byte[]> answer8615(byte[] command, BleDeviceStandIn.State state) {
        int op = command[0] & 0xFF;
        switch (op) {
            case 0xA0: case 0xA1: case 0xA6: case 0xA7: // feed on/off, mode: echoed with the value
                state.settings.put(op, new byte[]{command[1]});
                return Collections.singletonList(frame(op, command[1] & 0xFF));
            case 0xA2: case 0xA3: { // manual feed: a history record of that side
                int[] now = now();
                state.history.add(frame(0xCC, op - 0xA2, 0x0B, now[0], now[1], now[2], now[3], now[4], now[5], 1));
                state.settings.put(op, new byte[]{(byte) now[0], (byte) now[1], (byte) now[2], (byte) now[3], (byte) now[4], (byte) now[5]});
                return Collections.singletonList(frame(op, 0x01));
            }
            case 0xA4: // change-water period
            case 0xA5: // change-water time (yy MM dd HH mm ss)
            case 0xA8: case 0xA9: // interval open, h, m, s, duration x4, frequency
                state.settings.put(op, Arrays.copyOfRange(command, 1, command.length));
                return Collections.singletonList(frame(op, 0x01));
            case 0xAB: { // realtime: power, battery, left feed, right feed, change water, period
                List<Integer> f = new ArrayList<>(Arrays.asList(0xAB, 1, state.battery));
                addBytes(f, state.settings.getOrDefault(0xA2, new byte[6]));
                addBytes(f, state.settings.getOrDefault(0xA3, new byte[6]));
                addBytes(f, state.settings.getOrDefault(0xA5, new byte[6]));
                f.add(value(state, 0xA4, 7));
                return Collections.singletonList(toFrame(f));
            }
            case 0xBF: { // settings: appoint counts, open flags, modes, left and right interval
                Map<Integer, byte[]> left = appoints(state, 0);
                Map<Integer, byte[]> right = appoints(state, 1);
                List<Integer> f = new ArrayList<>(Arrays.asList(0xBF, left.size(), right.size(),
                        value(state, 0xA0, 1), value(state, 0xA1, 1), value(state, 0xA6, 0), value(state, 0xA7, 0)));
                addBytes(f, state.settings.getOrDefault(0xA8, new byte[]{0, 8, 0, 0, 0, 0, 0x0E, 0x10, 1}));
                addBytes(f, state.settings.getOrDefault(0xA9, new byte[]{0, 8, 0, 0, 0, 0, 0x0E, 0x10, 1}));
                return Collections.singletonList(toFrame(f));
            }
            case 0xBD: { // appointments of one side: start, one "fe" each, end "ff"
                int side = command[1] & 0xFF;
                List<byte[]> replies = new ArrayList<>();
                replies.add(frame(0xBD, side, 0x00));
                for (Map.Entry<Integer, byte[]> e : appoints(state, side).entrySet()) {
                    byte[] a = e.getValue(); // open, week, hour, minute, 0, frequency
                    replies.add(frame(0xBD, side, 0xFE, e.getKey(), a[0], a[1], a[2], a[3], 0, a[5] & 0xFF));
                }
                replies.add(frame(0xBD, side, 0xFF));
                return replies;
            }
            case 0xBB: { // add/update: side, index, open, week, hour, minute, 0, frequency
                int side = command[1] & 0xFF;
                appoints(state, side).put(command[2] & 0xFF, Arrays.copyOfRange(command, 3, 9));
                return Collections.singletonList(frame(0xBB, side, command[2] & 0xFF, 0x01));
            }
            case 0xBC: { // delete: side, index
                int side = command[1] & 0xFF;
                boolean removed = appoints(state, side).remove(command[2] & 0xFF) != null;
                return Collections.singletonList(frame(0xBC, side, command[2] & 0xFF, removed ? 0x00 : 0xFF));
            }
            case 0xCC: // history: page 0 starts and sends the records, page 1 ends
                return history(command[1] & 0xFF, state);
            default:
                return null;
        }
    }

    /** 8622 / 8623 / 8623b (Activity8622ViewModel). */
    static List<byte[]> answer8622(byte[] command, BleDeviceStandIn.State state) {
        int op = command[0] & 0xFF;
        switch (op) {
            case 0xF1: { // manual feed: "f1 01", a feed record (type 0) and the last feed time
                int[] now = now();
                state.history.add(frame(0xCC, 0x00, 0x0B, now[0], now[1], now[2], now[3], now[4], now[5], 1));
                state.settings.put(op, new byte[]{(byte) now[0], (byte) now[1], (byte) now[2], (byte) now[3], (byte) now[4]});
                return Collections.singletonList(frame(0xF1, 0x01));
            }
            case 0xF3: case 0xF5: case 0xF6: case 0xF7: case 0xF9: case 0xBA: case 0xF8:
                state.settings.put(op, Arrays.copyOfRange(command, 1, command.length));
                return Collections.singletonList(frame(op, 0x01));
            case 0xAB: { // realtime: feeds, residue, sensor, last feed, last change water, runs, clean, rotate
                List<Integer> f = new ArrayList<>(Arrays.asList(0xAB, state.history.size(), 0, state.battery));
                addBytes(f, state.settings.getOrDefault(0xF1, new byte[5]));
                addBytes(f, new byte[5]);
                f.add(0);
                f.add(0);
                f.add(1);
                return Collections.singletonList(toFrame(f));
            }
            case 0xBF: { // settings, by the positions the settings screens read them (see the bean's getters):
                // [1] timing switch, [2] timing count, [3] work mode, [4] change-water period, [5] lack alarm,
                // [6..14] interval (count h m s total x4 sensor), [15] speed gear x20
                byte[] interval = state.settings.getOrDefault(0xF5, new byte[]{1, 8, 0, 0, 0, 0, 0, 0, 0});
                List<Integer> f = new ArrayList<>(Arrays.asList(0xBF, value(state, 0xBA, 0), appoints(state, 0).size(),
                        value(state, 0xF6, 0), value(state, 0xF7, 7), value(state, 0xF9, 0)));
                addBytes(f, interval);
                f.add(value(state, 0xF3, 20));
                return Collections.singletonList(toFrame(f));
            }
            case 0xBD: { // appointments: start, "fe" rows (index, week, mode, hour, minute, count, duration), end
                List<byte[]> replies = new ArrayList<>();
                replies.add(frame(0xBD, 0x00, 0x00));
                for (Map.Entry<Integer, byte[]> e : appoints(state, 0).entrySet()) {
                    byte[] a = e.getValue(); // week, mode, hour, minute, 0, duration
                    replies.add(frame(0xBD, 0x00, 0xFE, e.getKey(), a[0] & 0xFF, a[1], a[2], a[3], 1, a[5] & 0xFF));
                }
                replies.add(frame(0xBD, 0x00, 0xFF));
                return replies;
            }
            case 0xBB: // add/update: 0, index, week, mode, hour, minute, 0, duration
                appoints(state, 0).put(command[2] & 0xFF, Arrays.copyOfRange(command, 3, 9));
                return Collections.singletonList(frame(0xBB, 0x00, command[2] & 0xFF, 0x01));
            case 0xBC: { // delete: 0, index
                boolean removed = appoints(state, 0).remove(command[2] & 0xFF) != null;
                return Collections.singletonList(frame(0xBC, 0x00, command[2] & 0xFF, removed ? 0x00 : 0xFF));
            }
            case 0xCC:
                return history(command[1] & 0xFF, state);
            default:
                return null;
        }
    }

    /**
     * 8631 / 8632 (Activity8631ViewModel). Time sync 0xAA, history 0xCC, settings 0xBF, speed 0xA2
     * and volume 0xA3 carry bytes; the rest of its commands were left empty. History rows are
     * matched against a "" marker, so only the end frame "cc 00 ee" means anything to the app.
     */
    static List<byte[]> answer8631(byte[] command, BleDeviceStandIn.State state) {
        int op = command[0] & 0xFF;
        switch (op) {
            case 0xA2: // speed level
            case 0xA3: // volume
                state.settings.put(op, new byte[]{command[1]});
                return Collections.singletonList(frame(op, command[1] & 0xFF));
            case 0xBF: // appoint master, single on/off, single time x4, appoint count, sound master, interval, list x2, volume
                return Collections.singletonList(frame(0xBF, 0, 0, 0, 0, 0, 0x3C, 0, 1, 5, 0, 0x01, value(state, 0xA3, 8)));
            case 0xCC:
                return Collections.singletonList(frame(0xCC, command[1] & 0xFF, 0xEE));
            default:
                return null;
        }
    }

    private static List<byte[]> history(int page, BleDeviceStandIn.State state) {
        List<byte[]> replies = new ArrayList<>();
        if (page == 0) {
            replies.add(frame(0xCC, 0x00, 0x0A, 0x00));
            replies.addAll(state.history);
        }
        replies.add(frame(0xCC, page, 0xEE, 0xEE));
        return replies;
    }

    /** The appointment slots the device holds for one side (index -> stored fields). */
    @SuppressWarnings("unchecked")
    private static Map<Integer, byte[]> appoints(BleDeviceStandIn.State state, int side) {
        return APPOINT_TABLES.computeIfAbsent(state, s -> new Map[]{new TreeMap<>(), new TreeMap<>()})[side];
    }

    private static final Map<BleDeviceStandIn.State, Map<Integer, byte[]>[]> APPOINT_TABLES =
            Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private static int value(BleDeviceStandIn.State state, int op, int fallback) {
        byte[] v = state.settings.get(op);
        return v == null || v.length == 0 ? fallback : v[0] & 0xFF;
    }

    private static void addBytes(List<Integer> frame, byte[] bytes) {
        for (byte b : bytes) {
            frame.add(b & 0xFF);
        }
    }

    private static byte[] toFrame(List<Integer> values) {
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (int) values.get(i);
        }
        return bytes;
    }

    private static int[] now() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }
}
