package me.braletia.vkmv.listing;

import android.content.DialogInterface;

import com.actionbarsherlock.view.MenuItem;

import me.braletia.vkmv.sections.Loader;

/**
 * Handles a choice in the sort dialog. A new mode updates the menu title, is stored, and the
 * current source is reloaded, in that order. Choosing the same mode only closes the dialog.
 */
class SortDialogListener implements DialogInterface.OnClickListener {
    final SortableFragment sortFragment;
    private final MenuItem menuItem;
    private final Loader source;

    SortDialogListener(final SortableFragment sortFragment, final MenuItem menuItem,
                       final Loader source) {
        this.sortFragment = sortFragment;
        this.menuItem = menuItem;
        this.source = source;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which != sortFragment.getSortMode()) {
            menuItem.setTitle(sortFragment.sortLabels[which]);
            // Stored before the reload, so getSortMode reports the new mode from here on.
            sortFragment.setSortMode(which);
            if (source != null) {
                // which is passed to loadInto unchanged as the sort mode. With a null source, only
                // the title and the stored mode change.
                source.loadInto(sortFragment.searchActivity, new SortCallback(this), which);
            }
        }
        dialog.cancel();
    }
}
