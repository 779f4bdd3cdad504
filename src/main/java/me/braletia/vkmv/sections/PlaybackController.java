/*
 * Playback state for a list of loaded items: the current index, playing and paused flags,
 * position, buffer progress and volume. Each change that matters to listeners is announced with a
 * PlaybackEvent, PLAYBACK, SEEK or VOLUME. Adding a ListAdapter observer also attaches one shared
 * AudioFocusObserver, so focus follows the playing flag. A SeekBar is optional, but setProgress
 * uses it, so bindSeekBar must come first.
 */
package me.braletia.vkmv.sections;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import java.util.Observer;

import me.braletia.vkmv.api.PagedRequest;
import me.braletia.vkmv.callback.AsyncCallback;

public abstract class PlaybackController extends PlaybackLoader {
    /**
     * -1 means no item is selected; stop, load and the end of next reset it to -1.
     */
    private int currentIndex = -1;
    private boolean playing = false;
    private Observer observer;
    private SeekBar seekBar;
    boolean paused;
    /**
     * Starts at 1 and holds the last duration given to setProgress, so a SeekBar bound before any
     * progress gets a max of 1.
     */
    private int max = 1;
    private int position;
    private int secondaryProgress;
    private float volume = 1.0f;

    public PlaybackController(PagedRequest source) {
        super(source);
    }

    public void setCurrentIndex(int currentIndex) {
        // Choosing another index starts playing, and choosing the current index toggles. For
        // example, while playing item 3, choosing 3 stops and choosing 4 plays, and while stopped,
        // choosing 3 plays.
        playing = this.currentIndex != currentIndex || !playing;
        this.currentIndex = currentIndex;
        setChanged();
        notifyObservers(PlaybackEvent.PLAYBACK);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        setChanged();
        notifyObservers(PlaybackEvent.PLAYBACK);
    }

    public void next() {
        // At the last item playback stops and the index returns to -1. From -1 with at least one
        // item, the index moves to 0, and with no items, size - 1 is -1, so playback stops.
        if (currentIndex == size() - 1) {
            playing = false;
            currentIndex = -1;
        } else {
            playing = true;
            currentIndex++;
        }
        setChanged();
        notifyObservers(PlaybackEvent.PLAYBACK);
    }

    protected void setPosition(int position) {
        this.position = position;
        setChanged();
        notifyObservers(PlaybackEvent.SEEK);
    }

    void setVolume(float volume) {
        this.volume = volume;
        setChanged();
        notifyObservers(PlaybackEvent.VOLUME);
    }

    public void stop(int position, int duration) {
        playing = false;
        currentIndex = -1;
        paused = false;
        setChanged();
        notifyObservers(PlaybackEvent.PLAYBACK);
    }

    /**
     * Observable ignores an observer that is already registered, so every ListAdapter shares the
     * one AudioFocusObserver created here. That inner call does not recurse, because the focus
     * observer is not a ListAdapter.
     */
    public void addObserver(Observer o) {
        if (o instanceof ListAdapter) {
            if (observer == null) observer = new AudioFocusObserver();
            addObserver(observer);
        }
        super.addObserver(o);
    }

    /**
     * Buffer progress is a share of the duration, so 200000 at 50 percent gives 100000. Nothing is
     * sent to observers.
     */
    public void setProgress(int position, int duration, int bufferPercent) {
        max = duration;
        this.position = position;
        secondaryProgress = duration * bufferPercent / 100;
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    /**
     * Pushes the cached max, position and buffer values into the new SeekBar so that it matches
     * the current state at once.
     */
    public void bindSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setMax(max);
        seekBar.setProgress(position);
        seekBar.setSecondaryProgress(secondaryProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public int getPosition() {
        return position;
    }

    public float getVolume() {
        return volume;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * pause and resume only set the flag, without notifying observers.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Same as setPosition but without the SEEK notification.
     */
    public void setPositionSilently(int progress) {
        this.position = progress;
    }

    public void setSecondaryProgressSilently(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
    }

    /**
     * Playback is reset and announced before the list is cleared and reloaded, so observers stop
     * before the items change.
     */
    @Override
    public void load(Activity activity, AsyncCallback cb) {
        playing = false;
        currentIndex = -1;
        setChanged();
        notifyObservers(PlaybackEvent.PLAYBACK);
        super.load(activity, cb);
    }
}
