package com.melvaza.demo.util;

/**
 * Byte helpers for the BLE packets: hex text for the logs, and ints as four bytes, low byte first.
 */
public class ByteUtils {

    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    public static String toUppcaseHex(byte[] bytes) {
        return toHex(bytes, HEX_UPPER);
    }

    public static String toHex(byte[] bytes) {
        return toHex(bytes, HEX_LOWER);
    }

    private static String toHex(byte[] bytes, char[] digits) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits[(b >> 4) & 0x0f]).append(digits[b & 0x0f]);
        }
        return sb.toString();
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
