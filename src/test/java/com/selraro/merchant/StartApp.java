/*
 * start chains AppRun's helpers: it grants the start permissions, opens the launcher intent and
 * follows each started screen. An optional start.screen is told apart by a dot. With a dot it is a
 * class name, opened with string extras; without one it is a route handed to RoutePath.open by
 * reflection. printTexts then walks the last screen's decor view, and the same view is drawn into
 * a bitmap that is written as PNG.
 */
package com.selraro.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the host does it (README: "Start the app"): the stand-in server and config
 * provider (app.TestBaseApplication brings them up first), the Application from the manifest, the
 * launcher activity, then each screen the app opens in turn. Prints the texts of the screen it ends on and writes target/start-screen.png.
 * -Dstart.screen=CLASS or ROUTE (with -Dstart.extras=key=value,...) opens that screen afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.grantStartPermissions();
        // Each hop waits up to 30000 ms of looper time and stops at the first start, so after the
        // last screen a full 30000 ms passes with nothing started before follow returns.
        Activity shown = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        String screen = System.getProperty("start.screen", "");
        if (!screen.isEmpty()) {
            if (screen.contains(".")) {
                Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
                // The extras are split on commas and each pair at its first equals sign, all as
                // strings. start.extras=a=1,b=x=y gives a as "1" and b as "x=y". Pairs without an
                // equals sign, such as the empty default, are skipped.
                for (String pair : System.getProperty("start.extras", "").split(",")) {
                    if (pair.contains("=")) {
                        open.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                System.out.println("-> " + screen);
                shown = AppRun.follow(AppRun.open(open), 5000);
            } else {
                // RoutePath.open(context, path): the router's own way in, as a web page or push uses it.
                Class.forName("com.selraro.merchant.route.RoutePath").getMethod("open", android.content.Context.class, String.class).invoke(null, shown, screen);
                shown = AppRun.follow(shown, 5000);
            }
        }
        View decor = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getName());
        printTexts(decor);
        File png = new File("target/start-screen.png");
        // Each side is at least 1, because createBitmap rejects a zero size, which a decor view
        // that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode set on the class, the drawing produces real pixels in the
        // bitmap.
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returns at the first hidden view, so nothing under a hidden group is printed or visited.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
