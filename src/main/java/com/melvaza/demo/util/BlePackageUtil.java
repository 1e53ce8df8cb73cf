/*
 * Turns byte frames from a BLE link into numeric samples. Small getters read fixed offsets of a
 * byte array, low byte first except getNextIndex. unPack reads the flag byte, then either copies
 * raw samples of depth bytes each or rebuilds a packed frame from a 3-byte base sample and groups
 * of signed deltas. It pulls those bits through takeBits with an UnPacker cursor that lives only
 * for that call. unPack scales samples by the lead's voltage over its gain, while calcuteVoltage
 * and getDouble multiply by a fixed factor.
 */
package com.melvaza.demo.util;

import com.melvaza.demo.ble.LeadControl;
import com.melvaza.demo.ble.Packed;

import java.util.ArrayList;
import java.util.List;

public class BlePackageUtil {

    /**
     * Bits in a packed group's header: a 4-bit delta count and a 5-bit delta width.
     */
    public static final int TAG_SIZE = 9;

    public static final int PACKAGE_COUNT = 200;

    public static final int PREPACK_COUNT = 15;

    /**
     * TAG_STABLE masks bits 5 and 6 of the flag byte, giving a stability level from 0 to 3;
     * TAG_TRANSPORT masks bit 7, the packed flag.
     */
    public static final byte TAG_STABLE = 0x60;
    public static final byte TAG_TRANSPORT = (byte) 0x80;

    /**
     * 获取心率值
     */
    public static int getRate(byte[] bytes) {
        // Low byte first; the low byte is masked but the high byte keeps its sign, so 0x48 0x00
        // gives 72.
        return (bytes[0] & 0xff) + (bytes[1] << 8);
    }

    /**
     * 获取数据深度
     */
    public static int getDepth(byte[] bytes) {
        return bytes[2];
    }

    /**
     * 获取增益
     */
    public static int getGain(byte[] bytes) {
        return bytes[2 + 5];
    }

    /**
     * 获取参考电压
     */
    public static float getReferenceVoltage(byte[] bytes) {
        // Offsets 3 to 6, low byte first, hold the raw bits of an IEEE 754 float.
        int vInt = getInt(bytes, 3);
        return Float.intBitsToFloat(vInt);
    }

    /**
     * 获取正式传输时的包编号
     */
    public static int getNextIndex(byte[] bytes) {
        int nextIndex = 0;
        // Offsets 8 to 11 are read high byte first, so 00 00 01 02 gives 258.
        for (int i = 2 + 6; i < 2 + 10; i++) {
            nextIndex = nextIndex << 8;
            nextIndex += bytes[i] & 0xff;
        }
        return nextIndex;
    }

    public static int intFromBit24(byte[] bytes) {
        int x = bytes[0] & 0x0f;
        for (int i = 0; i < 6; i++) {
            x = x << 8;
            x += bytes[0 + i];
        }
        return 0;
    }

    /**
     * 计算电压数值
     */
    public static double[] calcuteVoltage(LeadControl leadControl, byte[] bytes) throws Exception {

        // The count byte is read signed, and each sample takes depth bytes after the two header
        // bytes; any other frame length is rejected, e.g. count 4 and depth 3 need exactly 14
        // bytes.
        int count = bytes[1];
        int len = count * leadControl.getDepth();
        if (len + 2 != bytes.length) {
            throw new Exception("无效的数据");
        }

        double[] result = new double[count];
        int depth = leadControl.getDepth();
        for (int i = 0; i < count; i++) {
            int temp = 0;
            for (int j = 0; j < depth; j++) {
                int k = j * 8;
                // Byte j is shifted into bits 8j and masked there, which drops the sign bits Java
                // adds when widening a negative byte; samples are stored low byte first.
                temp += ((bytes[i * depth + 2 + j] << k) & (0xFF << k));
            }
            // Sign-extends from bit 23, so FF FF FF becomes -1; this matches a 3-byte depth.
            if ((temp & 0X800000) != 0) {
                temp |= 0xFF000000;
            }
            result[i] = LeadControl.FLOAT_VOLENCE * temp;
        }
        return result;
    }

    /**
     * 按高字节在前的顺序提取每个采样的字节
     */
    public static List<byte[]> recordRoad(LeadControl leadControl, byte[] bytes) throws Exception {
        List<byte[]> res = new ArrayList<byte[]>();
        int count = bytes[1];
        int len = count * leadControl.getDepth();

        if (len + 2 != bytes.length) {
            throw new Exception("无效的数据");
        }

        int depth = leadControl.getDepth();
        for (int i = 0; i < count; i++) {
            byte[] items = new byte[3];
            for (int j = 0; j < depth; j++) {
                // Reverses each sample's bytes so that its highest byte comes first in the 3-byte
                // item.
                items[j] = bytes[i * depth + 2 + depth - j - 1];

            }
            res.add(items);

        }

        return res;
    }

    /**
     * 计算电压数值
     */
    public static double getDouble(byte[] bytes, int index) {
        // Reads 3 bytes low first and sign-extends from bit 23 as calcuteVoltage does, then scales
        // by the fixed factor.
        int temp = (bytes[index] & 0xFF) | (0xFF00 & (bytes[index + 1] << 8)) | (0xFF0000 & (bytes[index + 2] << 16));
        if ((temp & 0X800000) != 0) {
            temp |= 0xFF000000;
        }
        return temp * LeadControl.FLOAT_VOLENCE;
    }

    public synchronized static Packed unPack(LeadControl leadControl, byte[] bytes) {
        Packed packer = new Packed();
        UnPacker unPacker = new UnPacker();
        List<Double> lists = new ArrayList<Double>();
        List<Integer> numList = new ArrayList<Integer>();
        try {
            boolean isPack = false;
            byte pack = bytes[0];

            // TAG_TRANSPORT widens to 0xFFFFFF80, so for a flag byte with bit 7 set the AND is
            // negative; masking with 0xff turns it into 0x80 so the greater-than-zero test works.
            int isPackage = pack & TAG_TRANSPORT;
            isPackage &= 0xff;
            if (isPackage > 0) {
                isPack = true;
                packer.setIsPack(true);
            } else {
                isPack = false;
                packer.setIsPack(false);
            }

            // The stability level is bits 5 and 6; e.g. flag 0xE0 gives 0x60 >> 5 = 3.
            int stable = pack & TAG_STABLE;
            stable &= 0xff;
            stable >>= 5;
            packer.setStability(stable);

            // In a packed frame, bytes 1 to 3 hold the first sample in full, and every later sample
            // is a delta from the one before it.
            int baseValue = getInt3Byte(bytes, 1);

            if (isPack) {
                // The base sample is the first entry in both the value list and the raw list.
                double value = (baseValue * leadControl.getVoltage()) / leadControl.getGain();
                numList.add(baseValue);
                lists.add(value);
                synchronized (unPacker) {
                    unPacker.baseValue = baseValue;
                    // Deltas start at byte 4, right after the flag byte and the 3-byte base, and
                    // at most 128 bits of them are read; the loop stops once no more than a 9-bit
                    // group header could fit.
                    unPacker.byteIndex = 4;
                    unPacker.lastValue = baseValue;
                    unPacker.totalBits = 16 * 8;
                    unPacker.bitIndex = 0;

                    int count = 0;
                    while (unPacker.totalBits > TAG_SIZE) {

                        // 心电 4bit 存储差值个数
                        // 心电 5bit 存储每个有符号差值的位数
                        boolean isBreak = false;
                        try {
                            count = takeBits(unPacker, bytes, 4);
                            // takeBits sign-extends, so a count nibble of 1000 comes back as -8;
                            // the mask restores 8.
                            count &= 0x0f;
                            // A zero count ends the frame early, and a read past the array end
                            // also ends the loop, keeping the samples decoded so far.
                            if (count == 0) {
                                break;
                            }
                        } catch (Exception e) {
                            isBreak = true;
                        }

                        if (isBreak) {
                            break;
                        }
                        // An exception from here on is not caught locally, so it reaches the outer
                        // catch and unPack returns null; the width is masked to 0 to 31 for the
                        // same reason as the count.
                        int bitOfInt = takeBits(unPacker, bytes, 5);
                        bitOfInt &= 0x1f;
                        unPacker.totalBits -= TAG_SIZE;
                        // Each delta is signed in bitOfInt bits and is added to the previous
                        // sample; e.g. count 3 with width 4 uses 9 + 12 = 21 bits of the budget.
                        for (int i = 0; i < count; i++) {
                            int tempValue = takeBits(unPacker, bytes, bitOfInt);
                            unPacker.lastValue = unPacker.lastValue + tempValue;
                            value = (unPacker.lastValue * leadControl.getVoltage()) / leadControl.getGain();
                            lists.add(value);
                            numList.add(unPacker.lastValue);
                            unPacker.totalBits -= bitOfInt;
                        }
                    }
                    //数据格式转化
                    int count2 = numList.size();
                    int len = count2 * 3;
                    byte[] byteTemp = new byte[len];

                    for (int i = 0; i < count2; i++) {
                        byte[] temp = byteFromInt3(numList.get(i));
                        System.arraycopy(temp, 0, byteTemp, i * 3, temp.length);

                    }
                    packer.setBytes(byteTemp);
                }
            } else {

                // In a raw frame byte 1 is the sample count, read signed, so a value of 0x80 or
                // more gives no samples; the bytes after the header are stored unchanged.
                int count = bytes[1];
                packer.setIsPack(false);
                byte[] tempByte = new byte[bytes.length - 2];
                System.arraycopy(bytes, 2, tempByte, 0, bytes.length - 2);
                packer.setBytes(tempByte);

                int depth = leadControl.getDepth();
                for (int i = 0; i < count; i++) {
                    int temp = 0;
                    for (int j = 0; j < depth; j++) {
                        int k = j * 8;
                        int temp1 = bytes[i * depth + 2 + j] << k;
                        // Shift binds tighter than AND, so this masks the shifted byte with 0xFF
                        // << k, dropping its widened sign bits.
                        temp += (0xFF << k & temp1);
                    }

                    if ((temp & 0X800000) != 0) {
                        temp |= 0xFF000000;
                    }

                    double voltage = leadControl.getVoltage() * temp / leadControl.getGain();
                    lists.add(voltage);
                }
            }

            packer.setLists(lists);

        } catch (Exception e) {
            // Any failure, such as an index past the array end, gives null instead of a partial
            // result.
            packer = null;
        }
        return packer;

    }

    /**
     * 从数据中按位读取指定位数的有符号整数
     */
    public synchronized static int takeBits(UnPacker mUnPacker, byte[] inBytes, int needLen) {
        // Bits are copied least significant first from the input cursor into makeByte, whose own
        // write position is makeIndex and dataBitIndex.
        final byte[] makeByte = ByteUtils.byteFromIntReverse(0);
        int makeIndex = 0;
        int dataBitIndex = 0;
        int moveLen = 32 - needLen;
        while (needLen > 0) {

            int dataBitRemaining = 8 - dataBitIndex;
            int currentRemaining = 8 - mUnPacker.bitIndex;
            int maxBit;
            // Each step copies as many bits as fit in both the current input byte and the current
            // output byte, capped by what is still needed; e.g. with bitIndex 6 and needLen 4, the
            // first step takes 2 bits with mask 0xC0 shifted right 6, and after moving to the next
            // input byte the second takes 2 bits with mask 0x03 shifted left 2.
            if (dataBitRemaining < currentRemaining) {
                maxBit = dataBitRemaining;
            } else {
                maxBit = currentRemaining;
            }

            if (maxBit >= needLen) {
                maxBit = needLen;
            }
            int mask = 0x01;
            for (int i = 1; i < maxBit; i++) {
                mask = (mask << 1) | 0x01;
            }
            mask = mask << mUnPacker.bitIndex;

            // The byte widens with its sign, but the mask is at most 0xFF, so only the wanted bits
            // stay.
            int temp = inBytes[mUnPacker.byteIndex] & mask;

            int div = dataBitIndex - mUnPacker.bitIndex;
            if (div > 0) {
                temp = temp << div;
            } else {
                temp = temp >> (-div);
            }

            makeByte[makeIndex] |= temp;
            //数据位元索引
            mUnPacker.bitIndex += maxBit;
            dataBitIndex += maxBit;
            //一个字节已经遍历完成，需要处理下一个字节
            if (mUnPacker.bitIndex > 7) {
                mUnPacker.byteIndex++;
                mUnPacker.bitIndex = 0;
            }

            if (dataBitIndex > 7) {
                makeIndex++;
                dataBitIndex = 0;
            }
            needLen -= maxBit;
        }
        int value = ByteUtils.getInt(makeByte, 0);

        // Shifting left and then arithmetic right by 32 - needLen sign-extends from the top wanted
        // bit, e.g. the 5 bits 11110 give -2.
        value <<= moveLen;
        value >>= moveLen;// 有符号右移，高位补符号位
        return value;
    }

    /**
     * 从4个字节的字节数组中获取32位的int值 低字节在前
     */
    public static int getInt(byte[] bytes, int index) {
        // Reads 4 bytes low first; each shifted byte is masked to its own 8-bit lane.
        return (0xff & bytes[index]) | (0xff00 & (bytes[index + 1] << 8)) | (0xff0000 & (bytes[index + 2] << 16)) | (0xff000000 & (bytes[index + 3] << 24));
    }

    /**
     * 从3个字节的字节数组中获取带符号扩展的int值 低字节在前
     */
    public static int getInt3Byte(byte[] bytes, int index) {
        // The top byte widens with its sign, and the two shifts move the sign bits above it. For
        // example, 00 00 80 gives 0xFF800000.
        int result = bytes[index + 2];
        result <<= 8;

        result |= (bytes[index + 1] & 0xff);
        result <<= 8;

        result |= (bytes[index] & 0xff);

        return result;
    }

    /**
     * Keeps the low 24 bits, low byte first; getInt3Byte reverses it for values from -8388608 to
     * 8388607, e.g. -1 becomes FF FF FF and back.
     */
    public static byte[] byteFromInt3(int theInt) {
        byte[] intBuffer = new byte[3];
        intBuffer[2] = (byte) (theInt >> 16);
        intBuffer[1] = (byte) (theInt >> 8);
        intBuffer[0] = (byte) theInt;

        return intBuffer;
    }

    /**
     * Bit cursor for one unPack call: byteIndex and bitIndex (0 to 7) mark the next input bit,
     * totalBits is the remaining bit budget and lastValue the latest sample; byteIndex is a byte,
     * so it can only reach position 127.
     */
    static class UnPacker {
        int lastValue;
        byte byteIndex;
        byte bitIndex;
        int totalBits;
        int baseValue;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("baseValue : " + this.baseValue);
            sb.append(" lastValue : " + this.lastValue);
            sb.append(" totalBits : " + this.totalBits);
            sb.append(" byteIndex : " + this.byteIndex);
            sb.append(" bitIndex : " + this.bitIndex);
            return sb.toString();
        }
    }

}
