package com.melvaza.demo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: packs samples into 20-byte delta frames as BlePackageUtil.unPack reads them.
 * Byte 0 is 0x80 | stability << 5, bytes 1-3 the first sample, low byte first; from byte 4, low
 * bit first, groups of a 4-bit count, a 5-bit width and that many signed deltas of that width.
 */
public final class PackedFrames {

    public static List<byte[]> pack(int[] samples, int stability) {
        List<byte[]> frames = new ArrayList<byte[]>();
        int pos = 0;
        while (pos < samples.length) {
            byte[] frame = new byte[20];
            frame[0] = (byte) (0x80 | stability << 5);
            int base = samples[pos++];
            frame[1] = (byte) base;
            frame[2] = (byte) (base >> 8);
            frame[3] = (byte) (base >> 16);
            int bit = 32;
            // The decoder starts another group only while more than 9 of the 128 bits are left.
            while (pos < samples.length && frame.length * 8 - bit > 9) {
                int count = Math.min(15, samples.length - pos);
                while (count > 0 && 9 + count * width(samples, pos, count) > frame.length * 8 - bit) {
                    count--;
                }
                if (count == 0) {
                    break;
                }
                int width = width(samples, pos, count);
                bit = put(frame, bit, count, 4);
                bit = put(frame, bit, width, 5);
                for (int i = 0; i < count; i++, pos++) {
                    bit = put(frame, bit, samples[pos] - samples[pos - 1], width);
                }
            }
            frames.add(frame);
        }
        return frames;
    }

    private static int width(int[] samples, int from, int count) {
        int width = 2;
        for (int i = from; i < from + count; i++) {
            int delta = samples[i] - samples[i - 1];
            while (delta < -(1 << (width - 1)) || delta > (1 << (width - 1)) - 1) {
                width++;
            }
        }
        return width;
    }

    private static int put(byte[] frame, int bit, int value, int len) {
        for (int i = 0; i < len; i++, bit++) {
            if ((value >> i & 1) != 0) {
                frame[bit / 8] |= 1 << (bit % 8);
            }
        }
        return bit;
    }
}
