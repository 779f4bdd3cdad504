package me.braletia.vkmv.listing;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Puts the chosen item into the list fragment, showing progress during the load and the content
 * afterwards.
 */
class ItemCallback extends AsyncCallback<PlaybackLoader> {

  final ItemAction owner;

  private final SearchListFragment action;
  
  ItemCallback(
      ItemAction outer,
      SearchListFragment action 
      ) {
    owner = outer;
    this.action = action;
  }

  @Override
  public void onLoaded(PlaybackLoader item) {
    action.setSource(item);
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
