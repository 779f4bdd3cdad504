package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Opening videos: the player page, the quality dialog, Play and the direct download link. */
@RunWith(AppRunner.class)
public class VideoTest {

	/** The host's part: a video player app installed on the device. */
	static void installPlayer() {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName player = new ComponentName("org.example.player", "org.example.player.Player");
		packages.addActivityIfNotPresent(player);
		for (String type : new String[]{null, "video/*"}) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme("http");
			if (type != null) {
				try {
					filter.addDataType(type);
				} catch (IntentFilter.MalformedMimeTypeException e) {
					throw new AssertionError(e);
				}
			}
			packages.addIntentFilterForActivity(player, filter);
		}
	}
}
