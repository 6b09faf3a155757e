package tv.cybenex.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the TV app as a launcher does, under Robolectric, and prints what its screen shows:
 * {@code mvn -B -pl tv -am test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false}.
 * Robolectric creates the application from the manifest (MyApplication.onCreate); this class finds the
 * launcher activity in the manifest and starts it. Not named *Test, so the normal test run skips it.
 * The app's backend is the stand-in (BackendStandIn, as the tests have it); with -Dbackend=none none is started,
 * so the app's address (https://127.0.0.1:8443/) points nowhere it trusts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Rule public final TestRule backend = "none".equals(System.getProperty("backend")) ? RuleChain.emptyRuleChain() : new BackendStandIn();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + " (onCreate completed)");
        Intent launch = launcherIntent(app);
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
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION); // the user's answer to the system's request, as in the tests
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        for (int i = 0; i < 50; i++) {   // lets background work (HTTP threads) post its results
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        System.out.println("screen of " + name + ":");
        print(activity.getWindow().getDecorView(), "  ");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on it:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) System.out.println("then started: " + next);
    }

    static Intent launcherIntent(Application app) {
        for (String category : new String[] {Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty()) return intent.setClassName(app, found.get(0).activityInfo.name);
        }
        return null;
    }

    static void print(View view, String indent) {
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
        Object fragment = view.getTag(R.id.fragment_container_view_tag);   // set on a fragment's view
        if (fragment != null) line.append(" (").append(fragment.getClass().getSimpleName()).append(')');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
