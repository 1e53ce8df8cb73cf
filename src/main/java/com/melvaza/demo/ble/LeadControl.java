/*
 * Builds a sampling setup from a 12-byte array, reading rate, bytes per sample, gain, reference
 * voltage and a next index through BlePackageUtil. The constructor then derives the voltage per
 * sample count from the reference voltage and depth, and getVoltage() returns that value. The
 * setters overwrite single fields without recomputing anything, so the derived voltage only
 * matches depth and refVol as they stood at construction.
 */
package com.melvaza.demo.ble;

import android.util.Log;

import com.melvaza.demo.util.BlePackageUtil;
import com.melvaza.demo.util.ByteUtils;

public class LeadControl {
    private static String TAG = LeadControl.class.getSimpleName();
    public static final double FLOAT_VOLENCE = 0.00000028848651510316313;
    private int rate;//传送率
    private int depth;//样本精度（每个样本的字节数）
    private double voltage;//样本电压：参考电压 / (2^(depth*8-1) - 1)
    private float refVol;
    private int nextIndex;
    private int gain;//模拟区域的增益

    public LeadControl(byte[] bytes) throws Exception {
        Log.e(TAG, ByteUtils.toUppcaseHex(bytes));
        // Any length other than exactly 12 throws before a field is read, and a null array fails
        // here with a NullPointerException.
        if (bytes.length != 12)
            throw new Exception("无效的LeadControl");
        rate = BlePackageUtil.getRate(bytes);
        depth = BlePackageUtil.getDepth(bytes);
        gain = BlePackageUtil.getGain(bytes);
        refVol = BlePackageUtil.getReferenceVoltage(bytes);
        // Depth counts bytes per sample. Example: refVol 2.0, depth 2 gives 2.0 / 32767 ≈ 6.1e-5
        // per count.
        voltage = refVol / ((1 << (depth * 8 - 1)) - 1);
        nextIndex = BlePackageUtil.getNextIndex(bytes);
        Log.e(TAG, ByteUtils.toHex(bytes));
        Log.e(TAG, "LeadControl.rate " + rate);
        Log.e(TAG, "LeadControl.depth " + depth);
        Log.e(TAG, "LeadControl.refVol " + refVol);
        Log.e(TAG, "LeadControl.valtage " + voltage);
    }

    @Override
    public String toString() {
        return "LeadControl{" +
                "rate=" + rate +
                ", depth=" + depth +
                ", voltage=" + voltage +
                ", refVol=" + refVol +
                '}';
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Changing depth does not recompute voltage, so the stored scale keeps the constructor's
     * depth.
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    public double getVoltage() {
        return voltage;
    }

    /**
     * Sets the scale directly, leaving refVol and depth untouched, so the three values can
     * disagree.
     */
    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public float getRefVol() {
        return refVol;
    }

}
