package o;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.PlayerListener;

/**
 * The app's one video player, shared by the screens that play a stream (Utils.getPlayer()). This
 * build has no video decoder: the player keeps what it was asked to play, whether it plays and its
 * volume, and tells its listeners when the sound is muted or unmuted.
 */
public final class VideoPlayer {

    /** The output side of the player: its volume, 0 when muted. */
    public static final class Output {
        private float volume = 1f;

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }

    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final Output internalPlayer = new Output();
    private String source;
    private boolean playing;

    public List<PlayerListener> getListeners() {
        return listeners;
    }

    public Output getInternalPlayer() {
        return internalPlayer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Plays the stream at [uri] from its start. */
    public void play(String uri) {
        source = uri;
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMuted(boolean muted) {
        internalPlayer.setVolume(muted ? 0f : 1f);
        for (PlayerListener listener : listeners) {
            listener.onMutedStateChanged(muted);
        }
    }
}
