/*
 * Calls LoginFragmentMain.onViewLangClicked when its view is tapped, without passing the view on.
 * The debouncing base class filters out repeated taps.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainLanguageClickListener extends DebouncingOnClickListener {
  final LoginFragmentMain_ViewBinding binding;

  final LoginFragmentMain loginFragment;

  LoginMainLanguageClickListener(LoginFragmentMain_ViewBinding binding, LoginFragmentMain loginFragment) {
    this.binding = binding;
    this.loginFragment = loginFragment;
  }

  @Override
  public void doClick(View view) {
    loginFragment.onViewLangClicked();
  }
}
