/*
 * Static helpers that apply edge-to-edge system bar styling to an activity's window. init makes
 * the window draw behind the bars and can pad the decor view by the keyboard height. It then, on
 * the UI thread, makes the bars transparent and chooses light or dark bar appearance, with a
 * reduced path below API 27. The two setters only switch that appearance: "dark-content" selects
 * light-appearance bars (dark icons), and any other string selects the opposite. Every entry point
 * logs a warning and returns when the activity is null.
 */
package com.zoontek.rnbars;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.ReactConstants;

public abstract class RNBarsModuleImpl {
  public static void init(
      @Nullable Activity activity, boolean darkContentBarsStyle, boolean doAdjustResize) {
    if (activity == null) {
      FLog.w(ReactConstants.TAG, "RNBars: Ignored initialization, current activity is null.");
      return;
    }

    Window window = activity.getWindow();
    View decorView = window.getDecorView();
    WindowInsetsControllerCompat controller =
        new WindowInsetsControllerCompat(window, decorView);

    // Content now lays out under the status and navigation bars, so the app must handle insets
    // itself.
    WindowCompat.setDecorFitsSystemWindows(window, false);

    // Works like SOFT_INPUT_ADJUST_RESIZE with edge-to-edge enabled.

    if (doAdjustResize) {
      ViewCompat.setOnApplyWindowInsetsListener(
          decorView,
          new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(
                @NonNull View v, @NonNull WindowInsetsCompat insets) {
              // For example, a keyboard 800 px tall gives a bottom padding of 800, and when it
              // hides ime.bottom is 0, so the padding returns to 0.
              Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());

              // Skipping equal values avoids a needless relayout on every inset pass.
              if (ime.bottom != v.getPaddingBottom()) {
                v.setPadding(
                    v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), ime.bottom);
              }

              // The insets are returned unconsumed, so child views still receive them.
              return insets;
            }
          });
    }

    activity.runOnUiThread(
        new Runnable() {
          @RequiresApi(api = Build.VERSION_CODES.O_MR1)
          @Override
          public void run() {
            // O_MR1 is API 27. The check matches the @RequiresApi annotation, which only silences
            // lint and does not guard the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
              // The translucent flags override the bar colours, so they are cleared before the
              // colours are set.
              window.clearFlags(
                  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                      | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

              window.setStatusBarColor(Color.TRANSPARENT);
              window.setNavigationBarColor(Color.TRANSPARENT);

              controller.setAppearanceLightStatusBars(darkContentBarsStyle);
              controller.setAppearanceLightNavigationBars(darkContentBarsStyle);

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the system would otherwise draw a contrast scrim behind transparent
                // bars.
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
              }

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // API 30 and up use ALWAYS, while API 28 and 29 use SHORT_EDGES. The change only
                // takes effect once the attributes are written back with setAttributes.
                layoutParams.layoutInDisplayCutoutMode =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                        : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

                window.setAttributes(layoutParams);
              }
            } else {
              // Below API 27 the navigation bar stays translucent and its icon appearance is left
              // unchanged.
              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
              window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
              window.setStatusBarColor(Color.TRANSPARENT);
              controller.setAppearanceLightStatusBars(darkContentBarsStyle);
            }
          }
        });
  }

  public static void setNavigationBarStyle(@Nullable Activity activity, String barStyle) {
    if (activity == null) {
      FLog.w(
          ReactConstants.TAG, "RNBars: Ignored navigation bar change, current activity is null.");
      return;
    }

    // Below API 27 this call does nothing apart from the null check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      Window window = activity.getWindow();
      View decorView = window.getDecorView();

      UiThreadUtil.runOnUiThread(
          new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.O_MR1)
            @Override
            public void run() {
              new WindowInsetsControllerCompat(window, decorView)
                  .setAppearanceLightNavigationBars("dark-content".equals(barStyle));
            }
          });
    }
  }

  public static void setStatusBarStyle(@Nullable Activity activity, String barStyle) {
    if (activity == null) {
      FLog.w(ReactConstants.TAG, "RNBars: Ignored status bar change, current activity is null.");
      return;
    }

    Window window = activity.getWindow();
    View decorView = window.getDecorView();

    // Unlike the navigation setter, this one has no API level check.
    UiThreadUtil.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            new WindowInsetsControllerCompat(window, decorView)
                .setAppearanceLightStatusBars("dark-content".equals(barStyle));
          }
        });
  }
}
