/*
 * Hosts a SearchListFragment child whose class and tag depend on the parent fragment's type, and
 * queues PendingActions until that child has been attached. Actions are kept in a FIFO queue. They
 * run at once if the view exists, otherwise on the next onViewCreated. onDestroyView clears the
 * loaded flag, so actions enqueued while no view exists wait for the view to be recreated. Both
 * clicks on the side list and showDialog go through this queue.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.LinkedList;
import java.util.Queue;

import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;

public class ListFragmentBase extends SherlockFragment {
  
  protected SearchListFragment list;
  DialogFragment dialog;
  protected Class<?> dialogClass;
  protected String tag;
  
  private String listTag;
  private Class<?> listClass;
  
  /**
   * True only between onViewCreated and onDestroyView. It decides whether enqueue runs work
   * immediately.
   */
  private boolean loaded;
  
  private Queue<PendingAction> pending
    = new LinkedList<PendingAction>();
  
  FragmentManager childManager;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    
    // The parent must be a MusicListFragment or a SearchPage. Otherwise listTag and listClass stay
    // null, and onViewCreated depends on listClass.
    if (getParentFragment() instanceof MusicListFragment) {
      listTag = ObserverFragment.TAG;
      listClass = ObserverFragment.class;
    } else if (getParentFragment() instanceof SearchPage) {
      listTag = VideoListFragment.TAG;
      listClass = VideoListFragment.class;
    }
    
    // Kept in a field because ShowDialogAction uses the same child manager to place the side-list
    // dialog.
    childManager = getChildFragmentManager();
    
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
      ) {
    return inflater.inflate(Layouts.f_my_music, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    FragmentTransaction transaction = childManager.beginTransaction();
    // If the child manager already holds the list under this tag, it is reused rather than added a
    // second time.
    list = (SearchListFragment) childManager.findFragmentByTag(listTag);
    if (list == null) {
      list = (SearchListFragment) SherlockFragment
          .instantiate(getSherlockActivity(), listClass.getName());
      transaction.add(ViewIds.music_list, list, listTag);
    }
    
    // The commit is allowed after state has been saved, so it does not throw in that case. The
    // commit is also asynchronous, so the list may lack its view when the queued actions run.
    transaction.commitAllowingStateLoss();
    
    // Set before draining the queue, so an action that enqueues another one during perform gets
    // that action run right away.
    loaded = true;
    
    runPending();

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    loaded = false;
    super.onDestroyView();
  }

  public void enqueue(PendingAction action) {
    pending.add(action);
    if (loaded) {
      runPending();
    }
  }

  private void runPending() {
    // Drains in FIFO order. Entries added while the loop runs are processed in the same pass.
    while (!pending.isEmpty()) {
      PendingAction action = pending.poll();
      action.perform(list);
    }
  }

  public void showDialog() {
    enqueue(new ShowDialogAction(this));
  }
  
}
