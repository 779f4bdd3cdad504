/*
 * Wraps one call to SearchListFragment.showContent as a ViewReadyAction.
 */
package me.braletia.vkmv.listing;

/**
 * Queued form of showContent, replayed once the view exists.
 */
class ShowContentAction implements ViewReadyAction {
    /**
     * Held until run, so the fragment stays referenced while the action is queued.
     */
    final SearchListFragment fragment;

    ShowContentAction(final SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showContent();
    }
}
