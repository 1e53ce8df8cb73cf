/*
 * Scans BLE advertising data, a run of length-prefixed records, for a manufacturer-specific record
 * (type 0xFF) and returns its 9-byte serial as a string when the record matches.
 */
package com.melvaza.demo.util;

public class Util {


    public synchronized static String isPatchDevice(byte[] bytes) {
        try {
            int index = 0;
            int len = bytes[index] & 0xff;
            int type = bytes[1] & 0xff;
            while (type != 255) {
                if (index >= (bytes.length - 2)) {
                    return null;
                }
                // The length byte excludes itself, so the next record starts len + 1 bytes on;
                // e.g. 02 01 06 moves the index to 3.
                index = index + len + 1;
                len = bytes[index] & 0xff;
                type = bytes[index + 1] & 0xff;
            }
            if (len == 14) {
                int major = bytes[index + 2] & 0xff;
                int minor = bytes[index + 3] & 0xff;
                int modelId = bytes[index + 4] & 0xff;
                int power = bytes[index + 5] & 0xff;
                byte[] snBytes = new byte[9];
                System.arraycopy(bytes, index + 6, snBytes, 0, 9);
                // Only a 14-byte record with these three identifier bytes and a power byte above 3
                // yields a serial; any other value gives null.
                if (0x3b == major && 0x02 == minor && 0x01 == modelId && power > 3) {
                    return new String(snBytes);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
