/*
 * Runnable that compares what the static AudioView.AudioAttributesCompatParcelizer returns for the
 * enclosing view with the controller captured at construction. On a match it calls AudioView.read
 * on that view; otherwise it passes the captured controller to the view's own
 * AudioAttributesCompatParcelizer.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewRefreshRunnable implements Runnable {
    private AudioView.RemoteActionCompatParcelizer host;
    private AudioViewController headers;

    @Override
    public final void run() {
        AudioView.RemoteActionCompatParcelizer host = this.host;
        AudioViewController headers = this.headers;
        // The branch depends on reference identity, not equals, so an equal but distinct
        // controller takes the else path.
        if (AudioView.AudioAttributesCompatParcelizer(host.this$0) == headers) {
            AudioView.read(host.this$0);
        } else {
            host.this$0.AudioAttributesCompatParcelizer(headers);
        }
    }

    public AudioViewRefreshRunnable(AudioView.RemoteActionCompatParcelizer host, AudioViewController headers) {
        this.host = host;
        this.headers = headers;
    }
}
