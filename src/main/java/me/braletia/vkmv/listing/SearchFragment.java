package me.braletia.vkmv.listing;

/**
 * Uses ListFragmentBase unchanged. The child list class comes only from the parent fragment's
 * type.
 */
public class SearchFragment extends ListFragmentBase {
  
}
