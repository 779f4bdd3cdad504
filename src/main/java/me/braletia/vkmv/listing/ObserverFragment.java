/*
 * Search list fragment that unregisters its adapter from the current source when destroyed.
 */
package me.braletia.vkmv.listing;

public class ObserverFragment extends SearchListFragment {
	public static final String TAG = ObserverFragment.class.getName();
	
	/*
	 * Constructing/destroying methods
	 */
	
	@Override public void onDestroy() {
		// currentSource can be null if no source was ever loaded.
		if (currentSource != null)
			currentSource.deleteObserver(adapter);
		super.onDestroy();
	}
}
