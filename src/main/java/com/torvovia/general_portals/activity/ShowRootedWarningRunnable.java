/*
 * Runnable that asks the owning thread's activity network client to show the
 * rooted_device_not_allowed text in a dialog_warning layout, with the activity's network listener.
 */
package com.torvovia.general_portals.activity;

import com.torvovia.nadecation.R;

class ShowRootedWarningRunnable implements Runnable
{
  final RecoveryRootCheckThread owner;

  ShowRootedWarningRunnable(RecoveryRootCheckThread owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.activity.networkClient.showCustomDialog(owner.activity, owner.activity.getString(R.string.rooted_device_not_allowed), owner.activity.networkListener, R.layout.dialog_warning);
  }
}
