/*
 * Acts as a DialogHelper action that cancels fingerprint listening on the login fragment. When the
 * fragment has no fingerprint callback set, the action does nothing.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.dialog.DialogHelper;

class LoginMainProgressListener implements DialogHelper.ActionCallback {
  final LoginFragmentMain main;

  LoginMainProgressListener(LoginFragmentMain main) {
    this.main = main;
  }

  @Override
  public void onAction() {
    if (main.fingerprintCallback != null) {
      main.fingerprintCallback.cancelListening();
    }
  }
}
