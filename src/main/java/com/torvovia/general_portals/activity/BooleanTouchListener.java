/*
 * Touch listener that passes each touch and its stored flag to MainActivity.access$5300, then
 * returns that same flag as whether the touch was consumed.
 */
package com.torvovia.general_portals.activity;

import android.view.MotionEvent;
import android.view.View;

public final class BooleanTouchListener
  implements View.OnTouchListener
{
  private final boolean flag;

  public BooleanTouchListener(boolean flag)
  {
    this.flag = flag;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    boolean flag = this.flag;
    MainActivity.access$5300(flag, view, event);
    return flag;
  }
}
