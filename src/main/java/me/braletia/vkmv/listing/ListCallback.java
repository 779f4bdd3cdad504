package me.braletia.vkmv.listing;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Puts the loaded source into the list fragment, showing progress during the load and the content
 * afterwards.
 */
class ListCallback extends AsyncCallback<PlaybackLoader> {

  final ListLoaderAction owner;

  private final SearchListFragment action;
  
  ListCallback(
      ListLoaderAction outer,
      SearchListFragment action
      ) {
    owner = outer;
    this.action = action;
  }

  @Override
  public void onLoaded(PlaybackLoader result) {
    action.setSource(result);
  }

  @Override
  protected void onStart() {
    action.showProgress();
  }

  @Override
  protected void onFinish() {
    action.showContent();
  }

}
