/*
 * Drives the main screen's options menu into the settings and about screens under Robolectric.
 * Each test launches the main screen with the shared track setup, clicks a menu item, checks which
 * manifest activity the started intent resolves to, and builds that activity with the same intent.
 * The settings test then feeds a stored repeat count back into the main screen's play button.
 */
package com.ralnoren.mahamrityunjayamantrahd;

import static com.ralnoren.mahamrityunjayamantrahd.SecondActivityTest.TRACK;
import static com.ralnoren.mahamrityunjayamantrahd.SecondActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    SecondActivity main;

    @Before
    public void setUp() {
        // With activity checking on, starting an intent that matches no activity in the manifest
        // throws instead of passing silently, so a broken menu target fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Built through SecondActivityTest.launch, so the om track is already registered with the
        // shadow MediaPlayer.
        main = SecondActivityTest.launch().get();
    }

    /** Clicks a menu item of the main screen and opens the screen that its intent resolves to. */
    <T extends Activity> T open(int item, Class<T> expected) {
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Resolving through the package manager checks the manifest mapping for the intent, which
        // may name the screen by action rather than by class.
        String name = main.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(expected.getName(), name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void settingsStoresTheRepeatCountThatPlayFollows() {
        Preferences settings = open(R.id.settings, Preferences.class);
        assertNotNull(settings.findPreference("imageinter"));
        ListPreference repeats = (ListPreference) settings.findPreference("mantrainter");
        ListView list = settings.getListView();
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the repeat-count list; clicking it opens its choice dialog, and idle(0) lets
        // that dialog show before it is fetched.
        list.performItemClick(null, 1, 0);
        idle(0);
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first entry stores "0" and shows "Play 1 time", so a stored 0 stands for
        // one play.
        choices.getListView().performItemClick(null, 0, 0);
        idle(0);
        assertEquals("Play 1 time", repeats.getEntry());
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(main).getString("mantrainter", null));

        main.findViewById(R.id.play).performClick();
        assertTrue(main.Music.isPlaying());
        // One track length after play, the player has stopped and the counter reads 1, so this
        // setting gave exactly one play rather than the default eleven.
        idle(TRACK);
        assertFalse(main.Music.isPlaying());
        assertEquals("1", ((TextView) main.findViewById(R.id.countnumber)).getText().toString());
    }

    @Test
    public void aboutShowsItsLayout() {
        About about = open(R.id.about, About.class);
        for (int id : new int[] {R.id.hcbutton1, R.id.vabutton2, R.id.gmbutton3, R.id.email}) {
            assertNotNull(about.findViewById(id));
        }
    }
}
