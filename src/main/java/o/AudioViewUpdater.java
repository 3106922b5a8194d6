/*
 * Runnable that reassigns the AudioView's write field via qb.a, then calls onPrepareAudioInspector
 * on each listener in AudioAttributesCompatParcelizer.
 */
package o;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewUpdater implements Runnable {
    private AudioView audioView;

    public AudioViewUpdater(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        audioView.write = qb.a(audioView.getContext(), audioView.write);
        // Listeners run only after write has been reassigned.
        for (AudioView.read listener : audioView.AudioAttributesCompatParcelizer) {
            listener.onPrepareAudioInspector(audioView);
        }
    }
}
