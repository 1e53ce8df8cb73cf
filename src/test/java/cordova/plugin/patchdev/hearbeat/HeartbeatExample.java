package cordova.plugin.patchdev.hearbeat;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stands in for the Cordova host, which needs an Android app with a WebView: it loads the plugin
 * as Cordova's PluginManager does and hands it the calls in the file named by -Dinput, one a line,
 * the action, a space and the JSON array of arguments, printing each answer.
 * Run: mvn -q test -Dtest=HeartbeatExample -Dinput=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatExample {

    @Test
    public void run() throws Exception {
        heartbeat plugin = new heartbeat();
        plugin.initialize(null, null);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String action = line.substring(0, space);
            CallbackContext callback = new CallbackContext(action, null) {
                @Override
                public void sendPluginResult(PluginResult result) {
                    System.out.println(action + " " + PluginResult.StatusMessages[result.getStatus()] + " "
                            + result.getMessage());
                }
            };
            if (!plugin.execute(action, line.substring(space + 1), callback)) {
                System.out.println(action + " not handled (execute returned false)");
            }
        }
    }
}
