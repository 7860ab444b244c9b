package standin;

import android.content.Context;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.function.BiConsumer;

/**
 * Stand-in for React Native's JS side, whose runtime is native and doesn't run here: the real
 * ReactApplicationContext, whose getJSModule gives an event emitter that hands each
 * (eventName, params) on to a listener.
 */
public class JsSideContext extends ReactApplicationContext {
  private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter;

  public JsSideContext(Context base, BiConsumer<String, Object> listener) {
    super(base);
    this.emitter = listener::accept;
  }

  @Override
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    // Any interface other than RCTDeviceEventEmitter fails this cast with a ClassCastException,
    // where React Native returns a proxy for the requested JS module.
    return jsInterface.cast(emitter);
  }
}
