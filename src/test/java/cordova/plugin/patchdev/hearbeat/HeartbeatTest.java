/*
 * Drives the heartbeat Cordova plugin through execute, as the host would, and captures each
 * PluginResult in a list instead of sending it to a WebView. Control and data actions receive hex
 * strings. Data frames are packed from a synthetic ECG with PackedFrames, so the test knows how
 * many samples it has sent. It checks the plain-text answers, the error answers, the JSON rate
 * that appears once enough samples have gone in, and that BeatDetect finds no beat in a flat
 * buffer.
 */
package cordova.plugin.patchdev.hearbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvaza.demo.ble.LeadControl;
import com.melvaza.demo.util.BlePackageUtil;
import com.melvaza.demo.util.PackedFrames;
import com.melvaza.patch.jni.BeatDetect;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    /** 250 samples a second, 3 bytes a sample, reference 2.42 V, gain 6. */
    private static final String CONTROL = "fa000348e11a400600000000";

    /**
     * Every result the plugin sends lands here, and call clears the list first so each call sees
     * only its own answers.
     */
    private final List<PluginResult> results = new ArrayList<PluginResult>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };
    private heartbeat plugin;

    @Before
    public void setUp() {
        plugin = new heartbeat();
        // initialize gets null for both arguments, so the plugin runs here with no host behind it.
        plugin.initialize(null, null);
    }

    private String call(String action, Object arg) throws Exception {
        results.clear();
        assertTrue(plugin.execute(action, new JSONArray().put(arg), callback));
        // Each action must answer exactly once; a string result comes back as its text, and any
        // other result comes through getMessage.
        assertEquals(1, results.size());
        PluginResult result = results.get(0);
        return result.getStrMessage() != null ? result.getStrMessage() : result.getMessage();
    }

    /** Counts of an ECG at bpm beats a minute, 250 samples a second: an R peak of about 1.2 mV and a T wave. */
    private static int[] ecg(int bpm, int length) {
        // At 72 bpm the period is 15000 / 72 ≈ 208.3 samples. The R peak is a Gaussian of 25000
        // counts at phase 60 with σ = 2.5 samples, and the T wave is 6000 counts at phase 120 with
        // σ = 10, on a baseline of 1000. With a unit of 2.42 / 8388607 / 6 V, 25000 counts come to
        // about 1.2 mV.
        double period = 60.0 * 250 / bpm;
        int[] samples = new int[length];
        for (int i = 0; i < length; i++) {
            double phase = i % period;
            samples[i] = 1000 + (int) (25000 * Math.exp(-Math.pow(phase - 60, 2) / 12.5)
                    + 6000 * Math.exp(-Math.pow(phase - 120, 2) / 200));
        }
        return samples;
    }

    @Test
    public void answersControlDataAndBadInput() throws Exception {
        // Data sent before any control packet is still accepted with "data received".
        assertEquals("data received", call("readHeartbeatData", "8000000000"));
        assertEquals("OK", call("readHeartbeatCtrl", CONTROL));
        assertEquals("hex decode error", call("readHeartbeatData", "abc"));
        // Bad hex is answered with an ERROR status and its message; execute does not throw.
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
        assertEquals("hex decode error", call("readHeartbeatCtrl", "zz"));
        // For an unknown action execute returns false and sends no result.
        assertFalse(plugin.execute("unknownAction", new JSONArray().put("00"), callback));
    }

    @Test
    public void reportsTheRateOfAnEcgOnceEnoughSamplesAreQueued() throws Exception {
        LeadControl control = new LeadControl(Hex.decodeHex(CONTROL));
        assertEquals("OK", call("setLeadEvent", false));
        assertEquals("OK", call("readHeartbeatCtrl", CONTROL));

        int queued = 0;
        int answers = 0;
        JSONObject last = null;
        for (byte[] frame : PackedFrames.pack(ecg(72, 2200), 0)) {
            // Counts the samples each frame carries, so the test knows when 1250 have been sent,
            // which is five seconds at 250 a second.
            queued += BlePackageUtil.unPack(control, frame).getLists().size();
            String answer = call("readHeartbeatData", Hex.encodeHexString(frame));
            if (queued < 1250) {
                assertEquals("data received", answer);
                continue;
            }
            last = new JSONObject(answer);
            assertTrue(last.getBoolean("stable"));
            // The first six rate answers carry a bpm of -1. From the seventh on, bpm must be
            // within 3 of 72 and lie between bpm_min and bpm_max.
            if (++answers <= 6) {
                assertEquals(-1, last.getInt("bpm"));
            } else {
                assertEquals(72, last.getInt("bpm"), 3);
                assertTrue(last.getInt("bpm_min") <= last.getInt("bpm"));
                assertTrue(last.getInt("bpm_max") >= last.getInt("bpm"));
            }
        }
        // 2200 samples give enough frames past the 1250 mark for more than six answers.
        assertTrue("detections: " + answers, answers > 6);

        // With the lead event set, and again after clearing it, a frame is answered with "data
        // received" rather than a rate, even though more than 1250 samples were sent before.
        assertEquals("OK", call("setLeadEvent", true));
        byte[] frame = PackedFrames.pack(ecg(72, 16), 0).get(0);
        assertEquals("data received", call("readHeartbeatData", Hex.encodeHexString(frame)));
        assertEquals("OK", call("setLeadEvent", false));
        assertEquals("data received", call("readHeartbeatData", Hex.encodeHexString(frame)));
    }

    @Test
    public void detectFindsNoBeatInAFlatBuffer() {
        // Detecting on 1250 zero samples at 250 a second returns 0.
        assertEquals(0, new BeatDetect().detect(new float[1250], 1250, 250, 0.1f, 0.5f));
    }
}
