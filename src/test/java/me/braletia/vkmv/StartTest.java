package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import me.braletia.vkmv.listing.MusicListFragment;
import me.braletia.vkmv.listing.SearchPage;
import me.braletia.vkmv.view.AdFrame;

@RunWith(AppRunner.class)
public class StartTest {

	private ASearch launch() {
		return new AppDriver().activity;
	}

	@Test
	public void startsOnTheMusicTab() {
		ASearch activity = launch();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MusicListFragment.TAG));
		assertEquals(2, activity.getSupportActionBar().getNavigationItemCount());
	}

	@Test
	public void theAdFrameHoldsTheStandInAdAndAFailedAdAsksForANewIdQuietly() throws Exception {
		ASearch activity = launch();
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(ViewIds.content).getParent()).getChildAt(1);
		assertTrue(frame instanceof AdFrame);
		assertEquals("Ad place", ((TextView) frame.getChildAt(0)).getText().toString());
		// no ad came: the new publisher id is asked of the hidden backend, which fails and stores nothing
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertFalse(activity.getSharedPreferences("AdFrame", 0).contains("id_new"));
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
