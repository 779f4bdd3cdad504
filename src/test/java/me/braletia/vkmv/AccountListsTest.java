/*
 * Drives the app through AppDriver as a logged-in user and checks the side lists opened from the
 * user, friends and groups menus, and the rows each entry loads. Tab 0 is the music tab and tab 1
 * the video tab, so the same menu gives audio lists on one and video lists on the other. Each test
 * opens a menu, waits for a side list with the expected number of entries, chooses one and
 * compares the row titles.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** My music and video, friends and groups, for a user logged in to the stand-in. */
@RunWith(AppRunner.class)
public class AccountListsTest {

	@Test
	public void myMusicListsTheFixedEntriesThenTheAlbumsAndLoadsTheChosenOne() {
		AppDriver app = new AppDriver().loggedIn("alice@example.com", "wonderland");
		app.clickMenu(ViewIds.action_user);
		// Five entries: the three fixed ones, then the user's two albums in order.
		ListView side = AppDriver.sideList(5);
		assertEquals(Arrays.asList("All audio", "Suggested", "Popular", "Road trip", "Quiet evening"), AppDriver.entries(side));
		AppDriver.choose(side, "Road trip");
		assertEquals(Arrays.asList("Night Owls - Highway Lights", "Night Owls - Long Road Home"), app.rows(ViewIds.title));
	}

	/** On a tablet the side list stays open in its pane, so the same entry is loaded again. */
	@Test
	@Config(qualifiers = "sw600dp-w960dp-h600dp")
	public void anEntryChosenAgainAfterLoadingMoreStartsAtItsFirstPage() {
		AppDriver app = new AppDriver().loggedIn("alice@example.com", "wonderland");
		app.clickMenu(ViewIds.action_user);
		// At this screen size the list sits in a pane of the activity, so it is looked up by id
		// instead of through sideList.
		AppDriver.waitFor(() -> app.activity.findViewById(ViewIds.side_listview) != null
				&& ((ListView) app.activity.findViewById(ViewIds.side_listview)).getCount() == 5);
		ListView pane = (ListView) app.activity.findViewById(ViewIds.side_listview);
		AppDriver.choose(pane, "Popular");
		List<String> firstPage = app.rows(ViewIds.title);
		// A first page holds five rows here, and the footer click loads four more.
		assertEquals(5, firstPage.size());
		app.list().findViewById(ViewIds.list_footer).performClick();
		AppDriver.waitFor(() -> app.rows(ViewIds.title).size() == 9);
		// Kept to tell when the list is replaced: waiting on the adapter rather than on the rows
		// avoids reading the old nine.
		Adapter shown = app.items();
		AppDriver.choose(pane, "Popular");
		// the old rows stay until the new load hands its list over
		AppDriver.waitFor(() -> app.items() != shown);
		assertEquals(firstPage, app.rows(ViewIds.title));
	}

	@Test
	public void myVideoListsVideosWithMeAndTheVideoAlbums() {
		AppDriver app = new AppDriver().loggedIn("alice@example.com", "wonderland");
		app.selectTab(1);
		app.clickMenu(ViewIds.action_user);
		ListView side = AppDriver.sideList(3);
		assertEquals(Arrays.asList("All videos", "Videos with me", "Holidays"), AppDriver.entries(side));
		AppDriver.choose(side, "Videos with me");
		assertEquals(Arrays.asList("Cat plays piano", "Highway timelapse"), app.rows(ViewIds.title));
	}

	@Test
	public void aFriendLoadsTheirAudioOnTheMusicTabAndTheirVideosOnTheVideoTab() {
		AppDriver app = new AppDriver().loggedIn("alice@example.com", "wonderland");
		app.clickMenu(ViewIds.action_friends);
		ListView side = AppDriver.sideList(2);
		// Taken before switching tabs, to be compared by identity afterwards.
		List friends = app.activity.getFriendsList();
		assertEquals(Arrays.asList("Bob Stone", "Carol Reed"), AppDriver.entries(side));
		AppDriver.choose(side, "Bob Stone");
		assertEquals(Arrays.asList("Armin Vale - Skyline", "Paper Boats - Harbour Song", "Lakeside - Morning Highway"),
				app.rows(ViewIds.title));

		app.selectTab(1);
		app.clickMenu(ViewIds.action_friends);
		side = AppDriver.sideList(2);
		// the list is kept on the activity and not asked for again
		assertSame(friends, app.activity.getFriendsList());
		AppDriver.choose(side, "Bob Stone");
		// The same friend on the video tab loads only their videos.
		assertEquals(Arrays.asList("Cat plays piano"), app.rows(ViewIds.title));
	}

	@Test
	public void aGroupLoadsItsAudioOrItsVideos() {
		AppDriver app = new AppDriver().loggedIn("alice@example.com", "wonderland");
		app.clickMenu(ViewIds.action_groups);
		ListView side = AppDriver.sideList(2);
		assertEquals(Arrays.asList("Night drive radio", "Cat videos club"), AppDriver.entries(side));
		AppDriver.choose(side, "Night drive radio");
		assertEquals(Arrays.asList("Night Owls - Midnight Radio", "Armin Vale - Northern Lights"), app.rows(ViewIds.title));

		app.selectTab(1);
		app.clickMenu(ViewIds.action_groups);
		AppDriver.choose(AppDriver.sideList(2), "Cat videos club");
		assertEquals(Arrays.asList("Cat and the box", "Sleepy cat"), app.rows(ViewIds.title));
	}
}
