/*
 * Base for search screens with a sort menu item. Subclasses fill sortLabels in onCreate. The menu
 * title and the choice dialog both index those labels by the mode stored in AudioSearchRequest or
 * VideoSearchRequest. SortDialogListener writes a new choice back through setSortMode.
 */
package me.braletia.vkmv.listing;

import android.app.Activity;
import android.app.AlertDialog;

import com.actionbarsherlock.view.MenuInflater;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.Ids;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.AudioSearchRequest;
import me.braletia.vkmv.api.VideoSearchRequest;
import me.braletia.vkmv.sections.Loader;

public abstract class SortableFragment extends ListFragmentBase {
    protected ASearch searchActivity;
    protected String[] sortLabels;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must be an ASearch; any other host fails this cast.
        searchActivity = (ASearch) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(Ids.search, menu);
        // sortLabels must already be filled by the subclass, and the stored mode must be a valid
        // index into it.
        menu.findItem(ViewIds.action_sort).setTitle(sortLabels[getSortMode()]);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean result = false;

        if (item.getItemId() == ViewIds.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(searchActivity);
            // Cast to Loader because SortDialogListener reloads through loadInto; that listener
            // also accepts a null source.
            Loader source = (Loader) list.getSource();
            builder.setSingleChoiceItems(sortLabels, getSortMode(),
                    new SortDialogListener(this, item, source));
            builder.create().show();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Returns 0 for subclasses other than the music and video ones, so sortLabels[0] is shown for
     * them.
     */
    public byte getSortMode() {
        byte sortMode = 0;
        if (this instanceof MusicSortFragment) {
            sortMode = AudioSearchRequest.getMusicSearchSort();
        } else if (this instanceof VideoSortFragment) {
            sortMode = VideoSearchRequest.getSearchSort();
        }
        return sortMode;
    }

    /**
     * Does nothing for other subclasses.
     */
    public void setSortMode(int sortMode) {
        if (this instanceof MusicSortFragment) {
            AudioSearchRequest.setMusicSearchSort(sortMode);
        } else if (this instanceof VideoSortFragment) {
            VideoSearchRequest.setSearchSort(sortMode);
        }
    }

}
