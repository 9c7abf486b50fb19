/*
 * Drives the app's screens under Robolectric and reads what they show. start and pick open a
 * screen, then call settle with the loaded condition, which advances the main looper in timed
 * steps until no progress holder is visible. tap, text, row and list click or read views found by
 * id, or found by walking the content container depth first. dump walks a view tree recursively
 * into an indented text outline that tests can print.
 */
package com.valvatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a person would; the tests and StartApp use it.
 */
public class Screens {

    public static MainActivity start() {
        // setup() runs the activity through create, start, resume and making it visible; the
        // settle call then waits for any load that this started in the background.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(loaded(activity));
        return activity;
    }

    /** Shows the drawer with the action bar's home button, clicks entry position, lets it load. */
    public static void pick(MainActivity activity, int position) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ListView drawer = (ListView) activity.findViewById(R.id.drawer);
        // The row view comes fresh from the adapter instead of from the drawer's children, so this
        // works even for a row the drawer has not laid out; position also serves as the row id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        settle(loaded(activity));
    }

    /** Taps row position of the list. */
    public static void tap(ListView list, int position) {
        // getChildAt counts only the rows on screen, so position is shifted by the first visible
        // one: row 12 with row 10 at the top is child 2. A row that is off screen gives a null
        // view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of view id in row position of the list. */
    public static String row(ListView list, int position, int id) {
        // Unlike tap, position is used directly as the child index, so this matches list positions
        // only while the list is scrolled to its top.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** The list that the content container shows, or null. */
    public static ListView list(Activity activity) {
        return find((ViewGroup) activity.findViewById(R.id.container));
    }

    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The search is depth first in child order. A ViewGroup is searched even when it is
            // hidden, but any ListView under it then fails isShown and is passed over.
            ListView list = child instanceof ListView ? (ListView) child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (list != null && list.isShown()) {
                return list;
            }
        }
        return null;
    }

    /** Runs the main looper while background work goes on, until done holds. */
    public static void settle(BooleanSupplier done) {
        // This allows at most 200 rounds of 250 ms looper time, 50 s in all, before failing. The
        // real 50 ms sleep lets background threads post their results, which looper time alone
        // does not wait for.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The condition is checked only after idling, so even a screen that is already loaded
            // gets one 250 ms pass.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the screen did not settle");
    }

    /** Holds once no progress holder shows. */
    public static BooleanSupplier loaded(final Activity activity) {
        return () -> {
            View holder = activity.findViewById(R.id.progressBarHolder);
            // A screen with no progress holder counts as loaded at once.
            return holder == null || holder.getVisibility() != View.VISIBLE;
        };
    }

    /** The view tree: a line a view with its id, text and visibility; hidden views' children left out. */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id that has no resource entry, such as one from View.generateViewId, throws
                // here and is printed without a name.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // a generated id
            }
        }
        // For a gone or invisible view, its line ends here and its children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)\n" : " (invisible)\n");
            return;
        }
        // getGlobalVisibleRect is false when no part of the view lies within the window, for
        // example at zero size or when scrolled out; such a view is cut short the same way.
        if (!view.getGlobalVisibleRect(new Rect())) {
            out.append(" (off screen)\n");
            return;
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
