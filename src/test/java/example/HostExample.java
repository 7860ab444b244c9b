/*
 * Runs both modules the way a React Native host would, under Robolectric, with each input read
 * from a system property. It inits the bars on a fresh activity, takes each module from its
 * package, and makes the activity current. It then connects the SSE module and sleeps while any
 * events print. Finally it sets both bar styles, prints the resulting bar appearance, and
 * disconnects before destroying the host.
 */
package example;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorrobex.SseClientModule;
import com.lorrobex.SseClientPackage;
import com.zoontek.rnbars.RNBars;
import com.zoontek.rnbars.RNBarsModule;
import com.zoontek.rnbars.RNBarsPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.JsSideContext;

/**
 * Plays React Native's part for the two modules, under Robolectric: an app's activity that calls
 * RNBars.init, the modules taken from their packages, and the calls that JS would make, from
 * system properties (see the README). Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  @Test
  public void run() throws InterruptedException {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // initStyle defaults to "dark-content", which should print both bars as light.
    RNBars.init(activity, System.getProperty("initStyle", "dark-content"));
    printBars(activity, "after init");

    ReactApplicationContext context = new JsSideContext(activity.getApplication(),
        (eventName, params) -> System.out.println(eventName + " " + params));
    SseClientModule sse =
        (SseClientModule) new SseClientPackage().createNativeModules(context).get(0);
    RNBarsModule bars = (RNBarsModule) new RNBarsPackage().getModule("RNBars", context);
    // Both modules are created before the activity becomes current. The bars module needs a
    // current activity for its later calls.
    context.onHostResume(activity);

    String url = System.getProperty("url", "http://127.0.0.1:8080/events");
    String tenant = System.getProperty("tenant");
    String header = System.getProperty("header");
    // A tenant takes precedence over a header. With neither set, the connect carries no options.
    if (tenant != null) {
      sse.connectWithGroup(url, tenant);
    } else if (header != null) {
      // The header must contain a colon. The split stops at the first one, so "X-Client: tests"
      // gives the value " tests", leading space included.
      String[] nameAndValue = header.split(":", 2);
      sse.connect(url, JavaOnlyMap.of(nameAndValue[0], nameAndValue[1]));
    } else {
      sse.connect(url, null);
    }
    // Holds the stream open for the given number of seconds, 5 by default, while events print.
    Thread.sleep(1000L * Integer.parseInt(System.getProperty("seconds", "5")));

    String barStyle = System.getProperty("barStyle", "light-content");
    bars.setStatusBarStyle(barStyle);
    // Both bars get the same style. The default, "light-content", should print both as not light.
    bars.setNavigationBarStyle(barStyle);
    printBars(activity, "after " + barStyle);

    sse.disconnect();
    // Disconnect runs before host destroy, so any stream is already closed when the host goes
    // away.
    context.onHostDestroy();
  }

  private static void printBars(Activity activity, String when) {
    // Idles the main looper first, so style changes posted to it show in the printed appearance.
    shadowOf(Looper.getMainLooper()).idle();
    int appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
    System.out.println("Bars " + when + ": light status bar "
        + ((appearance & APPEARANCE_LIGHT_STATUS_BARS) != 0) + ", light navigation bar "
        + ((appearance & APPEARANCE_LIGHT_NAVIGATION_BARS) != 0));
  }
}
