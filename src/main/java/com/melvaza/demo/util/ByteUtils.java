package com.melvaza.demo.util;

import org.apache.commons.codec.binary.Hex;

/**
 * Byte helpers for the BLE packets: hex text for the logs, and ints as four bytes, low byte first.
 */
public class ByteUtils {

    public static String toUppcaseHex(byte[] bytes) {
        return Hex.encodeHexString(bytes, false);
    }

    public static String toHex(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }

    /**
     * The int's four bytes, low byte first.
     */
    public static byte[] byteFromIntReverse(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * The int from four bytes at index, low byte first.
     */
    public static int getInt(byte[] bytes, int index) {
        return BlePackageUtil.getInt(bytes, index);
    }
}
