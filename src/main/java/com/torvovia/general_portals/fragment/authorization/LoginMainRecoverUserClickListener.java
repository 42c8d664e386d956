/*
 * Calls the login fragment's onClickRecoverUser for each accepted tap. The
 * DebouncingOnClickListener parent swallows taps that come in while an earlier click is still
 * being processed.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginMainRecoverUserClickListener extends DebouncingOnClickListener {
  final LoginFragmentMain_ViewBinding binding;

  final LoginFragmentMain loginFragment;

  LoginMainRecoverUserClickListener(LoginFragmentMain_ViewBinding binding, LoginFragmentMain loginFragment) {
    this.binding = binding;
    this.loginFragment = loginFragment;
  }

  @Override
  public void doClick(View view) {
    loginFragment.onClickRecoverUser();
  }
}
