/*
 * Single deferred step with no arguments and no result.
 */
package me.braletia.vkmv.listing;

/**
 * A step that SearchListFragment holds until its view exists, then runs once.
 */
interface ViewReadyAction {
    void run();
}
