/*
 * Checks that MyApplication.onCreate runs to its end under Robolectric, which builds the
 * application from the manifest before the test. The single test reads back state that onCreate
 * leaves in library singletons and in the app's preferences. A step that threw or was skipped
 * shows up as a failed check rather than as a crash somewhere later.
 */
package tv.cybenex.video;

import android.app.Application;

import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.cybenex.video.utils.AppPreferences;
import tv.cybenex.video.utils.SystemProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /** Robolectric builds MyApplication from the app's manifest and runs its onCreate before the test. */
    @Test
    public void onCreateRunsToItsEndWithTheRealSdks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        assertEquals("https://127.0.0.1:8443/", SystemProperties.Companion.getApiDomain());
        // Only the lengths of the device id and MAC are fixed by this test, not their values.
        assertEquals(36, AppPreferences.Companion.getDeviceId().length());
        assertEquals(12, AppPreferences.Companion.getDeviceMac().length());
        assertNotNull(WorkManager.getInstance(app));
    }
}
