// Part of the BLE device stand-in (BleDeviceStandIn), for tests only: the frames of the models 1320, 3912, 3913 and 3928.
/*
 * Device frames of the timer/reminder models 1320 (reminder), 3912 and 3928 (disinfection timers)
 * and 3913 (deodoriser), for BleDeviceStandIn. Each frame is laid out as the model's
 * Activity*ViewModel parses it; what the app sets is kept in State and reported back. Test-only.
 * Commands the first commit left empty (3913: history, battery, timing list, delete, switches,
 * work, calibrate) never reach the stand-in, so they have no answer here.
 */
package com.pritarel.stubs;

import static com.pritarel.stubs.BleDeviceStandIn.frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TimerProtocols {

    /** State.settings keys above this hold one timing/reminder each, by its number. */
    private static final int TIMING_KEY = 0x1000;

    /** State.settings key of the 3913 master timing switch (set on the device: its command is empty). */
    public static final int MASTER_3913 = 0x100;

    private TimerProtocols() {
    }

    public static void register() {
        BleDeviceStandIn.addModel("1320", TimerProtocols::answer1320);
        BleDeviceStandIn.addModel("3912", TimerProtocols::answer3912);
        BleDeviceStandIn.addModel("3928", TimerProtocols::answer3928);
        BleDeviceStandIn.addModel("3913", TimerProtocols::answer3913);
    }

    /** A stored value the app set with the command `opcode` (its first payload byte), or the default. */
    public static int setting(BleDeviceStandIn.State state, int opcode, int byDefault) {
        byte[] value = state.settings.get(opcode);
        return value == null || value.length == 0 ? byDefault : value[0] & 0xFF;
    }

    /** The timings/reminders the device holds, by number: the payload bytes after the number. */
    public static Map<Integer, byte[]> timings(BleDeviceStandIn.State state) {
        Map<Integer, byte[]> out = new TreeMap<>();
        for (Map.Entry<Integer, byte[]> e : state.settings.entrySet()) {
            if (e.getKey() > TIMING_KEY) {
                out.put(e.getKey() - TIMING_KEY, e.getValue());
            }
        }
        return out;
    }

    /** Stores a timing under its number (0 = a new one: the next free number); returns the number. */
    public static int putTiming(BleDeviceStandIn.State state, int number, int... payload) {
        if (number == 0) {
            number = 1;
            while (state.settings.containsKey(TIMING_KEY + number)) {
                number++;
            }
        }
        state.settings.put(TIMING_KEY + number, frame(payload));
        return number;
    }

    private static boolean removeTiming(BleDeviceStandIn.State state, int number) {
        return state.settings.remove(TIMING_KEY + number) != null;
    }

    private static void store(BleDeviceStandIn.State state, byte[] command) {
        state.settings.put(command[0] & 0xFF, java.util.Arrays.copyOfRange(command, 1, command.length));
    }

    private static int u(byte[] command, int i) {
        return command[i] & 0xFF;
    }

    /** The held history frames, then the end frame "ac 00 00 00 00". */
    private static List<byte[]> history(BleDeviceStandIn.State state) {
        List<byte[]> out = new ArrayList<>(state.history);
        out.add(frame(0xAC, 0, 0, 0, 0));
        return out;
    }

    /**
     * 1320 reminder: BA list "ba n (number status week hour minute)*n"; AF op number status week
     * hour minute -> "0f op number status week hour minute" (op 0 save, 1 delete; number 0 in the
     * reply = no such reminder); BB s -> "bb s" (buzzer); AB -> "ab battery"; AC -> "0b" records + end.
     */
    static List<byte[]> answer1320(byte[] c, BleDeviceStandIn.State state) {
        switch (u(c, 0)) {
            case 0xBA: {
                Map<Integer, byte[]> timings = timings(state);
                int[] out = new int[2 + 5 * timings.size()];
                out[0] = 0xBA;
                out[1] = timings.size();
                int i = 2;
                for (Map.Entry<Integer, byte[]> e : timings.entrySet()) {
                    out[i++] = e.getKey();
                    for (byte b : e.getValue()) {
                        out[i++] = b & 0xFF;
                    }
                }
                return Collections.singletonList(frame(out));
            }
            case 0xAF: {
                if (c.length < 7) {
                    return Collections.emptyList();
                }
                int op = u(c, 1);
                int number = u(c, 2);
                if (op == 0) {
                    number = putTiming(state, number, u(c, 3), u(c, 4), u(c, 5), u(c, 6));
                } else if (!removeTiming(state, number)) {
                    number = 0;
                }
                return Collections.singletonList(frame(0x0F, op, number, u(c, 3), u(c, 4), u(c, 5), u(c, 6)));
            }
            case 0xBB:
                store(state, c);
                return Collections.singletonList(frame(0xBB, u(c, 1)));
            case 0xAB:
                return Collections.singletonList(frame(0xAB, state.battery));
            case 0xAC:
                return history(state);
            default:
                return null;
        }
    }

    /** The timing frames "1b 00 number open week duration hour minute", then "1c 00 00 00 00". */
    private static List<byte[]> timingFrames(BleDeviceStandIn.State state) {
        List<byte[]> out = new ArrayList<>();
        for (Map.Entry<Integer, byte[]> e : timings(state).entrySet()) {
            byte[] t = e.getValue();
            out.add(frame(0x1B, 0, e.getKey(), t[0] & 0xFF, t[1] & 0xFF, t[2] & 0xFF, t[3] & 0xFF, t[4] & 0xFF));
        }
        out.add(frame(0x1C, 0, 0, 0, 0));
        return out;
    }

    /** Timing set/delete shared by 3912 (BA) and 3928 (AF): op number open week duration hour minute. */
    private static List<byte[]> setTiming(byte[] c, BleDeviceStandIn.State state) {
        if (c.length < 8) {
            return Collections.emptyList();
        }
        if (u(c, 1) == 0) {
            putTiming(state, u(c, 2), u(c, 3), u(c, 4), u(c, 5), u(c, 6), u(c, 7));
        } else {
            removeTiming(state, u(c, 2));
        }
        return Collections.singletonList(frame(0x0F, 0x01));
    }

    /**
     * 3912: BB settings "1a single 00 00 00 master" + timings; AD s -> "0c s"; BC -> "1e h m s"
     * (the single run time while working); AE t -> "0d t"; AF s -> "0e s"; BA timing -> "0f 01";
     * AC -> "0b" records + end.
     */
    static List<byte[]> answer3912(byte[] c, BleDeviceStandIn.State state) {
        switch (u(c, 0)) {
            case 0xBB: {
                List<byte[]> out = new ArrayList<>();
                out.add(frame(0x1A, setting(state, 0xAE, 1), 0, 0, 0, setting(state, 0xAF, 0)));
                out.addAll(timingFrames(state));
                return out;
            }
            case 0xAD:
                store(state, c);
                return Collections.singletonList(frame(0x0C, u(c, 1)));
            case 0xBC:
                return Collections.singletonList(setting(state, 0xAD, 0) == 0 ? frame(0x1E, 0, 0, 0)
                        : frame(0x1E, setting(state, 0xAE, 1) / 60, setting(state, 0xAE, 1) % 60, 0));
            case 0xAE:
                store(state, c);
                return Collections.singletonList(frame(0x0D, u(c, 1)));
            case 0xAF:
                store(state, c);
                return Collections.singletonList(frame(0x0E, u(c, 1)));
            case 0xBA:
                return setTiming(c, state);
            case 0xAC:
                return history(state);
            default:
                return null;
        }
    }

    /**
     * 3928: BA settings "1a single" + timings; CA -> "2a minutes seconds state" (the single run
     * time while working); AD s -> "0d s"; AE t -> "0e t"; AF timing -> "0f 01"; AC -> records + end.
     */
    static List<byte[]> answer3928(byte[] c, BleDeviceStandIn.State state) {
        switch (u(c, 0)) {
            case 0xBA: {
                List<byte[]> out = new ArrayList<>();
                out.add(frame(0x1A, setting(state, 0xAE, 2)));
                out.addAll(timingFrames(state));
                return out;
            }
            case 0xCA: {
                int work = setting(state, 0xAD, 0);
                return Collections.singletonList(frame(0x2A, work == 0 ? 0 : setting(state, 0xAE, 2), 0, work));
            }
            case 0xAD:
                store(state, c);
                return Collections.singletonList(frame(0x0D, u(c, 1)));
            case 0xAE:
                store(state, c);
                return Collections.singletonList(frame(0x0E, u(c, 1)));
            case 0xAF:
                return setTiming(c, state);
            case 0xAC:
                return history(state);
            default:
                return null;
        }
    }

    /**
     * 3913: BF 00 -> "bf master singleOnOff single(4, s) count mode autoTime(4, s) valve extra"
     * (master from MASTER_3913);
     * F1 m -> "f1 m"; BB 00 number open week hour minute second duration(4) -> "bb 00 number 01";
     * AB -> "ab battery motor interval(4)".
     */
    public static List<byte[]> answer3913(byte[] c, BleDeviceStandIn.State state) {
        switch (u(c, 0)) {
            case 0xBF:
                return Collections.singletonList(frame(0xBF, setting(state, MASTER_3913, 0), 0, 0, 0, 0x01, 0x2C, timings(state).size(),
                        setting(state, 0xF1, 0), 0, 0, 0x03, 0x84, 50, 0));
            case 0xF1:
                store(state, c);
                return Collections.singletonList(frame(0xF1, u(c, 1)));
            case 0xBB: {
                if (c.length < 12) {
                    return Collections.emptyList();
                }
                int number = putTiming(state, u(c, 2), u(c, 3), u(c, 4), u(c, 5), u(c, 6), u(c, 7),
                        u(c, 8), u(c, 9), u(c, 10), u(c, 11));
                return Collections.singletonList(frame(0xBB, 0, number, 0x01));
            }
            case 0xAB:
                return Collections.singletonList(frame(0xAB, 3, setting(state, 0xAD, 0), 0, 0, 0, 0));
            default:
                return null;
        }
    }
}
