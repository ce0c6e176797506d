/*
 * One shared player holds a lazily built MediaPlayer, the URL it was given and a status string.
 * playOrPause drives the state changes, MediaPlayer callbacks finish them, and every change goes
 * through setStatus, which posts the string on EventBus. Listeners must therefore take String
 * events, and bind lets a screen get the current status again.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * The app-wide stream player. Every state change is posted on EventBus as one of the
 * "PlaybackStatus_*" strings.
 */
public class RadioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    private static final String LOADING = "PlaybackStatus_LOADING";
    private static final String PLAYING = "PlaybackStatus_PLAYING";
    private static final String PAUSED = "PlaybackStatus_PAUSED";
    private static final String STOPPED = "PlaybackStatus_STOPPED";
    private static final String ERROR = "PlaybackStatus_ERROR";

    /**
     * Only getInstance is synchronized; the player's other methods assume calls from a single
     * thread.
     */
    private static RadioPlayer instance;

    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * Starts as STOPPED, so bind before any playback posts STOPPED.
     */
    private String status = STOPPED;

    /** One player for the whole app. */
    public static synchronized RadioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new RadioPlayer();
        }
        return instance;
    }

    /** Pauses or resumes streamUrl when it is the current stream, otherwise starts it. */
    public void playOrPause(String streamUrl) {
        // Same URL with a live player toggles: PLAYING pauses and PAUSED resumes without preparing
        // again.
        if (mediaPlayer != null && streamUrl.equals(url)) {
            if (PLAYING.equals(status)) {
                mediaPlayer.pause();
                setStatus(PAUSED);
                return;
            }
            if (PAUSED.equals(status)) {
                mediaPlayer.start();
                setStatus(PLAYING);
                return;
            }
            // A tap during preparation for the same URL is ignored, so it does not restart the
            // load. STOPPED and ERROR fall through and prepare the stream again.
            if (LOADING.equals(status)) {
                return;
            }
        }
        url = streamUrl;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } else {
            // reset returns the existing player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(streamUrl);
            mediaPlayer.prepareAsync();
            // LOADING is set only after both calls succeed; onPrepared later starts playback and
            // sets PLAYING.
            setStatus(LOADING);
        } catch (IOException | RuntimeException e) {
            // A bad URL or a player in the wrong state ends as ERROR without throwing to the
            // caller.
            setStatus(ERROR);
        }
    }

    /** Posts the current state again, for a screen that comes back. */
    public void bind() {
        EventBus.getDefault().post(status);
    }

    /** Releases the player; the next playOrPause builds a new one. */
    public void unbind() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Posts STOPPED even when no player existed.
        setStatus(STOPPED);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setStatus(PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setStatus(ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion and STOPPED does not overwrite ERROR.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setStatus(STOPPED);
    }

    private void setStatus(String status) {
        this.status = status;
        // The field is updated before posting, so a listener that calls bind at once gets the same
        // value.
        EventBus.getDefault().post(status);
    }
}
