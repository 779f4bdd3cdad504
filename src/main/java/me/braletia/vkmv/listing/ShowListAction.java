/*
 * Queued step that replays showProgress on the fragment once its view is ready.
 */
package me.braletia.vkmv.listing;

class ShowListAction implements ViewReadyAction {
    final SearchListFragment fragment;

    ShowListAction(final SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showProgress();
    }
}
