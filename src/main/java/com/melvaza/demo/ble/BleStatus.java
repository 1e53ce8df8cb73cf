/*
 * Three int codes, 0 to 2, mark the disconnected, connecting and connected states.
 */
package com.melvaza.demo.ble;

public class BleStatus {
    public final static int STATUS_DISCONNECT = 0x00;
    public final static int STATUS_CONNECTING = 0x01;
    public final static int STATUS_CONNECTED = 0x02;
}
