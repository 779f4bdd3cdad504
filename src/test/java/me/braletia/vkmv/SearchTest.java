/*
 * Drives searches through the action bar as a user would, and reads results through
 * AppDriver.rows, which renders each row from the adapter. Native graphics mode gives real bitmap
 * pixels, so the thumbnail test can tell a loaded preview from the stub drawable by their top-left
 * pixel. Sort and quality choices go through list dialogs and are checked by the order or count of
 * the reloaded results. Suggestions come from the search field's adapter, and the history is
 * cleared through the Settings screen.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import me.braletia.vkmv.api.AudioSearchRequest;

/** Music and video search, sort, quality, load more and suggestions, through the app's screens. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

	@Test
	public void musicSearchShowsTheMatchingTracksWithDurationAndBitrate() {
		AppDriver app = new AppDriver();
		app.search("highway");
		assertEquals(Arrays.asList("Night Owls - Highway Lights", "Stone Garden - Highway Dust", "Lakeside - Morning Highway"),
				app.rows(ViewIds.title));
		assertEquals(Arrays.asList("0:35", "0:33", "0:24"), app.rows(ViewIds.duration));
		// the bitrate comes from each file's size: 128, 256 and 128 kbps in the stand-in's data
		AppDriver.waitFor(() -> app.rows(ViewIds.bitrate).equals(Arrays.asList("128", "256", "128")));
	}

	@Test
	public void sortReloadsTheSearchSortedAndKeepsTheChoice() {
		AppDriver app = new AppDriver();
		app.search("highway");
		app.rows(ViewIds.title);
		app.clickMenu(ViewIds.action_sort);
		// Option 1 gives the reversed order here and is kept as AudioSearchRequest's music sort,
		// which is read back as 1.
		AppDriver.chooseInDialog(1);
		// The old rows stay until the sorted ones arrive, so the test waits on the first title.
		AppDriver.waitFor(() -> app.rows(ViewIds.title).get(0).equals("Lakeside - Morning Highway"));
		assertEquals(Arrays.asList("Lakeside - Morning Highway", "Stone Garden - Highway Dust", "Night Owls - Highway Lights"),
				app.rows(ViewIds.title));
		assertEquals(1, AudioSearchRequest.getMusicSearchSort());
	}

	@Test
	public void videoSearchShowsVideosAndLoadsTheirThumbnails() {
		AppDriver app = new AppDriver();
		app.selectTab(1);
		app.search("cat");
		assertEquals(Arrays.asList("Cat and the box"), app.rows(ViewIds.title));
		assertEquals(Arrays.asList("0:33"), app.rows(ViewIds.duration));
		// The stub drawable's top-left pixel; a preview that still shows the stub has the same
		// pixel.
		int stub = Bitmap.createBitmap(((BitmapDrawable) app.activity.getResources().getDrawable(DrawableIds.stub)).getBitmap()).getPixel(0, 0);
		AppDriver.waitFor(() -> {
			// Each poll renders the row afresh, so the drawable reflects whichever image has
			// loaded.
			ImageView preview = (ImageView) app.items().getView(0, null, app.list()).findViewById(ViewIds.preview);
			return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) != stub;
		});
	}

	@Test
	public void lowestQualityWarnsOnceThenReloadsWithIt() {
		AppDriver app = new AppDriver();
		app.selectTab(1);
		app.search("cat");
		app.rows(ViewIds.title);
		app.clickMenu(ViewIds.action_quality);
		AppDriver.chooseInDialog(0);
		AlertDialog warning = AppDriver.dialog();
		((CheckBox) warning.findViewById(ViewIds.checkbox)).setChecked(true);
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// At item 0 the search returns three videos; at item 1 it returns one.
		AppDriver.waitFor(() -> app.rows(ViewIds.title).size() == 3);
		assertEquals(Arrays.asList("Cat plays piano", "Cat and the box", "Sleepy cat"), app.rows(ViewIds.title));

		// back to 480, then 240 again: no warning this time
		app.clickMenu(ViewIds.action_quality);
		AppDriver.chooseInDialog(1);
		AppDriver.waitFor(() -> app.rows(ViewIds.title).size() == 1);
		app.clickMenu(ViewIds.action_quality);
		AlertDialog chooser = AppDriver.dialog();
		AppDriver.chooseInDialog(0);
		// The latest dialog is still the chooser, so no warning was shown this time.
		assertEquals(chooser, AppDriver.dialog());
		AppDriver.waitFor(() -> app.rows(ViewIds.title).size() == 3);
	}

	@Test
	public void footerLoadsTheNextPageUntilNothingIsLeft() {
		AppDriver app = new AppDriver();
		app.search("*");
		// the stand-in answers five at most: the footer fetches the rest from offset 5, then goes
		assertEquals(5, app.rows(ViewIds.title).size());
		assertEquals(1, app.list().getFooterViewsCount());
		app.list().findViewById(ViewIds.list_footer).performClick();
		AppDriver.waitFor(() -> app.rows(ViewIds.title).size() == 9);
		// Nine distinct titles show that the second page repeats nothing from the first.
		assertEquals(9, new HashSet<String>(app.rows(ViewIds.title)).size());
		// Once nothing is left to load, the footer is removed.
		assertEquals(0, app.list().getFooterViewsCount());
	}

	@Test
	public void earlierQueriesAreSuggestedUntilTheHistoryIsCleared() {
		AppDriver app = new AppDriver();
		app.search("highway");
		app.rows(ViewIds.title);
		com.actionbarsherlock.view.MenuItem item = app.menu().findItem(ViewIds.action_search);
		item.expandActionView();
		AutoCompleteTextView field = (AutoCompleteTextView) item.getActionView().findViewById(ViewIds.autocomplete_view);
		field.setText("hig");
		// Suggestions fill asynchronously, so the test waits for the single earlier query that
		// matches "hig".
		AppDriver.waitFor(() -> field.getAdapter().getCount() == 1);
		ListAdapter suggestions = field.getAdapter();
		assertEquals("highway", ((TextView) suggestions.getView(0, null, null).findViewById(ViewIds.text1)).getText().toString());

		AppDriver.clickPreference(AppDriver.settings(), "clear_history");
		// Clearing the history asks for confirmation first.
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		field.setText("hi");
		// After clearing, "hi" matches no suggestions.
		AppDriver.waitFor(() -> field.getAdapter().getCount() == 0);
	}
}
