package o;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.ExoPlayer;

import common.PlayerListener;
import common.TextTrack;

/**
 * The app's one video player, shared by the screens that play a stream (Utils.getPlayer()). This
 * build has no video decoder: the player keeps what it was asked to play, whether it plays, whether
 * a live stream plays in it, the subtitle track chosen and its volume, and tells its listeners when
 * the sound is muted or unmuted.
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

    /**
     * Whether the player plays the stream at that url itself: an HLS (.m3u8), DASH (.mpd) or MP4
     * stream over http(s). Other urls (a third party's page) are opened outside the player.
     */
    public static boolean canPlay(String url) {
        if (url == null) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (path == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        return lower.endsWith(".m3u8") || lower.endsWith(".mpd") || lower.endsWith(".mp4");
    }

    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final Output internalPlayer = new Output();
    private final ExoPlayer exoPlayer = new ExoPlayer();
    private String source;
    private boolean playing;
    private boolean streaming;
    private TextTrack subtitleTrack;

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

    /** Without a decoder nothing is ever loading. */
    public boolean isBuffering() {
        return false;
    }

    /** Whether a live stream is what plays. */
    public boolean isStreaming() {
        return streaming;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void selectSubtitleTrack(TextTrack track) {
        subtitleTrack = track;
    }

    public void setMuted(boolean muted) {
        internalPlayer.setVolume(muted ? 0f : 1f);
        for (PlayerListener listener : listeners) {
            listener.onMutedStateChanged(muted);
        }
    }
}
