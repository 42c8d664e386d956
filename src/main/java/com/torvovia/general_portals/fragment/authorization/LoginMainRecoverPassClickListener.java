/*
 * Sends a tap on its view to LoginFragmentMain.onClickRecoverPass, without the view argument.
 * ButterKnife's debouncing base class drops extra taps made before the first is handled.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainRecoverPassClickListener extends DebouncingOnClickListener {
  final LoginFragmentMain_ViewBinding binding;

  final LoginFragmentMain loginFragment;

  LoginMainRecoverPassClickListener(LoginFragmentMain_ViewBinding binding, LoginFragmentMain loginFragment) {
    this.binding = binding;
    this.loginFragment = loginFragment;
  }

  @Override
  public void doClick(View view) {
    loginFragment.onClickRecoverPass();
  }
}
