/*
 * Handles a choice in the video quality dialog. Picking the current quality only closes the
 * dialog. Picking index 0 shows a warning with a checkbox, unless that box was ticked and
 * confirmed before, and the quality is then applied only through WarningConfirmListener. Any other
 * new choice is applied at once, which updates the menu title, stores the quality and reloads the
 * source.
 */
package me.braletia.vkmv.listing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.actionbarsherlock.view.MenuItem;

import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.VideoSearchRequest;
import me.braletia.vkmv.sections.AudioLoader;

class QualityDialogListener implements DialogInterface.OnClickListener {
    final VideoSortFragment qualityFragment;
	private final MenuItem menuItem;
    private final AudioLoader source;

    QualityDialogListener(final VideoSortFragment qualityFragment, final MenuItem menuItem,
                          final AudioLoader source) {
        this.qualityFragment = qualityFragment;
	    this.menuItem = menuItem;
        this.source = source;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the chosen position in qualityLabels, so it compares directly with the stored
        // quality index.
        if (which != VideoSearchRequest.getSearchQuality()) {
            final SharedPreferences prefs = qualityFragment.searchActivity.getSharedPreferences(
                    "warning_settings", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            // The flag stays false until the warning's box has been ticked and confirmed, so until
            // then the warning appears every time. The editor is passed on so the OK listener can
            // write the flag.
            if (which == 0 && !prefs.getBoolean("quality_warning_1", false)) {
                LayoutInflater inflater = (LayoutInflater) qualityFragment.searchActivity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View checkboxView = inflater.inflate(Layouts.d_quality_warning, null);
                final CheckBox checkBox = (CheckBox) checkboxView
                        .findViewById(ViewIds.checkbox);

                AlertDialog.Builder alert = new AlertDialog.Builder(qualityFragment.searchActivity);
                alert.setView(checkboxView);
                alert.setTitle(android.R.string.dialog_alert_title);
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                // Only this button applies the quality; closing the warning any other way keeps
                // the old quality.
                alert.setPositiveButton(android.R.string.ok, new WarningConfirmListener(this, editor, checkBox, which));
                alert.show();
            } else {
                applyQuality(which);
            }
        }
        // Closes the choice dialog in every case; the warning, when shown, is a separate dialog.
        dialog.cancel();
    }

    void applyQuality(int quality) {
        menuItem.setTitle(qualityFragment.qualityLabels[quality]);
        VideoSearchRequest.setSearchQuality(quality);
        if (source != null) {
            // The quality is narrowed to a byte for the loader. With a null source, only the title
            // and the stored setting change.
            source.loadWithQuality(qualityFragment.searchActivity, new QualityCallback(this), (byte)quality);
        }
    }
}
