/*
 * Opens Settings through AppDriver.settings, where public folders lie under the external storage
 * root, and drives the folder picker dialog. The positive button's text is the folder currently
 * shown, and the list rows are its subfolders, with ".." first wherever going up is allowed. The
 * picker stops at the storage root, and for a folder it cannot list it shows only "..". The last
 * test sets a warning flag and checks that the reset preference clears it.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.braletia.vkmv.activity.Preferences;

/** The folder pickers and the warnings reset of Settings. */
@RunWith(AppRunner.class)
public class SettingsTest {

	@Test
	public void theMusicFolderPickerGoesUpToTheStorageButNotAboveAndSavesTheChosenFolder() {
		Preferences settings = AppDriver.settings();
		AppDriver.clickPreference(settings, "music_folder");
		AlertDialog picker = AppDriver.dialog();
		ListView folders = picker.getListView();
		File storage = Environment.getExternalStorageDirectory();
		// The picker opens on storage/Music, the default music folder.
		assertEquals(new File(storage, Environment.DIRECTORY_MUSIC).getPath(), picker.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// ".." goes up to the storage, where no ".." is offered
		assertEquals("..", label(folders, 0));
		// Clicking ".." moves the picker up to the storage root.
		folders.performItemClick(null, 0, 0);
		assertEquals(storage.getPath(), picker.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			assertFalse("..".equals(label(folders, i)));
		}
		// Picking the Movies row and confirming saves that path, both as the preference summary
		// and as what Preferences.getFolder returns.
		int movies = labels(folders).indexOf(Environment.DIRECTORY_MOVIES);
		folders.performItemClick(null, movies, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		String chosen = new File(storage, Environment.DIRECTORY_MOVIES).getPath();
		assertEquals(chosen, settings.findPreference("music_folder").getSummary());
		assertEquals(chosen, Preferences.getFolder("music_folder"));
	}

	@Test
	public void aFolderThatCannotBeListedOpensWithOnlyTheWayUp() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		// createNewFile makes a plain file, so no folder can exist beneath that path.
		file.createNewFile();
		// a folder under a plain file can be neither made nor listed
		String folder = new File(file, "Music").getPath();
		// The value is stored before Settings opens, so the picker starts on that folder.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("music_folder", folder).commit();
		Preferences settings = AppDriver.settings();
		AppDriver.clickPreference(settings, "music_folder");
		AlertDialog picker = AppDriver.dialog();
		assertEquals(folder, picker.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(Arrays.asList(".."), labels(picker.getListView()));
	}

	@Test
	public void resetWarningsBringsTheQualityWarningBack() {
		Preferences settings = AppDriver.settings();
		// Reading back with a default of true means the reset must store false, not just remove
		// the key.
		settings.getSharedPreferences("warning_settings", 0).edit().putBoolean("quality_warning_1", true).commit();
		AppDriver.clickPreference(settings, "reset_warnings");
		assertFalse(settings.getSharedPreferences("warning_settings", 0).getBoolean("quality_warning_1", true));
	}

	private static String label(ListView list, int position) {
		// Renders each row from the adapter and reads its android.R.id.text1 view.
		return ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(android.R.id.text1)).getText().toString();
	}

	private static List<String> labels(ListView list) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Collects every row's label in adapter order, so indexOf gives a click position.
			labels.add(label(list, i));
		}
		return labels;
	}
}
