/*
 * Forwards a tap to LoginFragmentMain.onClickTypeOfLanguage, leaving the clicked view out of the
 * call. DebouncingOnClickListener keeps rapid repeat taps from firing the handler more than once.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainTypeLanguageClickListener extends DebouncingOnClickListener {
  final LoginFragmentMain_ViewBinding binding;

  final LoginFragmentMain loginFragment;

  LoginMainTypeLanguageClickListener(LoginFragmentMain_ViewBinding binding, LoginFragmentMain loginFragment) {
    this.binding = binding;
    this.loginFragment = loginFragment;
  }

  @Override
  public void doClick(View view) {
    loginFragment.onClickTypeOfLanguage();
  }
}
