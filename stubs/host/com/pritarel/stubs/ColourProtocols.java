// Part of the BLE device stand-in (BleDeviceStandIn), for tests only: the frames of the models 8683 and 8689.
/*
 * Frames of the aquarium controllers 8683 (86832) and 8689 (86861, 86892) for BleDeviceStandIn,
 * computed from the protocol as Activity8683ViewModel / Activity8689ViewModel parse it. The device
 * keeps what the app sets (State.settings, keyed by opcode, or by opcode << 8 | number for the
 * appointment slots) and reports it back in its settings (bf), realtime (ab), lamp (f8) and custom
 * colour (f9) frames. Commands the first commit left empty get no answer (the stand-in drops
 * them). List replies (bd, c3, ca) and history pages (cc) carry a record marker that the first
 * commit left as "": the device sends only the start and end frames of each list, so no record
 * row reaches the app.
 */
package com.pritarel.stubs;

import static com.pritarel.stubs.BleDeviceStandIn.frame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ColourProtocols {

    /** Version text the 8689 reports on d1 00. */
    public static final String VERSION_8689 = "V2.1";

    private ColourProtocols() {
    }

    public static void register() {
        for (String type : new String[]{"8683", "86832"}) {
            BleDeviceStandIn.addModel(type, ColourProtocols::answer8683);
        }
        for (String type : new String[]{"8689", "86861", "86892"}) {
            BleDeviceStandIn.addModel(type, (command, state) -> answer8689(type, command, state));
        }
    }

    /** A setting the app wrote: byte {@code index} of the payload after the opcode. */
    public static int setting(BleDeviceStandIn.State state, int key, int index, int fallback) {
        byte[] value = state.settings.get(key);
        return value == null || value.length <= index ? fallback : value[index] & 0xFF;
    }

    private static void keep(BleDeviceStandIn.State state, byte[] command) {
        state.settings.put(command[0] & 0xFF, Arrays.copyOfRange(command, 1, command.length));
    }

    private static List<byte[]> echo(BleDeviceStandIn.State state, byte[] command) {
        keep(state, command);
        return Collections.singletonList(command.clone());
    }

    private static List<byte[]> frames(byte[]... frames) {
        return new ArrayList<>(Arrays.asList(frames));
    }

    private static int slots(BleDeviceStandIn.State state, int opcode) {
        int count = 0;
        for (int key : state.settings.keySet()) {
            if (key >> 8 == opcode) {
                count++;
            }
        }
        return count;
    }

    /** bb / c1 / c8: number 0 takes the next free slot; the reply carries the slot number. */
    private static List<byte[]> saveSlot(BleDeviceStandIn.State state, byte[] command, int limit) {
        int opcode = command[0] & 0xFF;
        int number = command[2] & 0xFF;
        if (number == 0) {
            if (slots(state, opcode) >= limit) {
                return Collections.singletonList(frame(opcode, command[1], 0xFF));
            }
            number = 1;
            while (state.settings.containsKey(opcode << 8 | number)) {
                number++;
            }
        }
        byte[] slot = command.clone();
        slot[2] = (byte) number;
        state.settings.put(opcode << 8 | number, slot);
        return Collections.singletonList(frame(opcode, command[1], number, 0x00));
    }

    /** bc / c2 / c9: removes the slot of {@code addOpcode}; [3] ff = no such slot. */
    private static List<byte[]> deleteSlot(BleDeviceStandIn.State state, byte[] command, int addOpcode) {
        int number = command[2] & 0xFF;
        boolean removed = state.settings.remove(addOpcode << 8 | number) != null;
        return Collections.singletonList(frame(command[0], command[1], number, removed ? 0x00 : 0xFF));
    }

    /** bd / c3 / ca: start and end frames; the record rows' marker is blank in the first commit. */
    private static List<byte[]> list(byte[] command) {
        return frames(frame(command[0], command[1], 0x00), frame(command[0], command[1], 0xFF));
    }

    /** cc pp: an empty page ends with "ee ee"; the app walks pages 0..3. */
    private static List<byte[]> historyPage(byte[] command) {
        return Collections.singletonList(frame(0xCC, command[1], 0xEE, 0xEE));
    }

    /** f1: lamp page by mode, kept for f8. */
    private static List<byte[]> lamp(BleDeviceStandIn.State state, byte[] command) {
        int mode = command.length > 3 ? ((command[2] & 0xFF) << 8 | (command[3] & 0xFF)) : 0;
        state.settings.put(0xF100 | (mode == 0x0600 ? 0 : mode == 0x0301 ? 1 : mode == 0x0402 ? 2 : 3),
                Arrays.copyOfRange(command, 1, command.length));
        state.settings.put(0xF1, new byte[]{(byte) (mode == 0x0600 ? 0 : mode == 0x0301 ? 1 : mode == 0x0402 ? 2 : 3)});
        return Collections.singletonList(frame(0xF1, 0x01));
    }

    /** f8: colour rgb L, scene no. + L, channel rgb, pattern speed L, typeRgb. */
    private static byte[] lampSettings(BleDeviceStandIn.State state) {
        return frame(0xF8,
                setting(state, 0xF100, 4, 0xFF), setting(state, 0xF100, 5, 0x00), setting(state, 0xF100, 6, 0x00),
                setting(state, 0xF100, 7, 0x64),
                setting(state, 0xF101, 3, 0x01), setting(state, 0xF101, 4, 0x32),
                setting(state, 0xF102, 3, 0x10), setting(state, 0xF102, 4, 0x20), setting(state, 0xF102, 5, 0x30),
                setting(state, 0xF103, 3, 0x00), setting(state, 0xF103, 4, 0x05), setting(state, 0xF103, 5, 0x50),
                setting(state, 0xF1, 0, 0));
    }

    /** f9 pp: six colours on pages 0 and 1, four on page 2; unwritten colours are (page, i, 0x80). */
    private static byte[] customColours(BleDeviceStandIn.State state, int page) {
        int count = page == 2 ? 4 : 6;
        byte[] written = state.settings.get(0xF200 | (page + 1));
        byte[] out = new byte[2 + count * 3];
        out[0] = (byte) 0xF9;
        out[1] = (byte) page;
        for (int i = 0; i < count * 3; i++) {
            out[2 + i] = written != null && written.length > 2 + i ? written[2 + i]
                    : (byte) (i % 3 == 0 ? page * 16 + i / 3 : i % 3 == 1 ? i / 3 : 0x80);
        }
        return out;
    }

    private static List<byte[]> writeCustomColours(BleDeviceStandIn.State state, byte[] command) {
        state.settings.put(0xF200 | (command[1] & 0xFF), command.clone());
        return Collections.singletonList(frame(0xF2, command[1]));
    }

    private static int temperature(BleDeviceStandIn.State state) {
        return 255; // 25.5 °C
    }

    static List<byte[]> answer8683(byte[] command, BleDeviceStandIn.State state) {
        switch (command[0] & 0xFF) {
            case 0xBF: // lampSub lampNum pumpCMode work(2) stop(2) comType comTemp tempUnit
                return frames(frame(0xBF, setting(state, 0xBA, 0, 1), slots(state, 0xBB), 0, 0, 0, 0, 0,
                        setting(state, 0xF7, 0, 0), setting(state, 0xF7, 1, 0), setting(state, 0xCF, 0, 0)));
            case 0xAB: { // lamp pumpC setTemp(2) temp(2) plug kWh(4) W(4) protect(2) otherType otherKw unit heat
                int t = temperature(state);
                return frames(frame(0xAB, setting(state, 0xF0, 0, 1), setting(state, 0xF3, 0, 1), 0x01, 0x04,
                        t >> 8, t & 0xFF, 1, 0x00, 0x0F, 0x42, 0x40, 0x00, 0x00, 0x30, 0x39, 0x01, 0x5E,
                        setting(state, 0xC4, 0, 1), setting(state, 0xC5, 0, 3), setting(state, 0xCF, 0, 0),
                        setting(state, 0xF5, 0, 0)));
            }
            case 0xF0: case 0xF3: case 0xF5: case 0xC4: case 0xC5: case 0xCF: case 0xF7: case 0xBA:
                return echo(state, command);
            case 0xBB:
                return saveSlot(state, command, 8);
            case 0xBC:
                return deleteSlot(state, command, 0xBB);
            case 0xC1:
                return saveSlot(state, command, 8);
            case 0xC2:
                return deleteSlot(state, command, 0xC1);
            case 0xBD: case 0xC3:
                return list(command);
            case 0xCC:
                return historyPage(command);
            case 0xF1:
                return lamp(state, command);
            case 0xF8:
                return frames(lampSettings(state));
            case 0xF9:
                return frames(customColours(state, command[1] & 0xFF));
            case 0xF2:
                return writeCustomColours(state, command);
            default:
                return null;
        }
    }

    static List<byte[]> answer8689(String type, byte[] command, BleDeviceStandIn.State state) {
        boolean b = "86892".equals(type);
        int t = temperature(state);
        switch (command[0] & 0xFF) {
            case 0xBF: {
                int[] closeMain = closeAfter(state, 0xA3);
                if (b) { // lampSub lampNum pumpSub pumpNum pumpCSub pumpCNum comType comTemp close(1+4) closeC(1+4)
                    int[] closeC = closeAfter(state, 0xD6);
                    return frames(frame(0xBF, setting(state, 0xBA, 0, 1), slots(state, 0xBB), 1, 0, 1, 0,
                            setting(state, 0xF7, 0, 0), setting(state, 0xF7, 1, 0),
                            closeMain[0], closeMain[1], closeMain[2], closeMain[3], closeMain[4],
                            closeC[0], closeC[1], closeC[2], closeC[3], closeC[4]));
                }
                return frames(frame(0xBF, setting(state, 0xBA, 0, 1), slots(state, 0xBB), 1, 0,
                        setting(state, 0xF7, 0, 0), setting(state, 0xF7, 1, 0),
                        closeMain[0], closeMain[1], closeMain[2], closeMain[3], closeMain[4], setting(state, 0xCF, 0, 0)));
            }
            case 0xAB:
                if (b) { // lamp pump leak(2) temp(2) cPump pumpKw pumpCKw
                    return frames(frame(0xAB, setting(state, 0xF0, 0, 1), setting(state, 0xF3, 0, 1), 0, 0,
                            t >> 8, t & 0xFF, setting(state, 0xD3, 0, 1), setting(state, 0xC5, 0, 3), setting(state, 0xD5, 0, 2)));
                } else { // lamp pump leak(2) temp(2) isPow funMode(4)|unit W(4) protect(2) otherType pumpKw
                    boolean bs = "86861".equals(type);
                    return frames(frame(0xAB, setting(state, 0xF0, 0, 1), setting(state, 0xF3, 0, 1), 0, 0,
                            t >> 8, t & 0xFF, bs ? 1 : 0, bs ? setting(state, 0xCF, 0, 0) : 0, 0, 0, 0,
                            0x00, 0x00, 0x30, 0x39, 0x01, 0x5E, setting(state, 0xC4, 0, 1), setting(state, 0xC5, 0, 3)));
                }
            case 0xF0: case 0xF3: case 0xD3: case 0xF5: case 0xC4: case 0xC5: case 0xD5: case 0xCF: case 0xF7:
            case 0xBA: case 0xC7: case 0xA1: case 0xA2: case 0xA3: case 0xD6:
                return echo(state, command);
            case 0xCB: { // feedNum isFeed mode intervalOn h m s dur(4) freq
                byte[] interval = state.settings.get(0xA2);
                int[] iv = new int[9];
                for (int i = 0; i < 9; i++) {
                    iv[i] = interval != null && interval.length > i ? interval[i] & 0xFF : 0;
                }
                return frames(frame(0xCB, slots(state, 0xC8), setting(state, 0xC7, 0, 1), setting(state, 0xA1, 0, 0),
                        iv[0], iv[1], iv[2], iv[3], iv[4], iv[5], iv[6], iv[7], iv[8]));
            }
            case 0xBB:
                return saveSlot(state, command, 8);
            case 0xBC:
                return deleteSlot(state, command, 0xBB);
            case 0xC8:
                return saveSlot(state, command, 8);
            case 0xC9:
                return deleteSlot(state, command, 0xC8);
            case 0xC2:
                return deleteSlot(state, command, 0xC1);
            case 0xBD: case 0xC3: case 0xCA:
                return list(command);
            case 0xCC:
                return historyPage(command);
            case 0xD1: {
                byte[] text = VERSION_8689.getBytes(StandardCharsets.US_ASCII);
                byte[] out = new byte[text.length + 1];
                out[0] = (byte) 0xD1;
                System.arraycopy(text, 0, out, 1, text.length);
                return frames(out);
            }
            case 0xF1:
                return lamp(state, command);
            case 0xF8:
                return frames(lampSettings(state));
            case 0xF9:
                return frames(customColours(state, command[1] & 0xFF));
            case 0xF2:
                return writeCustomColours(state, command);
            default:
                return null;
        }
    }

    /** a3 / d6 as the app set them: on, seconds (4 bytes). */
    private static int[] closeAfter(BleDeviceStandIn.State state, int opcode) {
        return new int[]{setting(state, opcode, 0, 0), setting(state, opcode, 1, 0), setting(state, opcode, 2, 0),
                setting(state, opcode, 3, 0), setting(state, opcode, 4, 0)};
    }
}
