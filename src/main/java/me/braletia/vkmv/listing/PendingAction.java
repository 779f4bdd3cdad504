package me.braletia.vkmv.listing;

/**
 * Work to run against the host's SearchListFragment once ListFragmentBase has its view and has
 * attached that list.
 */
interface PendingAction {
  public void perform(SearchListFragment list);
}
