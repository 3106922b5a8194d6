/*
 * Forwards each QR scan result to the fragment's static handleScanResult method, and reports no
 * analysis size by returning null.
 */
package o;

import android.util.Size;

import com.prirero.android.modules.qrscanner.ScannerCameraFragment;

public final class ScannerListener implements QrCodeAnalyzer.Listener {
    private ScannerCameraFragment fragment;

    public ScannerListener(ScannerCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Size getAnalysisSize() {
        return null;
    }

    @Override
    public final void onScanResult(ScanResult task) {
        ScannerCameraFragment.handleScanResult(fragment, task);
    }
}
