/*
 * Dialog confirm listener that closes the recovery activity, together with the activities below it
 * that share its affinity, through finishAffinity.
 */
package com.torvovia.general_portals.activity;

import app.dialog.DialogManager;

class RecoveryFinishListener implements DialogManager.ConfirmListener
{

  final RecoveryPasswordActivity activity;

  RecoveryFinishListener(RecoveryPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    activity.finishAffinity();
  }
}
