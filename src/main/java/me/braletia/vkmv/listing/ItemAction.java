package me.braletia.vkmv.listing;

import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Queued work for a side-list click: once the host's list exists, it loads the clicked item into
 * that list.
 */
class ItemAction implements PendingAction {

  final SideListAdapter adapter;
  
  private final int position;

  ItemAction(
      SideListAdapter a,
      int index
      ) {
    adapter = a;
    position = index;
  }

  /**
   * The item at position must be a PlaybackLoader, otherwise the cast throws. The loaded result
   * reaches the list through ItemCallback.
   */
  @Override
  public void perform(SearchListFragment list) {
    ((PlaybackLoader) adapter.getItem(position))
      .load(adapter.activity, new ItemCallback(this, list));
  }

}
