/*
 * Runs the agent's launch path once and prints the resulting view tree to standard output.
 * launcherIntent resolves the launch activity, start builds it and lets the main looper run, and
 * print walks the window's views depth first. Every outcome is printed rather than asserted, so
 * the run fails only on an exception.
 */
package com.zalverex.tm.cpe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the device agent as a launcher does, under Robolectric, and prints what its screen shows:
 * {@code mvn -B -pl agent -am test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false}.
 * Robolectric creates the application from the agent's manifest; this class finds the
 * launcher activity in the manifest and starts it. Not named *Test, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + " (onCreate completed)");
        Intent launch = launcherIntent(app);
        // Without a launcher activity, or without its class, the run stops with a message rather
        // than a failure.
        if (launch == null) {
            System.out.println("the manifest names no launcher activity");
            return;
        }
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("launcher activity " + name + " is not built yet (see not-compiled.txt)");
            return;
        }
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Twenty rounds of 100 ms real sleep plus 500 ms of looper time give background threads
        // about 2 s and delayed main-thread messages 10 s.
        for (int i = 0; i < 20; i++) {   // lets background work post its results
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        System.out.println("screen of " + name + ":");
        print(activity.getWindow().getDecorView(), "  ");
        // Shows the next activity the application was asked to start, if the launcher passed
        // control on.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) System.out.println("then started: " + next);
    }

    static Intent launcherIntent(Application app) {
        // The leanback category is tried first, so a TV launcher entry wins over a plain one; the
        // first match's class is set on the intent, which start later reads back through
        // getComponent.
        for (String category : new String[] {Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty()) return intent.setClassName(app, found.get(0).activityInfo.name);
        }
        return null;
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree, because the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) line.append(" [image]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
