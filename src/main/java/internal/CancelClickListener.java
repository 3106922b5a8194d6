package internal;

import android.view.View;

/** The loading dialog's cancel button: asks the download to stop and closes the dialog. */
public final class CancelClickListener implements View.OnClickListener {
    private final LoadingViewHolder holder;

    public CancelClickListener(LoadingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.requestDownloadingCancellation();
        holder.fragment.removeSelf();
    }
}
