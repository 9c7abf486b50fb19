/*
 * Runs the app end to end for a person to look at, rather than asserting anything. It starts
 * PortalServer on a content folder, starts MainActivity through Screens, prints the drawer
 * entries, picks one, and saves the screen as a text dump and a PNG. Optionally it then taps a
 * list row and shows the ItemPaginator that the tap opens. The portal is stopped in finally, so
 * its port is freed and the proxy port property is reset even when a step fails.
 */
package com.valvatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvatra.pager.ItemPaginator;
import com.valvatra.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: mvn -q test -Dtest=StartApp [-Dentry=N] [-Dtap=K] [-Dportal=DIR]. Starts the portal
 * stand-in on DIR, MainActivity on it, picks drawer entry N, prints the screen and writes its PNG
 * under target/; with -Dtap=K taps row K of the list on screen and prints what that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The portal must start before the activity, because its constructor sets the proxy
        // properties that the app's requests go through. The default folder path is relative to
        // the working directory.
        PortalServer portal = new PortalServer(new File(System.getProperty("portal", "stubs/portal/content")));
        try {
            MainActivity activity = Screens.start();
            ListAdapter drawer = ((ListView) activity.findViewById(R.id.drawer)).getAdapter();
            System.out.println("== Drawer");
            for (int i = 0; i < drawer.getCount(); i++) {
                NavItem item = (NavItem) drawer.getItem(i);
                System.out.println(i + ": " + item.getText() + (drawer.isEnabled(i) ? "" : "  (header)"));
            }
            int entry = Integer.parseInt(System.getProperty("entry", "0"));
            // Headers are the rows that the adapter reports as disabled, the ones marked
            // "(header)" above.
            if (!drawer.isEnabled(entry)) {
                throw new IllegalArgumentException("entry " + entry + " is a header and can't be picked");
            }
            Screens.pick(activity, entry);
            show(activity, "entry-" + entry);

            String tap = System.getProperty("tap");
            if (tap != null) {
                Screens.tap(Screens.list(activity), Integer.parseInt(tap));
                // Under Robolectric the tap only records the intent it would start.
                // getNextStartedActivity takes that intent, and gives null if the tap started
                // nothing.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                System.out.println("== Tap on row " + tap + " opens: " + (intent == null ? null : intent.toUri(0)));
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(ItemPaginator.class.getName())) {
                    // Only an ItemPaginator intent is built into a screen. It is built from that
                    // same intent, so it receives the extras the tap put there.
                    show(Robolectric.buildActivity(ItemPaginator.class, intent).setup().get(), "entry-" + entry + "-tap-" + tap);
                }
            }
        } finally {
            portal.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        // A few more passes for the image loads.
        for (int i = 0; i < 6; i++) {
            // settle returns as soon as the progress holder hides, but image loads may still be
            // posting; six more rounds with a real sleep give them time to land before the
            // capture.
            Screens.settle(Screens.loaded(activity));
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + activity.getTitle());
        System.out.print(Screens.dump(decor));
        // The size comes from Robolectric's layout of the window. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file name shows what was shown, for example target/start-entry-3-tap-1.png for entry
        // 3 and tap 1.
        File png = new File("target", "start-" + name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Wrote " + png);
    }
}
