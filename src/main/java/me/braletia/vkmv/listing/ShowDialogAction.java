package me.braletia.vkmv.listing;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragment;

import me.braletia.vkmv.BoolIds;
import me.braletia.vkmv.ViewIds;

/**
 * Shows the host's side list. On tablet layouts it is embedded in the side_list container, and
 * elsewhere it is a floating dialog. Because it runs as a PendingAction, the host's view exists,
 * and getView relies on that.
 */
class ShowDialogAction implements PendingAction {
  
  final ListFragmentBase owner;
  
  ShowDialogAction(
      ListFragmentBase outer
      ) {
    owner = outer;
  }

  @Override
  public void perform(SearchListFragment list) {
    // Created once from dialogClass and reused on later calls. dialogClass must have been set by
    // the subclass.
    if (owner.dialog == null) {
      owner.dialog = (DialogFragment) SherlockFragment
          .instantiate(
              owner.getSherlockActivity(),
              owner.dialogClass.getName()
              );
    }
    
    // Skips the action if the dialog is already added, so a repeated showDialog does not add it
    // twice.
    if (!owner.dialog.isAdded()) {
      FragmentTransaction transaction = owner.childManager.beginTransaction();
      // The tablet boolean resource chooses the mode. The side_list container is made visible
      // before the fragment is added into it.
      if (owner.getResources().getBoolean(BoolIds.tablet)) {
        owner.getView().findViewById(ViewIds.side_list).setVisibility(View.VISIBLE);
        transaction.add(ViewIds.side_list, owner.dialog, owner.tag);
      } else {
        // show() commits its own transaction, so the outer transaction is then committed with
        // nothing in it.
        owner.dialog.show(owner.childManager, owner.tag);
      }
      transaction.commitAllowingStateLoss();
    }
  }

}
