package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import me.braletia.vkmv.listing.MusicListFragment;
import me.braletia.vkmv.listing.SearchPage;

@RunWith(AppRunner.class)
public class StartTest {

	private ASearch launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<ASearch> controller = Robolectric.buildActivity(ASearch.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	@Test
	public void startsOnTheMusicTab() {
		ASearch activity = launch();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MusicListFragment.TAG));
		assertEquals(2, activity.getSupportActionBar().getNavigationItemCount());
	}

	@Test
	public void secondNavigationEntryAttachesTheSearchPageAndIsSaved() {
		ASearch activity = launch();
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(SearchPage.className).isAdded());
		assertEquals(1, activity.getPreferences(0).getInt("selected_tab", 0));
		assertEquals(1, launch().getSupportActionBar().getSelectedNavigationIndex());
	}
}
