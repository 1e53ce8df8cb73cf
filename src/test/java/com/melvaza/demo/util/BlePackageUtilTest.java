/*
 * Checks the decoding side of the BLE sample stream. A 12-byte control packet becomes a
 * LeadControl, and its rate, depth, gain and per-count voltage then decide how BlePackageUtil
 * turns raw and delta-packed frames into voltages and sample bytes. Packed frames come from
 * PackedFrames, so each round trip shows that encoder and decoder agree on the bit layout. Every
 * test builds its LeadControl from the same hex constant.
 */
package com.melvaza.demo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.melvaza.demo.ble.LeadControl;
import com.melvaza.demo.ble.Packed;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlePackageUtilTest {
    /** 250 samples a second, 3 bytes a sample, reference 2.42 V, gain 6, next index 200. */
    static final String CONTROL = "fa000348e11a4006000000c8";
    /** A raw frame of two samples, 100 and -5, three bytes each. */
    static final byte[] RAW_FRAME = {0x00, 0x02, 0x64, 0x00, 0x00, (byte) 0xFB, (byte) 0xFF, (byte) 0xFF};

    /**
     * Hex.decodeHex throws on text that is not valid hex, which is why the callers declare
     * Exception.
     */
    static LeadControl control(String hex) throws Exception {
        return new LeadControl(Hex.decodeHex(hex));
    }

    @Test
    public void leadControlReadsTheTwelveBytePacket() throws Exception {
        LeadControl control = control(CONTROL);
        assertEquals(250, control.getRate());
        assertEquals(3, control.getDepth());
        assertEquals(6, control.getGain());
        assertEquals(2.42f, control.getRefVol(), 0f);
        // 8388607 is 2^23 − 1, the top of a signed 24-bit count, which matches a depth of 3 bytes;
        // the delta of 0 demands the exact float result.
        assertEquals(2.42f / 8388607, control.getVoltage(), 0);
        assertEquals(200, control.getNextIndex());
        // Only a packet of exactly twelve bytes is accepted: one byte short and one byte over both
        // throw.
        assertThrows(Exception.class, () -> new LeadControl(new byte[11]));
        assertThrows(Exception.class, () -> new LeadControl(new byte[13]));
    }

    @Test
    public void unPackReadsARawFrame() throws Exception {
        LeadControl control = control(CONTROL);
        Packed packed = BlePackageUtil.unPack(control, RAW_FRAME);
        // RAW_FRAME's first byte is 0x00, with the top bit clear, so it is read as raw samples;
        // getBytes keeps the six sample bytes and drops the two header bytes.
        assertFalse(packed.isPack());
        assertTrue(packed.isStable());
        List<Double> values = packed.getLists();
        // unPack scales each count by the per-count voltage divided by the gain, so here one count
        // is 2.42 / 8388607 / 6 V.
        double unit = control.getVoltage() / control.getGain();
        assertEquals(2, values.size());
        // 0x64 0x00 0x00, read low byte first, is 100, and 0xFB 0xFF 0xFF sign-extends from 24
        // bits to -5.
        assertEquals(100 * unit, values.get(0), 1e-12);
        assertEquals(-5 * unit, values.get(1), 1e-12);
        assertArrayEquals(new byte[]{0x64, 0x00, 0x00, (byte) 0xFB, (byte) 0xFF, (byte) 0xFF}, packed.getBytes());
    }

    @Test
    public void unPackDecodesDeltasOfAPackedFrame() throws Exception {
        LeadControl control = control(CONTROL);
        double unit = control.getVoltage() / control.getGain();
        // The second run packs into one frame whose 128 bits hold a group of nine 12-bit deltas
        // and a group of one 2-bit delta.
        int[][] runs = {{-1000, -997, -1010, -1010, 4000, 3990, 123456, -40000, -39999},
                {0, 2000, 0, 2000, 0, 2000, 0, 2000, 0, 2000, 2001}};
        // In the first run the step from 123456 to -40000 is a delta of -163456, which needs 19
        // bits, so the run spills into a second frame. Each frame restarts from its own full base
        // sample, so the decoded lists, joined in order, must give the run back.
        for (int[] samples : runs) {
            List<Double> values = new ArrayList<Double>();
            List<Integer> counts = new ArrayList<Integer>();
            for (byte[] frame : PackedFrames.pack(samples, 0)) {
                Packed packed = BlePackageUtil.unPack(control, frame);
                assertTrue(packed.isPack());
                assertTrue(packed.isStable());
                values.addAll(packed.getLists());
                // getBytes holds three bytes a sample, and getInt3Byte reads each back as a signed
                // count, so the integers are checked exactly and not only the scaled doubles.
                for (int i = 0; i < packed.getBytes().length; i += 3) {
                    counts.add(BlePackageUtil.getInt3Byte(packed.getBytes(), i));
                }
            }
            assertEquals(samples.length, values.size());
            for (int i = 0; i < samples.length; i++) {
                assertEquals(samples[i] * unit, values.get(i), 1e-12);
                assertEquals(samples[i], (int) counts.get(i));
            }
        }
    }

    @Test
    public void unPackReportsStabilityAndRejectsAShortFrame() throws Exception {
        LeadControl control = control(CONTROL);
        // With stability 3 the header byte is 0x80 | 3 << 5 = 0xE0; unPack reports 3 and isStable
        // is false, while the stability 0 used elsewhere gives true.
        Packed packed = BlePackageUtil.unPack(control, PackedFrames.pack(new int[]{5, 6, 4}, 3).get(0));
        assertEquals(3, packed.getStability());
        assertFalse(packed.isStable());
        // A packed frame of two bytes, shorter than the four bytes of header and base sample,
        // yields null rather than an exception.
        assertNull(BlePackageUtil.unPack(control, new byte[]{(byte) 0x80, 0x01}));
    }

    @Test
    public void voltagesAndSampleBytesOfARawFrame() throws Exception {
        LeadControl control = control(CONTROL);
        double[] volts = BlePackageUtil.calcuteVoltage(control, RAW_FRAME);
        // Unlike unPack, these expected values use FLOAT_VOLENCE alone, with no division by the
        // gain.
        assertEquals(100 * LeadControl.FLOAT_VOLENCE, volts[0], 1e-15);
        assertEquals(-5 * LeadControl.FLOAT_VOLENCE, volts[1], 1e-15);
        // getDouble reads the single sample that starts at byte 2, just past the two-byte header.
        assertEquals(100 * LeadControl.FLOAT_VOLENCE, BlePackageUtil.getDouble(RAW_FRAME, 2), 1e-15);

        // recordRoad gives one three-byte array per sample with the byte order reversed, high byte
        // first, so 100 becomes 00 00 64.
        List<byte[]> road = BlePackageUtil.recordRoad(control, RAW_FRAME);
        assertArrayEquals(new byte[]{0x00, 0x00, 0x64}, road.get(0));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFB}, road.get(1));

        byte[] tooLong = new byte[RAW_FRAME.length + 1];
        System.arraycopy(RAW_FRAME, 0, tooLong, 0, RAW_FRAME.length);
        // One extra byte leaves seven bytes after the header, which is not a whole number of
        // three-byte samples, and both methods throw on it.
        assertThrows(Exception.class, () -> BlePackageUtil.calcuteVoltage(control, tooLong));
        assertThrows(Exception.class, () -> BlePackageUtil.recordRoad(control, tooLong));
    }
}
