/*
 * Turns hex-encoded packets passed in from JavaScript into heart-rate readings. A control packet
 * sent through readHeartbeatCtrl must come first, because readHeartbeatData ignores data while
 * mControl is null. Each data packet is unpacked and its samples are appended to a shared queue.
 * When lead-event mode is off and at least 1250 samples are queued, BeatDetect runs over the whole
 * queue, and bpm, stable, bpm_min and bpm_max are returned as JSON. While lead-event mode is on,
 * the queue and the beat statistics are cleared on every unpacked packet instead.
 */
package cordova.plugin.patchdev.hearbeat;

import android.util.Log;

import com.melvaza.demo.ble.LeadControl;
import com.melvaza.demo.ble.Packed;
import com.melvaza.demo.util.BlePackageUtil;
import com.melvaza.demo.util.ByteUtils;
import com.melvaza.patch.jni.BeatDetect;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class heartbeat extends CordovaPlugin {
    /**
     * Size of the sliding window of accepted beats; the first six accepted beats are each reported
     * as -1, and the seventh is the first averaged value.
     */
    private static final int BEAT_AVG_SIZE = 6;
    /**
     * After each detection, the oldest samples are dropped until at most this many remain; for
     * example, 2600 queued samples lose 100.
     */
    private static final int MAX_QUEUE = 2500;
    private static final int MIN_QUEUE = 1250;
    private static String TAG = "HeartBeatPlugin";
    private LeadControl mControl = null;
    private long lastReceiveLeadDataTime = 0;
    private boolean isFirstLeadData = true;
    /**
     * Counts consecutive unpacked packets whose raw bytes are all zero; a packet with any non-zero
     * byte resets it to 0.
     */
    private int currentZeroTime = 0;
    /**
     * These sentinels stay unchanged, and are sent to JavaScript as they are, until the first
     * averaged beat exists.
     */
    private int bpm_min = Integer.MAX_VALUE;
    private int bpm_max = Integer.MIN_VALUE;
    private int bpm = 0;
    /**
     * Defaults to true, so no detection runs until JavaScript sends setLeadEvent with false.
     */
    private boolean isLeadEvent = true;
    private float jmin = 0.1f, jmax = 0.5f;
    private LinkedList<Float> queue;
    private LinkedList<Integer> beats = new LinkedList<Integer>();
    private BeatDetect realtimeBeatDetect;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        queue = new LinkedList();
        realtimeBeatDetect = new BeatDetect();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean hexError = false;
        if (action.equals("setLeadEvent")) {
            isLeadEvent = args.getBoolean(0);
            callbackContext.success("OK");
        } else {
            String data;
            byte[] bytes;
            // Keeps bytes assigned when decoding throws.
            bytes = new byte[0]; //default value
            // Check to see if hex has errors
            data = args.getString(0);
            try {
                // A DecoderException, for example from odd-length input or non-hex characters,
                // sends an error callback, and execute still returns true.
                bytes = Hex.decodeHex(data.toCharArray());
            } catch (DecoderException e) {
                hexError = true;
                // Return
                callbackContext.error("hex decode error");
            }
            // There was no error, so execute the action
            if (!hexError) {
                if (action.equals("readHeartbeatCtrl")) {
                    readHeartbeatCtrl(bytes, callbackContext);
                    return true;
                }
                if (action.equals("readHeartbeatData")) {
                    readHeartbeatData(bytes, callbackContext);
                    return true;
                }
                // A valid hex payload with an unknown action returns false, which Cordova reports
                // as an invalid action.
                return false;
            }
        }
        return true;
    }

    private void readHeartbeatCtrl(byte[] data, CallbackContext callbackContext) {
        try {
            // If parsing fails, mControl becomes null, so later data packets get only "data
            // received"; this call still answers "OK".
            mControl = new LeadControl(data);

        } catch (Exception e) {
           mControl = null;
        }
        callbackContext.success("OK");
    }

    private void resetBpm() {
        bpm_min = Integer.MAX_VALUE;
        bpm_max = Integer.MIN_VALUE;
        beats.clear();
        bpm = 0;
    }

    private void setFilterParams() {
    }

    private void readHeartbeatData(byte[] data, CallbackContext callbackContext) {
        Log.v(TAG, "BYTES : "+ ByteUtils.toHex(data));
        boolean isCalled = false;
        if (mControl != null) {
            // 记录收到数据的时间
            lastReceiveLeadDataTime = System.currentTimeMillis();
            // This runs once per plugin instance, because the flag is never set back to true here.
            if (isFirstLeadData) {
                currentZeroTime = 0;
                isFirstLeadData = false;
            }

            Packed packer = null;
            try {
                // Any exception from unpacking or detection is printed, and the fallback reply at
                // the end still answers the call.
                packer = BlePackageUtil.unPack(mControl, data);
                if (packer != null) {
                    List<Double> result = packer.getLists();
                    if (result != null) {
                        LinkedList<Float> samples = new LinkedList<Float>();
                        for (int ri = 0; ri < result.size(); ri++) {
                            float d = result.get(ri).floatValue();
                            samples.add(d);
                        }
                        queue.addAll(samples);
                        if(!isLeadEvent) {
                            if (queue.size() >= MIN_QUEUE) {
                                float[] scaled = new float[queue.size()];
                                int ri = 0;
                                JSONObject responseMessage = new JSONObject();
                                for (Float d : queue) {
                                    // Samples are scaled before detection; for example, 0.0012
                                    // becomes 1.2.
                                    scaled[ri++] = d * 1000;
                                }
                                int beat;
                                beat = realtimeBeatDetect.detect(scaled, queue.size(), mControl.getRate(), jmin, jmax);
                                // Beats from unstable packets, or outside 20–220, skip the window
                                // and are reported raw, leaving bpm_min and bpm_max unchanged.
                                if (packer.isStable()) {
                                    if (beat >= 20 && beat <= 220) {
                                        Log.e(TAG, "beats length is : " + beats.size());
                                        if (beats.size() >= BEAT_AVG_SIZE) {
                                            // 滑动窗口
                                            beats.removeFirst();
                                            beats.add(beat);

                                            int sum = 0;
                                            for (int i = 0; i < beats.size(); i++) {
                                                sum += beats.get(i);
                                            }
                                            // Integer division truncates; for example, the window
                                            // 70,71,72,72,73,73 sums to 431 and gives 71.
                                            int meanBeat = sum / beats.size();
                                            Log.w(TAG, "meanBeat is " + meanBeat + ", beat is : " + beat);
                                            beat = meanBeat;
                                            if(bpm_min > beat) {
                                                bpm_min = beat;
                                            }
                                            if(bpm_max < beat) {
                                                bpm_max = beat;
                                            }
                                        } else {
                                            beats.add(beat);
                                            beat = -1;
                                        }
                                    }
                                }
                                bpm = beat;
                                LOG.v(TAG,"beat:" + beat);
                                responseMessage.put("bpm", bpm);
                                responseMessage.put("stable", packer.isStable());
                                responseMessage.put("bpm_min", bpm_min);
                                responseMessage.put("bpm_max", bpm_max);
                                // isCalled records that this success reply was sent, so the
                                // fallback reply at the end is not sent as well.
                                callbackContext.success(responseMessage);
                                isCalled = true;
                                // Trimming happens after detection, so detect can see more than
                                // 2500 samples, namely the old limit plus the latest packet.
                                int skipSize = queue.size() - MAX_QUEUE;
                                while (skipSize-- > 0) {
                                    queue.remove();
                                }
                            }
                        }else{
                            // In lead-event mode every packet discards the buffered samples and
                            // the statistics, so detection restarts from an empty queue once the
                            // mode is switched off.
                            resetBpm();
                            queue.clear();
                        }
                        boolean isAllZero = true;
                        byte[] bytes = packer.getBytes();
                        for (int i = 0; i < bytes.length; i++) {
                            if (bytes[i] != 0) {
                                isAllZero = false;
                                break;
                            }
                        }
                        if (isAllZero) {
                            currentZeroTime++;
                        } else {
                            currentZeroTime = 0;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every call that did not send a JSON reading gets this plain reply, including calls made
        // with no control set and calls that hit an exception.
        if(!isCalled){
            callbackContext.success("data received");
        }
    }
}
