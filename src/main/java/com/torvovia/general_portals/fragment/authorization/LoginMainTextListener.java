/*
 * Submit handler for the recovery dialog that sends the entered text to
 * ApiRequests.sendRecoveryPassword.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.api.ApiRequests;
import app.dialog.RecoveryDialog;

class LoginMainTextListener implements RecoveryDialog.SubmitCallback {
  final LoginFragmentMain main;

  LoginMainTextListener(LoginFragmentMain main) {
    this.main = main;
  }

  @Override
  public void onSubmit(String text) {
    // Trimming first means " a@b " is sent as "a@b", and whitespace-only input sends no request.
    String trimmed = text.trim();
    if (!trimmed.isEmpty()) {
      ApiRequests.sendRecoveryPassword(trimmed);
    }
  }
}
