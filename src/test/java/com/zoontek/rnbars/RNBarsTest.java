/*
 * Robolectric tests of RNBars: the static init that sets up a window for edge-to-edge drawing, and
 * the module that changes each bar's style. Style names map to the window's light-appearance
 * flags: "dark-content" sets a bar's flag, "light-content" clears it. Each call is followed by
 * idling the main looper so posted work runs before the assertions. The module acts on the
 * context's current activity, which exists only after onHostResume.
 */
package com.zoontek.rnbars;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNBarsTest {
  private Activity activity;
  private ReactApplicationContext context;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  }

  private int lightBars() {
    // Keeps only the two light-appearance bits, so 0 means both bars use light content.
    return activity.getWindow().getInsetsController().getSystemBarsAppearance()
        & (APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS);
  }

  private RNBarsModule module() {
    // The package hands out the module by its registered name.
    return (RNBarsModule) new RNBarsPackage().getModule("RNBars", context);
  }

  private static void idle() {
    // Runs every task queued on the main looper, so work the calls posted has landed before the
    // assertions.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void initDrawsEdgeToEdgeBehindTransparentBars() {
    RNBars.init(activity, "dark-content");
    idle();

    Window window = activity.getWindow();
    assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
    assertEquals(Color.TRANSPARENT, window.getNavigationBarColor());
    // "dark-content" sets both light-appearance flags, for dark icons on light backgrounds.
    assertEquals(APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS, lightBars());
    assertFalse(window.isStatusBarContrastEnforced());
    assertFalse(window.isNavigationBarContrastEnforced());
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
        window.getAttributes().layoutInDisplayCutoutMode);
    // The window no longer fits system windows, so content draws behind both bars and into any
    // display cutout.
    assertFalse(window.decorFitsSystemWindows());

    RNBars.init(activity, "light-content");
    idle();
    // A second init with "light-content" clears both flags again.
    assertEquals(0, lightBars());
  }

  @Test
  public void initPadsTheDecorViewAboveTheKeyboard() {
    RNBars.init(activity, "dark-content");
    idle();
    View decorView = activity.getWindow().getDecorView();

    // A bottom keyboard inset of 320 px becomes the decor view's bottom padding.
    decorView.dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 320)).build());
    assertEquals(320, decorView.getPaddingBottom());

    decorView.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
    // Once the keyboard inset is gone, the padding returns to 0.
    assertEquals(0, decorView.getPaddingBottom());
  }

  @Test
  public void moduleSetsEachBarStyleOnTheCurrentActivity() {
    // Makes this activity the context's current activity, which the module's calls act on.
    context.onHostResume(activity);
    RNBarsModule module = module();

    module.setStatusBarStyle("dark-content");
    idle();
    // Each setter touches only its own bar's bit: status alone gives the status flag, then adding
    // navigation gives both.
    assertEquals(APPEARANCE_LIGHT_STATUS_BARS, lightBars());
    module.setNavigationBarStyle("dark-content");
    idle();
    assertEquals(APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS, lightBars());

    module.setStatusBarStyle("light-content");
    idle();
    // Clearing the status bar's flag leaves the navigation flag set.
    assertEquals(APPEARANCE_LIGHT_NAVIGATION_BARS, lightBars());
    module.setNavigationBarStyle("light-content");
    idle();
    assertEquals(0, lightBars());
  }

  @Test
  public void callsWithoutAnActivityAreIgnored() {
    // A null activity, and a module whose context has no current activity, both leave the window
    // untouched.
    RNBars.init(null, "dark-content");
    RNBarsModule module = module();
    module.setStatusBarStyle("dark-content");
    module.setNavigationBarStyle("dark-content");
    idle();
    assertEquals(0, lightBars());
  }

  @Test
  public void packageMakesOnlyTheRNBarsModule() {
    RNBarsPackage rnBarsPackage = new RNBarsPackage();
    assertTrue(rnBarsPackage.getModule("RNBars", context) instanceof RNBarsModule);
    // Any other module name gives null.
    assertNull(rnBarsPackage.getModule("SseClient", context));

    Map<String, ReactModuleInfo> infos =
        rnBarsPackage.getReactModuleInfoProvider().getReactModuleInfos();
    // The provider describes exactly one module, with the flags asserted below.
    assertEquals(1, infos.size());
    ReactModuleInfo info = infos.get("RNBars");
    assertEquals("RNBars", info.name());
    assertEquals("RNBars", info.className());
    assertFalse(info.canOverrideExistingModule());
    assertFalse(info.needsEagerInit());
    assertTrue(info.hasConstants());
    assertFalse(info.isCxxModule());
    assertFalse(info.isTurboModule());
  }
}
