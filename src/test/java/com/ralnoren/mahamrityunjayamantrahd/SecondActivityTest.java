/*
 * Robolectric tests for the main screen: its tabs, the timed picture slideshow, mantra playback
 * with its repeat counter, the language switch, the twelve-page reading, call handling, lifecycle,
 * the back dialog and the share and rate menu. Every test starts from launch(), which registers a
 * fixed-length track for the om sound with the shadow MediaPlayer and builds the screen through to
 * its resumed state. Time moves only when idle() advances the main looper's clock, so the number
 * of slideshow ticks and track ends follows exactly from the milliseconds passed. click() also
 * idles at zero, so any work the click posts has run before the assertions.
 */
package com.ralnoren.mahamrityunjayamantrahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /** Length of the test track, in ms of the main looper's clock. */
    static final int TRACK = 2000;

    ActivityController<SecondActivity> controller;
    SecondActivity activity;

    /** Gives the host's MediaPlayer a track for R.raw.om, then starts the screen as the splash does. */
    static ActivityController<SecondActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow player needs media info for the android.resource URI of R.raw.om; a duration
        // of TRACK and a preparation delay of 0 make every completion fall exactly TRACK ms after
        // a start.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.om),
                new ShadowMediaPlayer.MediaInfo(TRACK, 0));
        // setup() runs create, start and resume and makes the window visible, so the screen is
        // live when launch() returns.
        Intent intent = new Intent("com.ralnoren.mahamrityunjayamantrahd.SecondActivity");
        return Robolectric.buildActivity(SecondActivity.class, intent).setup();
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int resId(Drawable drawable) {
        // Gives the resource id the drawable was loaded from, or 0 for a missing drawable, so an
        // empty background compares as 0 instead of throwing.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Before
    public void setUp() {
        controller = launch();
        activity = controller.get();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        idle(0);
    }

    @Test
    public void tabsShowMantraOrReadingOnBlack() {
        // Each tab indicator must have a black color background and its own icon resource;
        // switching to tab 1 shows tab2's content and hides tab1's.
        TabHost th = (TabHost) view(R.id.tabhost);
        assertEquals(2, th.getTabWidget().getTabCount());
        int[] icons = {R.drawable.mantraxml, R.drawable.jyothixml};
        for (int t = 0; t < 2; t++) {
            View tab = th.getTabWidget().getChildTabViewAt(t);
            assertEquals(Color.BLACK, ((ColorDrawable) tab.getBackground()).getColor());
            assertEquals(icons[t], resId(((ImageView) tab.findViewById(android.R.id.icon)).getDrawable()));
        }
        assertEquals(View.VISIBLE, view(R.id.tab1).getVisibility());
        th.setCurrentTab(1);
        assertEquals(View.VISIBLE, view(R.id.tab2).getVisibility());
        assertEquals(View.GONE, view(R.id.tab1).getVisibility());
    }

    @Test
    public void slideshowStepsWrapsAndFollowsStoredInterval() {
        ImageView front = (ImageView) view(R.id.front);
        // Six pictures at the default 3000 ms interval, and the seventh step wraps back to shiva1,
        // so the first picture returns after 6 × 3000 = 18000 ms.
        int[] shiva = {R.drawable.shiva1, R.drawable.shiva2, R.drawable.shiva3,
                R.drawable.shiva4, R.drawable.shiva5, R.drawable.shiva6, R.drawable.shiva1};
        assertEquals(shiva[0], resId(front.getDrawable()));
        for (int i = 1; i < shiva.length; i++) {
            idle(3000);
            assertEquals(shiva[i], resId(front.getDrawable()));
        }
        // commit() writes synchronously, so the next tick can already read the new 1000 ms value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("imageinter", "1000").commit();
        idle(3000); // the tick already queued keeps its 3000 ms, then reads the new interval
        assertEquals(shiva[1], resId(front.getDrawable()));
        // From here ticks come every 1000 ms: shiva2 at 21000 ms and shiva3 at 22000 ms.
        idle(1000);
        assertEquals(shiva[2], resId(front.getDrawable()));
        controller.pause().stop().destroy();
        idle(3000); // a closed screen's slideshow stops ticking
        assertEquals(shiva[2], resId(front.getDrawable()));
    }

    @Test
    public void playRepeatsElevenTimesByDefaultAndPlayPauses() {
        // Timeline with the default count: play at 0 ms shows 1; each track end at 2000, 4000 …
        // 20000 ms restarts the track and counts 2 to 11; the end at 22000 ms stops it after
        // eleven plays and restores the play icon.
        click(R.id.play);
        assertTrue(activity.Music.isPlaying());
        assertEquals(R.drawable.pause1, resId(view(R.id.play).getBackground()));
        assertEquals("1", text(R.id.countnumber));
        for (int count = 2; count <= 11; count++) {
            idle(TRACK);
            assertTrue(activity.Music.isPlaying());
            assertEquals(String.valueOf(count), text(R.id.countnumber));
        }
        idle(TRACK);
        assertFalse(activity.Music.isPlaying());
        assertEquals(R.drawable.play1, resId(view(R.id.play).getBackground()));

        // After a finished run, play starts again from 1, and a second press while playing pauses
        // instead of restarting.
        click(R.id.play);
        assertEquals("1", text(R.id.countnumber));
        click(R.id.play);
        assertFalse(activity.Music.isPlaying());
        assertEquals(R.drawable.play1, resId(view(R.id.play).getBackground()));
    }

    @Test
    public void stopClearsCountAndNextPlayCountsFromOne() {
        // One track end moves the count to 2 before stop is pressed.
        click(R.id.play);
        idle(TRACK);
        assertEquals("2", text(R.id.countnumber));
        // Kept so the state check reads this exact player even if the field is reassigned later.
        MediaPlayer stopped = activity.Music;
        click(R.id.stop);
        // END is the shadow player's state after release(), so stop frees the player rather than
        // only halting it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        assertEquals(R.drawable.play1, resId(view(R.id.play).getBackground()));
        // The counter is blanked, not set to 0, and the next play shows 1.
        assertEquals("", text(R.id.countnumber));
        click(R.id.play);
        assertTrue(activity.Music.isPlaying());
        assertEquals("1", text(R.id.countnumber));
    }

    @Test
    public void hindiAndEnglishSwitchTheMantraText() {
        TextView mantra = (TextView) view(R.id.mantra);
        // Hindi is shown at start; English is drawn in cyan and Hindi in green.
        assertEquals(activity.getString(R.string.hindi), text(R.id.mantra));
        click(R.id.englishtxt);
        assertEquals(activity.getString(R.string.english), text(R.id.mantra));
        assertEquals(Color.CYAN, mantra.getCurrentTextColor());
        float englishSize = mantra.getTextSize();
        click(R.id.hinditxt);
        assertEquals(activity.getString(R.string.hindi), text(R.id.mantra));
        assertEquals(Color.GREEN, mantra.getCurrentTextColor());
        // Only the ratio of the two sizes is checked, so the result does not depend on screen
        // density: Hindi text is 21/19 ≈ 1.105 times the English size.
        assertEquals(21f / 19f, mantra.getTextSize() / englishSize, 0.001);
    }

    @Test
    public void arrowsPageThroughTwelveReadingsAndStopAtTheEnds() {
        // The screen starts on page 1, where the left arrow has no background and the right arrow
        // shows its image.
        assertNull(view(R.id.leftj).getBackground());
        assertEquals(R.drawable.right, resId(view(R.id.rightj).getBackground()));
        // Twelve right clicks: the first eleven reach pages 2 to 12, and the last one, made on
        // page 12, stays there (min(13, 12) = 12); on page 12 the right arrow loses its
        // background.
        for (int page = 2; page <= 13; page++) {
            click(R.id.rightj);
            assertPage(Math.min(page, 12));
        }
        assertNull(view(R.id.rightj).getBackground());
        assertEquals(R.drawable.left, resId(view(R.id.leftj).getBackground()));
        // Twelve left clicks from page 12: the first eleven reach pages 11 down to 1, and the last
        // one, made on page 1, stays there (max(0, 1) = 1).
        for (int page = 11; page >= 0; page--) {
            click(R.id.leftj);
            assertPage(Math.max(page, 1));
        }
        assertNull(view(R.id.leftj).getBackground());
        assertEquals(R.drawable.right, resId(view(R.id.rightj).getBackground()));
    }

    /** Page n shows picture sn, title tn and text mn. */
    void assertPage(int n) {
        // Resources are looked up by name, so page n maps to sn, tn and mn without listing ids.
        assertEquals(res("s" + n, "drawable"), resId(((ImageView) view(R.id.imagej)).getDrawable()));
        assertEquals(activity.getString(res("t" + n, "string")), text(R.id.titlej));
        assertEquals(activity.getString(res("m" + n, "string")), text(R.id.mainj));
    }

    int res(String name, String type) {
        // getIdentifier returns 0 for a missing name, so a missing drawable compares unequal and a
        // missing string makes getString throw.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void ringingOrOffHookPausesTheTrack() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Both ringing and off-hook must pause playback; each round first sets the idle state and
        // presses play again, so it begins from a playing track.
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
            click(R.id.play);
            assertTrue(activity.Music.isPlaying());
            shadowOf(tm).setCallState(state, "5550100");
            idle(0);
            assertFalse(activity.Music.isPlaying());
        }
    }

    @Test
    public void leavingAndComingBackKeepsWhatWasPlaying() {
        assertEquals(R.drawable.play1, resId(view(R.id.play).getBackground()));
        click(R.id.play);
        // A full leave-and-return cycle; afterwards the track is playing and the button still
        // shows the pause icon.
        controller.pause().stop().restart().start().resume();
        assertTrue(activity.Music.isPlaying());
        assertEquals(R.drawable.pause1, resId(view(R.id.play).getBackground()));
    }

    @Test
    public void backAsksBeforeClosing() {
        click(R.id.play);
        // onKeyDown returns true for back, so the key is consumed and a confirmation dialog is
        // shown instead of the screen finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog and leaves both the screen and playback
        // running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(activity.Music.isPlaying());

        // A second back press followed by the positive button stops playback and finishes the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(activity.Music.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        // Share wraps a plain-text ACTION_SEND in a chooser, with the store link at the end of its
        // text.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Maha Mrityunjaya Mantra HD:", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.ralnoren.mahamrityunjayamantrahd"));

        // Rate opens the market: URI for this package with ACTION_VIEW.
        shadowOf(activity).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ralnoren.mahamrityunjayamantrahd", rate.getDataString());
    }
}
