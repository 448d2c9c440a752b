/*
 * Checks the app's start path: the manifest's launcher intent must resolve to FirstActivity, which
 * after a delay starts an intent that resolves to SecondActivity and then finishes itself.
 */
package com.ralnoren.mahamrityunjayamantrahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher opens the splash, which starts the main screen after its delay and closes. */
    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // getLaunchIntentForPackage uses the manifest's launcher entry, so this follows the screen
        // a home screen would open.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        String splash = pm.resolveActivity(launch, 0).activityInfo.name;
        assertEquals(FirstActivity.class.getName(), splash);

        // Built from the resolved class name rather than from FirstActivity.class, so the test
        // runs exactly the class the manifest names.
        Activity activity = Robolectric.buildActivity(
                Class.forName(splash).asSubclass(Activity.class), launch).setup().get();
        // The splash's own thread starts the next screen, then finishes.
        for (int waited = 0; !activity.isFinishing() && waited < 5000; waited += 50) {
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        // The shadow records started intents, so the intent the splash sent is read back here and
        // resolved like the launcher intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        assertEquals(SecondActivity.class.getName(), pm.resolveActivity(next, 0).activityInfo.name);
    }
}
