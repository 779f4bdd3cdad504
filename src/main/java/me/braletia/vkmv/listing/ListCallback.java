package me.braletia.vkmv.listing;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Delivers the result of a search or artist load to the main list, showing progress while the load
 * runs and content once it finishes.
 */
class ListCallback extends AsyncCallback<PlaybackLoader> {

  final ListLoaderAction owner;

  private final SearchListFragment list;
  
  ListCallback(
      ListLoaderAction outer,
      SearchListFragment list
      ) {
    owner = outer;
    this.list = list;
  }

  @Override
  public void onLoaded(PlaybackLoader result) {
    list.setSource(result);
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
