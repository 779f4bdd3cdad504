/*
 * Reports a quality-change reload to the video sort screen's list. It shows progress at start,
 * sets the reloaded source as the list's source on result, and shows content at finish.
 */
package me.braletia.vkmv.listing;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

class QualityCallback extends AsyncCallback {
    final QualityDialogListener qualityDialog;

    QualityCallback(final QualityDialogListener qualityDialog) {
        super();
        this.qualityDialog = qualityDialog;
    }

    @Override
    public void onResult(final Object result) {
        // The result must be a PlaybackLoader; any other type throws here.
        onSourceLoaded((PlaybackLoader) result);
    }

    public void onSourceLoaded(final PlaybackLoader source) {
        qualityDialog.qualityFragment.list.setSource(source);
    }

    @Override
    public void onStart() {
        qualityDialog.qualityFragment.list.showProgress();
    }

    @Override
    public void onFinish() {
        qualityDialog.qualityFragment.list.showContent();
    }
}
