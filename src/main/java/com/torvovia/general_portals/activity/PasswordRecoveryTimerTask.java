/*
 * TimerTask that calls handleIntentUri on the recovery activity when the Timer fires it, on the
 * Timer's own thread.
 */
package com.torvovia.general_portals.activity;

import java.util.TimerTask;

class PasswordRecoveryTimerTask extends TimerTask
{
  final RecoveryPasswordActivity activity;

  PasswordRecoveryTimerTask(RecoveryPasswordActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    activity.handleIntentUri();
  }
}
