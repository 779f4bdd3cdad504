/*
 * Reports a sort-change reload to the sortable screen's list. It shows progress at start, sets the
 * reloaded source as the list's source on result, and shows content at finish.
 */
package me.braletia.vkmv.listing;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

class SortCallback extends AsyncCallback {
    final SortDialogListener dialogListener;

    SortCallback(final SortDialogListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResult(final Object result) {
        // The result must be a PlaybackLoader; any other type throws here.
        onSourceLoaded((PlaybackLoader) result);
    }

    public void onSourceLoaded(final PlaybackLoader source) {
        dialogListener.sortFragment.list.setSource(source);
    }

    @Override
    public void onStart() {
        dialogListener.sortFragment.list.showProgress();
    }

    @Override
    public void onFinish() {
        dialogListener.sortFragment.list.showContent();
    }
}
