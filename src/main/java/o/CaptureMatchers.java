/*
 * Groups camera capture-result plumbing with a rule factory. An instance pairs a key with a
 * completer and passes each total capture result to CaptureSessionControl.handleCaptureResult,
 * returning that method's boolean unchanged. A static factory builds a list of rules: fixed
 * candidates filtered by Config, followed by one rule per entry of a Config string collection. Two
 * nested capture callbacks follow. One has empty methods, and a composite leaves out those empty
 * instances and forwards every event to the remaining callbacks in list order.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.datadog.trace.api.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CaptureMatchers implements CaptureSessionControl.ResultListener
{
    /**
     * Set by the two-argument constructor and passed unchanged to handleCaptureResult with every
     * result.
     */
    public long                              key; 
	/**
	 * Handed to handleCaptureResult together with key on every result, so each listener carries
	 * its own completer.
	 */
	public CallbackToFutureAdapter.AudioAttributesCompatParcelizer completer;
    
    public CaptureMatchers(final long key, final CallbackToFutureAdapter.AudioAttributesCompatParcelizer completer) {
        this.key = key;
        this.completer = completer;
    }
    
    @Override
    public final boolean onCaptureResult(final TotalCaptureResult totalCaptureResult) {
        // Does no work of its own: the stored key and completer plus the incoming result go to
        // handleCaptureResult, and its boolean is passed straight back.
        return CaptureSessionControl.handleCaptureResult(key, completer, totalCaptureResult);
    }
    
    /**
     * Leaves key at 0 and completer null, so onCaptureResult passes those defaults unless the
     * public fields are assigned first.
     */
    public CaptureMatchers() {}
    
    // Built-in rules are kept only when Config enables their simple class name.
    public static List<ConfigurableRule> createEnabledRules() {
        final ArrayList<ConfigurableRule> list = new ArrayList<ConfigurableRule>();
        // The seven candidates are tested in array order, so kept rules stay in that order. The
        // two getListPreference entries share one simple class name, so the same Config check
        // keeps both or drops both.
        for (final ConfigurableRule rule : Arrays.asList(new ConfigurableRule[] { new onDialogClosed(), new ListPreferenceDialogFragmentCompat(), new onPrepareDialogBuilder(), new ListPreference$SavedState(), new getListPreference(), new getListPreference("service", false), new ListPreference() })) {
            Config.AudioAttributesCompatParcelizer();
            if (Config.write(rule.getClass().getSimpleName())) {
                list.add(rule);
            }
        }
        // Each string in Config's IconCompatParcelizer collection adds a getListPreference built
        // with that string and true. These are appended after the built-ins and are not checked by
        // write.
        final Iterator<String> iterator2 = Config.AudioAttributesCompatParcelizer().IconCompatParcelizer.iterator();
        while (iterator2.hasNext()) {
            list.add(new getListPreference(iterator2.next(), true));
        }
        // Returns a new mutable list, which is empty only when no built-in is enabled and the
        // Config collection is empty.
        return list;
    }
    
    /**
     * Every override is empty. CompositeCallback recognises instances of this class by type and
     * excludes them from dispatch.
     */
    static final class NoOpCallback extends CameraCaptureSession.CaptureCallback
    {
        @Override
        public final void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface surface, long frameNumber) {}
        @Override
        public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {}
        @Override
        public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {}
        @Override
        public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {}
        @Override
        public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {}
        @Override
        public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {}
        @Override
        public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {}
    }
    
    /**
     * Fans each capture event out to the set of callbacks fixed when it is constructed.
     */
    public static final class CompositeCallback extends CameraCaptureSession.CaptureCallback
    {
        /**
         * Holds copied references, so later changes to the list passed to the constructor do not
         * change who receives events.
         */
        private final List<CameraCaptureSession.CaptureCallback> callbacks;
        
        public CompositeCallback(final List<CameraCaptureSession.CaptureCallback> list) {
            // Forwarding to a NoOpCallback would have no effect, so such instances are skipped: an
            // input of [a, noOp, b] keeps [a, b].
            callbacks = new ArrayList<CameraCaptureSession.CaptureCallback>();
            for (final CameraCaptureSession.CaptureCallback callback : list) {
                if (!(callback instanceof NoOpCallback)) {
                    callbacks.add(callback);
                }
            }
        }
        
        @Override
        public final void onCaptureBufferLost(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final Surface surface, final long n) {
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                // Buffer-lost events go through CaptureCallbackForwarder.BufferLost.dispatch,
                // while every other event calls the callback method directly.
                CaptureCallbackForwarder.BufferLost.dispatch(captureCallback, cameraCaptureSession, captureRequest, surface, n);
            }
        }
        
        @Override
        public final void onCaptureCompleted(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                // Callbacks run in list order on the calling thread. An exception thrown by one
                // stops delivery to the callbacks after it.
                captureCallback.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
            }
        }
        
        @Override
        public final void onCaptureFailed(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final CaptureFailure captureFailure) {
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                captureCallback.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
            }
        }
        
        @Override
        public final void onCaptureProgressed(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final CaptureResult captureResult) {
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                captureCallback.onCaptureProgressed(cameraCaptureSession, captureRequest, captureResult);
            }
        }
        
        @Override
        public final void onCaptureSequenceAborted(final CameraCaptureSession cameraCaptureSession, final int n) {
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                captureCallback.onCaptureSequenceAborted(cameraCaptureSession, n);
            }
        }
        
        @Override
        public final void onCaptureSequenceCompleted(final CameraCaptureSession cameraCaptureSession, final int n, final long n2) {
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                captureCallback.onCaptureSequenceCompleted(cameraCaptureSession, n, n2);
            }
        }
        
        @Override
        public final void onCaptureStarted(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final long n, final long n2) {
            // Same ordered fan-out as the other events; the timestamp and frame number pass
            // through untouched.
            for (final CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
                captureCallback.onCaptureStarted(cameraCaptureSession, captureRequest, n, n2);
            }
        }
    }
}
