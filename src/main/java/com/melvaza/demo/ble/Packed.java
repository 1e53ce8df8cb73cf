/*
 * Holds one packet result: its raw bytes, a flag for whether it is a pack, a list of derived
 * values and a stability count.
 */
package com.melvaza.demo.ble;

import java.util.List;

public class Packed {
    private boolean isPack;
    private byte[] bytes;
    private List<Double> lists;
    private int stability;

    public boolean isPack() {
        return isPack;
    }

    public void setIsPack(boolean isPack) {
        this.isPack = isPack;
    }

    public List<Double> getLists() {
        return lists;
    }

    public void setLists(List<Double> lists) {
        this.lists = lists;
    }

    /**
     * Counts zero or below read as stable, so a new instance, whose count starts at 0, reports
     * stable.
     */
    public boolean isStable(){
        return stability<=0;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getStability() {
        return stability;
    }

    public void setStability(int stability) {
        this.stability = stability;
    }
}
