/*
 * Holds the RecoveryPasswordActivity only to post a ShowRootedWarningRunnable, given this thread,
 * onto its UI thread; run does no other work.
 */
package com.torvovia.general_portals.activity;

class RecoveryRootCheckThread extends Thread
{
  final RecoveryPasswordActivity activity;

  RecoveryRootCheckThread(RecoveryPasswordActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Only switches to the main thread to show the dialog, since dialogs need the UI thread.
   */
  public void run()
  {
    super.run();
    activity.runOnUiThread( new ShowRootedWarningRunnable( this ) );
  }
}
