package me.braletia.vkmv.listing;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Connects a PlaybackLoader load to the main list: progress is shown at the start, the loaded
 * source is installed, and the content is shown again at the finish.
 */
class ItemCallback extends AsyncCallback<PlaybackLoader> {

  final ItemAction owner;

  private final SearchListFragment list;
  
  ItemCallback(
      ItemAction outer,
      SearchListFragment list
      ) {
    owner = outer;
    this.list = list;
  }

  @Override
  public void onLoaded(PlaybackLoader item) {
    list.setSource(item);
  }

  @Override
  protected void onStart() {
    list.showProgress();
  }

  @Override
  protected void onFinish() {
    list.showContent();
  }

}
