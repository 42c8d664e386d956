/*
 * Dialog confirm listener that closes the splash activity and the activities below it sharing its
 * affinity, through finishAffinity.
 */
package com.torvovia.general_portals.activity;

import app.dialog.DialogManager;

class SplashFinishListener implements DialogManager.ConfirmListener
{

  final SplashActivity activity;

  SplashFinishListener(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    activity.finishAffinity();
  }
}
