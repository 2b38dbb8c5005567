/*
 * Walks through the app instead of asserting anything. Starting from the manifest launch intent,
 * it starts each activity and waits until that activity finishes, starts another or has a loaded
 * list, then follows the next intent until none is left. It then prints the title and rows of the
 * last screen and draws its window into target/screen.png. Native graphics mode gives the drawn
 * bitmap real pixels.
 */
package com.brinoro.upsinverterpricespakistan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the manifest's launcher), follows each activity it starts and
 * prints what the screen shows; target/screen.png holds the last screen. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // The walk stops at a null intent or one without a component, such as an implicit share or
        // view intent.
        while (intent != null && intent.getComponent() != null) {
            activity = AppTestSupport.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            System.out.println("Started " + activity.getClass().getSimpleName());
            Activity current = activity;
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // can still take it.
            AppTestSupport.waitFor(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null
                    || current.findViewById(R.id.lsv_latest) != null && ((ListView) current.findViewById(R.id.lsv_latest)).getAdapter() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Title: " + activity.getTitle());
        ListView list = activity.findViewById(R.id.lsv_latest);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  row " + i + ": " + AppTestSupport.rowText(list, i));
        }
        // A fixed two-second real-time wait during which the looper keeps idling, so image results
        // posted to the main thread can be drawn.
        long settled = System.currentTimeMillis() + 2000; // lets Picasso's image loads arrive
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and both sides must be above zero for
        // createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality value is ignored for PNG because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
