/*
 * Checks that Util.isPatchDevice takes the serial out of a BLE scan record only when the
 * manufacturer data has the expected model and power. Also pins down how StringUtils treats blank,
 * null and mixed-case strings.
 */
package com.melvaza.demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

    /** Flags, then a manufacturer record: major 0x3B, minor 0x02, the given model and power, the serial. */
    private static byte[] advertising(int model, int power) {
        // The flags structure is 02 01 06; the length 0x0E then covers the 0xFF type byte plus the
        // 13 data bytes after it.
        return scanRecord(0x02, 0x01, 0x06, 0x0E, 0xFF, 0x3B, 0x02, model, power,
                'P', 'A', 'T', '0', '0', '0', '1', '2', '3');
    }

    /** A 31-byte scan record, padded with zeros. */
    private static byte[] scanRecord(int... bytes) {
        // 31 bytes is the size of a legacy BLE advertising payload, and unused bytes stay zero.
        byte[] record = new byte[31];
        for (int i = 0; i < bytes.length; i++) {
            record[i] = (byte) bytes[i];
        }
        return record;
    }

    @Test
    public void isPatchDeviceGivesTheSerialOfThePatchOnly() {
        assertEquals("PAT000123", Util.isPatchDevice(advertising(0x01, 80)));
        // Only model 0x01 with power 80 yields the serial. A different model, a power of 3, or a
        // record holding only a 16-bit service UUID list (type 0x03) all give null.
        assertNull(Util.isPatchDevice(advertising(0x02, 80)));
        assertNull(Util.isPatchDevice(advertising(0x01, 3)));
        assertNull(Util.isPatchDevice(scanRecord(0x02, 0x01, 0x06, 0x03, 0x03, 0xAA, 0xFE)));
    }

    @Test
    public void stringUtilsTreatsBlankAsEmptyAndIgnoresCase() {
        assertTrue(StringUtils.isEmpty(" \t\n"));
        assertTrue(StringUtils.isEmpty(null));
        assertFalse(StringUtils.isNotEmpty(""));
        // isEquals is false when both strings are empty or both are null, and like
        // isEqualsIgnoreCase it ignores case.
        assertFalse(StringUtils.isEquals("", ""));
        assertFalse(StringUtils.isEquals(null, null));
        assertTrue(StringUtils.isEquals("Patch", "pATCH"));
        assertTrue(StringUtils.isEqualsIgnoreCase("Patch", "pATCH"));
        assertFalse(StringUtils.isEquals("Patch", "Patches"));
    }
}
