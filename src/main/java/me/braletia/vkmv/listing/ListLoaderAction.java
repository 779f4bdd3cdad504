package me.braletia.vkmv.listing;

import me.braletia.vkmv.sections.ArtistLoader;
import me.braletia.vkmv.sections.AudioLoader;
import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Pending action that builds a loader for the search query and loads the results into the main
 * list. The loader type depends on which tab fragment owns the action.
 */
class ListLoaderAction implements PendingAction {
  
  final MediaTabFragment owner;

  private final String query;
  
  ListLoaderAction(
      MediaTabFragment outer,
      String query
      ) {
    owner = outer;
    this.query = query;
  }

  @Override
  public void perform(SearchListFragment list) {
    PlaybackLoader loader = null;
    // MusicListFragment gets an ArtistLoader and SearchPage gets an AudioLoader. The owner must be
    // one of these two types, otherwise loader stays null when load is called.
    if (owner instanceof MusicListFragment) {
      loader = new ArtistLoader(query);
    } else if (owner instanceof SearchPage) {
      loader = new AudioLoader(query);
    }
    loader
    	.load(owner.activity, new ListCallback(this, list));
  }
  
}
