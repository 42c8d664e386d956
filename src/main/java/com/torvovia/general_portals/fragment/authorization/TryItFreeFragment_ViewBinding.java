/*
 * ButterKnife binding that finds the four views by id in the source view and assigns them to the
 * fragment's fields. unbind later clears those fields and the stored target.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class TryItFreeFragment_ViewBinding implements Unbinder {
  private TryItFreeFragment target;

  @UiThread
  public TryItFreeFragment_ViewBinding(TryItFreeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the quoted field in its message.
    target.mBtStartTrialMoreExpensive = Utils.findRequiredViewAsType(source, R.id.start_trial_more_expensive, "field 'mBtStartTrialMoreExpensive'", Button.class);
    target.mBtStartTrialLessExpensive = Utils.findRequiredViewAsType(source, R.id.start_trial_less_expensive, "field 'mBtStartTrialLessExpensive'", Button.class);
    target.mTvMoreExpensiveSum = Utils.findRequiredViewAsType(source, R.id.more_expensive_sum, "field 'mTvMoreExpensiveSum'", TextView.class);
    target.mTvLessExpensiveSum = Utils.findRequiredViewAsType(source, R.id.less_expensive_sum, "field 'mTvLessExpensiveSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TryItFreeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtStartTrialMoreExpensive = null;
    target.mBtStartTrialLessExpensive = null;
    target.mTvMoreExpensiveSum = null;
    target.mTvLessExpensiveSum = null;
  }
}
