/*
 * Holds a loading dialog's views and switches them between two modes: a spinning bar, or a
 * circular bar with a percentage text. Each mode has two steps, one that sets which views are
 * visible and one that sets up the bar.
 */
package internal;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.databinding.FragmentLoadingBinding;
import com.prirero.android.fragments.LoadingFragment;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The views of a loading dialog: a spinning bar while the work's size is unknown, else a progress
 * bar with its percentage.
 */
public final class LoadingViewHolder {
    /**
     * The fragment that CancelClickListener asks to stop the download and to remove itself.
     */
    public final LoadingFragment fragment;
    public final NavDoc navDoc;
    public final FragmentLoadingBinding binding;

    public LoadingViewHolder(LoadingFragment fragment, NavDoc navDoc, ViewGroup root) {
        this.fragment = fragment;
        this.navDoc = navDoc;
        this.binding = FragmentLoadingBinding.bind(root);
    }

    /**
     * Hides the circular bar and its percentage text, and shows the spinning bar.
     */
    public void enterIndeterminateMode() {
        binding.definiteCircleBar.setVisibility(View.GONE);
        binding.progressText.setVisibility(View.GONE);
        binding.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void finishIndeterminateSetup() {
        binding.loadingProgressBar.setIndeterminate(true);
    }

    public void enterDeterminateMode() {
        binding.loadingProgressBar.setVisibility(View.GONE);
        binding.definiteCircleBar.setVisibility(View.VISIBLE);
        binding.progressText.setVisibility(View.VISIBLE);
    }

    /**
     * Every determinate run starts from an empty bar reading "0%".
     */
    public void finishDeterminateSetup() {
        binding.definiteCircleBar.setProgress(0);
        binding.progressText.setText("0%");
    }
}
