package me.braletia.vkmv.listing;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import me.braletia.vkmv.PrefsUtil;

/**
 * OK handler for the quality warning. It stores whether the checkbox was ticked under
 * quality_warning_1, then applies the chosen quality.
 */
class WarningConfirmListener implements DialogInterface.OnClickListener {
    final QualityDialogListener qualityDialog;
    private final SharedPreferences.Editor editor;
	private final CheckBox checkBox;
	private final int quality;

    WarningConfirmListener(final QualityDialogListener qualityDialog, final SharedPreferences.Editor editor,
                           final CheckBox checkBox, final int quality) {
        this.qualityDialog = qualityDialog;
        this.editor = editor;
        this.checkBox = checkBox;
        this.quality = quality;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // A ticked box stores true, which makes QualityDialogListener skip the warning next time;
        // an unticked box stores false, and the warning keeps appearing.
        editor.putBoolean("quality_warning_1", checkBox.isChecked());
        PrefsUtil.save(editor);
        qualityDialog.applyQuality(quality);
    }
}
