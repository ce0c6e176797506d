/*
 * Drives the radio screen under Robolectric. Each test builds MainActivityRadios through start(),
 * taps list rows or the play trigger, and drains the main looper with idle(). It then reads back
 * the shadowed MediaPlayer, the trigger's drawable, toasts and started intents. start() must come
 * first in every test: it stops any stream still held by the shared RadioPlayer and installs the
 * create listener that fills players, the list the assertions index into. Media info registered
 * with ShadowMediaPlayer before a tap decides whether a stream prepares, fails at once, or fails
 * later at a scheduled offset.
 */
package com.lanvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import player.RadioPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioScreenTest {

    /**
     * Stream address of list row 1. The tests register media info for it, so preparing it can
     * succeed or fail on a schedule they choose.
     */
    private static final String SECOND = "https://radio.louvoreterno.com.br/stream.mp3";

    /**
     * Every MediaPlayer created since start(), in creation order, so players.get(0) is the first
     * player the screen made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    private MainActivityRadios start() {
        // The player is app-wide: a stream left playing by an earlier test is stopped.
        RadioPlayer.getInstance(RuntimeEnvironment.getApplication()).unbind();
        // The listener runs for each MediaPlayer the screen constructs. EMULATE makes a call in a
        // wrong state report an error as a real player would, so the screen's own error handling
        // is exercised.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        // setup() runs create, start and resume plus the first layout, so the list and buttons
        // exist before the tests look them up.
        return Robolectric.buildActivity(MainActivityRadios.class).setup().get();
    }

    private static void tap(MainActivityRadios activity, int position) {
        // Fires the list's item click listener with the position also used as the row id. idle()
        // then runs whatever the click posted.
        activity.listView.performItemClick(null, position, position);
        idle();
    }

    private static void idle() {
        // In paused looper mode posted work stays queued until the test drains it; without this,
        // prepare callbacks and icon changes would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(MainActivityRadios activity) {
        ImageButton trigger = activity.findViewById(R.id.playTrigger);
        // Robolectric records the resource id a drawable was created from, which tells the pause
        // icon from the play icon without comparing images.
        return shadowOf(trigger.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stationTapPlaysItAndTheButtonToggles() {
        MainActivityRadios activity = start();
        ListView list = activity.findViewById(R.id.listview);
        // Five stations, and row 1 is the one whose stream is registered below.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Rádio Louvor Eterno",
                ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Pressing play before any station is chosen must create no player and keep the mini
        // player hidden.
        activity.findViewById(R.id.playTrigger).performClick();
        idle();
        assertTrue(players.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.sub_player).getVisibility());

        // Sixty seconds of media with no preparation delay, so the stream prepares as soon as the
        // looper is idled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new MediaInfo(60000, 0));
        tap(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_player).getVisibility());
        assertEquals("Rádio Louvor Eterno", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(SECOND), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_black, icon(activity));

        // Two more presses after the station started: the first pauses (false, play icon) and the
        // second resumes (true, pause icon).
        boolean[] expected = {false, true};
        for (boolean playing : expected) {
            activity.findViewById(R.id.playTrigger).performClick();
            idle();
            assertEquals(playing, player.isPlaying());
            assertEquals(playing ? R.drawable.ic_pause_black : R.drawable.ic_play_arrow_black, icon(activity));
        }
    }

    @Test
    public void streamErrorsShowTheToastAndThePlayIcon() {
        MainActivityRadios activity = start();
        String noStream = activity.getString(R.string.no_stream);
        MediaInfo failing = new MediaInfo(60000, 0);
        // Playback prepares normally, then reports MEDIA_ERROR_SERVER_DIED 1000 ms in.
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), failing);
        tap(activity, 1);
        // Right after the tap the icon already shows pause, while the scheduled error is still a
        // second away.
        assertEquals(R.drawable.ic_pause_black, icon(activity));

        // No media info for the first stream: setting its source fails at once.
        tap(activity, 0);
        assertEquals(noStream, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black, icon(activity));

        // Cleared so the later toast check cannot pass on the toast left by the row 0 failure.
        ShadowToast.reset();
        tap(activity, 1);
        assertEquals(R.drawable.ic_pause_black, icon(activity));
        // Two seconds of looper time passes the 1000 ms offset and fires the error. The screen
        // must then toast, show the play icon and leave the player stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(noStream, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black, icon(activity));
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void backOpensStartAndTheBibleButtonOpensTheBible() {
        MainActivityRadios activity = start();
        // Back on the radio screen starts the start screen rather than only finishing.
        activity.onBackPressed();
        assertEquals(MainActivityStart.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The Bible button is found as the fourth child of the mini player's parent, so changing
        // the order of that layout breaks this lookup.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.sub_player).getParent();
        root.getChildAt(3).performClick();
        Intent bible = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), bible.getComponent().getClassName());
        // The Bible intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((bible.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
