/*
 * Static helpers for plug-in code: finding the Activity behind a context, drawing the app icon
 * into a bitmap, and saving the Activity window as a PNG in the cache directory. The screenshot
 * finds its Activity through the same context walk.
 */
package com.nornefen.jiaming.uniplugin_controls.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JiamingPlugInHelper {

    /**
     * Walks the wrapper chain because a context may wrap the Activity. Returns null if no Activity
     * is found.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The application's icon drawn into a bitmap of the icon's own size.
     */
    public static Bitmap getIconBitmap(Activity activity) {
        Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
        // ARGB_8888 keeps the icon's transparent parts.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the Activity's window into a PNG file in the cache directory and returns the file's
     * path, or null if the file could not be written.
     */
    public static String getScreenShot(Context context) {
        Activity activity = getActivityByContext(context);
        View decorView = activity.getWindow().getDecorView();
        // The bitmap takes the window's size as laid out at the moment of the call.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        // The timestamp in the name gives a call in a later millisecond its own file instead of
        // overwriting an earlier one.
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        // Try-with-resources closes the stream before the path is returned, so the file is
        // complete when a caller reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
