/*
 * Runs every listener in the held view's AudioAttributesCompatParcelizer collection, passing that
 * view to each one's onRemoveAudioInspector, so the removal can be posted as a Runnable.
 */
package internal;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewRemovalRunnable implements Runnable {
    private AudioView audioView;

    public AudioViewRemovalRunnable(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void run() {
        AudioView view = this.audioView;
        for (AudioView.read onRemoveAudioInspector : view.AudioAttributesCompatParcelizer) {
            onRemoveAudioInspector.onRemoveAudioInspector(view);
        }
    }
}
