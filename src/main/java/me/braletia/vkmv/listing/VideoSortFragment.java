/*
 * Video search screen with both a sort item and a quality item. Quality labels come from
 * VideoSearchRequest and are indexed by its stored quality. A quality choice goes to
 * QualityDialogListener, while every other item, sort included, falls through to SortableFragment.
 */
package me.braletia.vkmv.listing;

import android.app.AlertDialog;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuInflater;

import me.braletia.vkmv.ArrayIds;
import me.braletia.vkmv.Ids;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.VideoSearchRequest;
import me.braletia.vkmv.sections.AudioLoader;

public class VideoSortFragment extends SortableFragment {
    public static final String className = VideoSortFragment.class.getName();

    String[] qualityLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sortLabels = searchActivity.getResources().getStringArray(ArrayIds.video_sort_array);
        // Loaded alongside sortLabels before super.onCreate, because both the menu title and
        // QualityDialogListener index this array.
        qualityLabels = VideoSearchRequest.qualityOptions();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(Ids.search_video, menu);
        menu.findItem(ViewIds.action_quality).setTitle(qualityLabels[VideoSearchRequest.getSearchQuality()]);
        // The base then inflates its own menu into the same one and titles the sort item.
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean result = false;

        if (item.getItemId() == ViewIds.action_quality) {
            AlertDialog.Builder builder = new AlertDialog.Builder(searchActivity);
            // The current source is cast to AudioLoader, the type QualityDialogListener reloads
            // through.
            AudioLoader source = (AudioLoader) list.getSource();
            builder.setSingleChoiceItems(qualityLabels, VideoSearchRequest.getSearchQuality(),
                    new QualityDialogListener(this, item, source));
            builder.create().show();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
