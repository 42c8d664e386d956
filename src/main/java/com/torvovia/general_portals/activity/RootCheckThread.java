package com.torvovia.general_portals.activity;

class RootCheckThread extends Thread
{
  final RecoveryPasswordActivity activity;

  RootCheckThread(RecoveryPasswordActivity activity)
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
