// Part of the BLE device stand-in (BleDeviceStandIn), for tests only: the frames of the models 3501, 6003, 6810, 6820, 6832/6835 and 6932.
/*
 * Device frames of the air/environment sensors 3501, 6003, 6810, 6820, 6832/6835 and 6932 for
 * BleDeviceStandIn, computed from each model's protocol as its view model (or activity) parses it.
 * The device keeps what the app sets (State.settings, by opcode) and reports it back; the record
 * frames it holds (State.history) are sent on a history request. A command whose bytes the first
 * commit left empty never reaches the device, so it has no answer here.
 */
package com.pritarel.stubs;

import com.pritarel.stubs.BleDeviceStandIn.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.pritarel.stubs.BleDeviceStandIn.frame;

public final class AirSensorProtocols {

    private AirSensorProtocols() {
    }

    public static void register() {
        BleDeviceStandIn.addModel("3501", AirSensorProtocols::answer3501);
        BleDeviceStandIn.addModel("6003", AirSensorProtocols::answer6003);
        BleDeviceStandIn.addModel("6820", AirSensorProtocols::answer6820);
        BleDeviceStandIn.addModel("6932", AirSensorProtocols::answer6932);
        BleDeviceStandIn.addModel("6810", AirSensorProtocols::answer6810);
        BleDeviceStandIn.addModel("6832", AirSensorProtocols::answer6832);
        BleDeviceStandIn.addModel("6835", AirSensorProtocols::answer6832);
    }

    private static int u8(byte b) {
        return b & 0xFF;
    }

    private static List<byte[]> one(byte[] frame) {
        return Collections.singletonList(frame);
    }

    /** yy MM dd HH mm ss of the device clock (the time the app synced, else now). */
    private static int[] clock(State state) {
        if (state.clock != null && state.clock.length >= 6) {
            int[] c = new int[6];
            for (int i = 0; i < 6; i++) {
                c[i] = u8(state.clock[i]);
            }
            return c;
        }
        Calendar now = Calendar.getInstance();
        return new int[]{now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
    }

    private static List<byte[]> historyThen(State state, byte[] end) {
        List<byte[]> out = new ArrayList<>(state.history);
        out.add(end);
        return out;
    }

    // region 3501: only the save interval (BF n) and the history request (AC) have bytes; settings,
    // calibration and thresholds are empty.

    /**
     * A 3501 reading ("0a" realtime, "0b" history, 13 fields) as the view model's first branch reads it: date [1..6],
     * battery [7], air pressure [8], altitude [9-10], temperature [11-12]. The branch tests a header
     * the first commit left "", so the view model shows its clamped defaults whatever this holds.
     */
    public static byte[] frame3501(int header, int[] c, int battery, int pressure, int altitude, int temp) {
        return frame(header, c[0], c[1], c[2], c[3], c[4], c[5], battery, pressure, altitude >> 8, altitude, temp >> 8, temp);
    }

    /** A frame the 3501 pushes now (its own clock). */
    public static byte[] realtime3501(State state, int battery, int pressure, int altitude, int temp) {
        return frame3501(0x0A, clock(state), battery, pressure, altitude, temp);
    }

    private static List<byte[]> answer3501(byte[] command, State state) {
        if (u8(command[0]) == 0xAC) {
            return historyThen(state, frame(0xAC, 0, 0, 0, 0));
        }
        if (u8(command[0]) == 0xBF && command.length == 2) {
            state.settings.put(0xBF, new byte[]{command[1]});
            // Any of the acks 0d/0e/0f/1a/1b/1c/1e means "set"; the VM then asks for the settings
            // again (an empty command).
            return one(frame(0x1E));
        }
        return null;
    }

    // endregion

    // region 6003: AE 02 settings, AE 01 n interval, AD calibrate TVOC, AB realtime "0a", AC history "0b".. "ac 00 00 00 00".

    /** Readings the 6003 reports: temperature (x10), TVOC and HCHO (x1000, 0x3FFF = warming up), CO2 ppm. */
    public static int temp6003 = 253;
    public static int tvoc6003 = 52;
    public static int hcho6003 = 16;
    public static int co2_6003 = 800;

    /** A 6003 reading frame ("0a" realtime, "0b" history): date [1..5], temp [6-7], TVOC [10-11], HCHO [12-13], CO2 [16-17]. */
    public static byte[] frame6003(int header, int[] date, int temp, int tvoc, int hcho, int co2) {
        return frame(header, date[0], date[1], date[2], date[3], date[4], temp >> 8, temp, 0, 0,
                tvoc >> 8, tvoc, hcho >> 8, hcho, 0, 0, co2 >> 8, co2);
    }

    private static List<byte[]> answer6003(byte[] command, State state) {
        switch (u8(command[0])) {
            case 0xAE:
                if (command.length == 3 && command[1] == 0x01) {
                    state.settings.put(0xAE, new byte[]{command[2]});
                }
                byte[] interval = state.settings.get(0xAE);
                return one(frame(0xAE, 0x03, interval == null ? 10 : u8(interval[0])));
            case 0xAD:
                return one(frame(0xAD, 0x01));
            case 0xAB:
                return one(frame6003(0x0A, clock(state), temp6003, tvoc6003, hcho6003, co2_6003));
            case 0xAC:
                return historyThen(state, frame(0xAC, 0, 0, 0, 0));
            default:
                return null;
        }
    }

    // endregion

    // region 6820: AE settings "0d nn", AF nn "0e nn", AC history "0b".. "ac 00 00 00 00"; the device pushes "0a".

    /** A 6820 reading ("0a"/"0b", 10 fields): date [1..6], battery [7], CO2 [8-9]. */
    public static byte[] frame6820(int header, int[] date, int battery, int co2) {
        return frame(header, date[0], date[1], date[2], date[3], date[4], date[5], battery, co2 >> 8, co2);
    }

    private static List<byte[]> answer6820(byte[] command, State state) {
        switch (u8(command[0])) {
            case 0xAE: {
                byte[] interval = state.settings.get(0xAF);
                return one(frame(0x0D, interval == null ? 10 : u8(interval[0])));
            }
            case 0xAF:
                state.settings.put(0xAF, new byte[]{command[1]});
                return one(frame(0x0E, u8(command[1])));
            case 0xAC:
                return historyThen(state, frame(0xAC, 0, 0, 0, 0));
            default:
                return null;
        }
    }

    /** A frame the 6820 pushes now (its own clock). */
    public static byte[] realtime6820(State state, int battery, int co2) {
        return frame6820(0x0A, clock(state), battery, co2);
    }

    // endregion

    // region 6932 (writes on ae01): AB "ab"x14, AC battery, BF settings, A0..A9/CA set (echo), CC history, EE reset.

    /** Realtime values in the order of the "ab" frame: temp [1], humidity [2], PM1 [3-4], PM2.5 [5-6], PM10 [7-8], HCHO [9-10], TVOC [11-12], AQI [13]. */
    public static int[] values6932 = {23, 45, 20, 30, 40, 55, 256, 60};
    public static int battery6932 = 4;

    /** A 6932 history record ("cc", 20 fields): date [1..6], then the values as in "ab". */
    public static byte[] record6932(int[] date, int[] v) {
        return frame(0xCC, date[0], date[1], date[2], date[3], date[4], date[5], v[0], v[1], v[2] >> 8, v[2],
                v[3] >> 8, v[3], v[4] >> 8, v[4], v[5] >> 8, v[5], v[6] >> 8, v[6], v[7]);
    }

    private static int setting(State state, int opcode, int index, int fallback) {
        byte[] value = state.settings.get(opcode);
        return value == null || value.length <= index ? fallback : u8(value[index]);
    }

    private static List<byte[]> answer6932(byte[] command, State state) {
        int op = u8(command[0]);
        switch (op) {
            case 0xAB: {
                int[] v = values6932;
                return one(frame(0xAB, v[0], v[1], v[2] >> 8, v[2], v[3] >> 8, v[3], v[4] >> 8, v[4],
                        v[5] >> 8, v[5], v[6] >> 8, v[6], v[7]));
            }
            case 0xAC:
                return one(frame(0xAC, battery6932));
            case 0xBF: {
                int interval = (setting(state, 0xCA, 0, 0) << 8) | setting(state, 0xCA, 1, 60);
                return one(frame(0xBF, setting(state, 0xA3, 0, 3), setting(state, 0xA2, 0, 1), setting(state, 0xA0, 0, 2),
                        setting(state, 0xA1, 0, 0), setting(state, 0xA4, 0, 0), setting(state, 0xA4, 1, 0),
                        setting(state, 0xA4, 2, 0), setting(state, 0xA4, 3, 0), setting(state, 0xA5, 0, 0),
                        setting(state, 0xA6, 0, 0), setting(state, 0xA7, 0, 0), setting(state, 0xA8, 0, 0),
                        setting(state, 0xA9, 0, 0), interval >> 8, interval));
            }
            case 0xCC:
                return historyThen(state, frame(0xCC, 0x00, 0xEE, 0xEE));
            default:
                if ((op >= 0xA0 && op <= 0xA9) || op == 0xCA) {
                    byte[] payload = new byte[command.length - 1];
                    System.arraycopy(command, 1, payload, 0, payload.length);
                    state.settings.put(op, payload);
                    return one(frame(op));
                }
                return null;
        }
    }

    // endregion

    // region 6810 (Device6810Activity): password 00 01 + 6 ASCII digits -> "01 01"; 11-byte time
    // -> an 8-byte status frame; FFE5 01 yy MM dd HH mm (history since) -> "78" when the device
    // holds records; FFF3 03 -> the first record, FFF3 0F -> the next one, "02 19" after the last.

    /** Key in State.settings for the password the app set and for the next record to send. */
    public static final int PASSWORD_6810 = 0x100;
    public static final int NEXT_RECORD_6810 = 0x101;
    public static final int SINCE_6810 = 0x102;

    /** A 20-byte 6810 frame: date [0..4], PM2.5 [5-6], PM1 [7-8], PM10 [9-10], sequence [18], 0 = history / 1 = live [19]. */
    public static byte[] frame6810(int[] date, int pm25, int pm1, int pm10, int sequence, boolean live) {
        byte[] f = new byte[20];
        for (int i = 0; i < 5; i++) {
            f[i] = (byte) date[i];
        }
        f[5] = (byte) (pm25 >> 8);
        f[6] = (byte) pm25;
        f[7] = (byte) (pm1 >> 8);
        f[8] = (byte) pm1;
        f[9] = (byte) (pm10 >> 8);
        f[10] = (byte) pm10;
        f[18] = (byte) sequence;
        f[19] = (byte) (live ? 1 : 0);
        return f;
    }

    /** A live reading at the device clock. */
    public static byte[] live6810(State state, int pm25, int pm1, int pm10, int sequence) {
        return frame6810(clock(state), pm25, pm1, pm10, sequence, true);
    }

    private static List<byte[]> nextRecord6810(State state) {
        byte[] next = state.settings.get(NEXT_RECORD_6810);
        int index = next == null ? 0 : u8(next[0]);
        if (index >= state.history.size()) {
            state.settings.remove(NEXT_RECORD_6810);
            return one(frame(0x02, 0x19));
        }
        state.settings.put(NEXT_RECORD_6810, new byte[]{(byte) (index + 1)});
        return one(state.history.get(index));
    }

    private static List<byte[]> answer6810(byte[] command, State state) {
        if (command.length == 18 && command[0] == 0 && command[1] == 1) {
            byte[] password = new byte[6];
            System.arraycopy(command, 2, password, 0, 6);
            state.settings.put(PASSWORD_6810, password);
            return one(frame(0x01, 0x01));
        }
        if (command.length == 11) {
            state.clock = java.util.Arrays.copyOfRange(command, 0, 6);
            return one(frame(0x01, 0, 0, 0, 0, 0, 0, 0x01));
        }
        if (command.length == 6 && command[0] == 0x01) {
            state.settings.put(SINCE_6810, java.util.Arrays.copyOfRange(command, 1, 6));
            return state.history.isEmpty() ? Collections.<byte[]>emptyList() : one(frame(0x78));
        }
        if (command.length == 1 && command[0] == 0x03) {
            state.settings.put(NEXT_RECORD_6810, new byte[]{0});
            return nextRecord6810(state);
        }
        if (command.length == 1 && command[0] == 0x0F) {
            return nextRecord6810(state);
        }
        return Collections.emptyList();
    }

    // endregion

    // region 6832/6835 (Device6832Activity): the settings writes that have bytes, each answered
    // with the frame the activity parses: CA unit -> "1f u", DB brightness -> "4a b",
    // DC fmt sh sm eh em -> "4b fmt sh sm eh em", CC interval -> "2b n",
    // CF action id enable weeks h m -> "2e action id' enable weeks h m" (a new clock, id 0, gets the
    // next free id). Time sync, history, parameters, alarms and calibration are empty commands.

    /** A 6832 reading ("0a"): date [1..6], battery [7], temp [8], humidity [9], CO2 (6835: PM2.5) [10-11], unit [12]. */
    public static byte[] live6832(State state, int battery, int temp, int humidity, int co2) {
        int[] c = clock(state);
        return frame(0x0A, c[0], c[1], c[2], c[3], c[4], c[5], battery, temp, humidity, co2 >> 8, co2, 0);
    }

    /** Clocks the 6832 holds, by id: enable, weeks, hour, minute. */
    public static int clockCount6832(State state) {
        int n = 0;
        for (int key : state.settings.keySet()) {
            if (key >= 0x200 && key < 0x300) {
                n++;
            }
        }
        return n;
    }

    private static List<byte[]> answer6832(byte[] command, State state) {
        int op = u8(command[0]);
        switch (op) {
            case 0xCA:
                state.settings.put(op, new byte[]{command[1]});
                return one(frame(0x1F, u8(command[1])));
            case 0xDB:
                state.settings.put(op, new byte[]{command[1]});
                return one(frame(0x4A, u8(command[1])));
            case 0xDC:
                state.settings.put(op, java.util.Arrays.copyOfRange(command, 1, command.length));
                return one(frame(0x4B, u8(command[1]), u8(command[2]), u8(command[3]), u8(command[4]), u8(command[5])));
            case 0xCC:
                state.settings.put(op, new byte[]{command[1]});
                return one(frame(0x2B, u8(command[1])));
            case 0xCF: {
                int action = u8(command[1]);
                int id = u8(command[2]);
                if (action == 1) {
                    state.settings.remove(0x200 + id);
                } else {
                    if (id == 0) {
                        id = 1;
                        while (state.settings.containsKey(0x200 + id)) {
                            id++;
                        }
                    }
                    state.settings.put(0x200 + id, java.util.Arrays.copyOfRange(command, 3, 7));
                }
                return one(frame(0x2E, action, id, u8(command[3]), u8(command[4]), u8(command[5]), u8(command[6])));
            }
            default:
                return Collections.emptyList();
        }
    }

    // endregion
}
