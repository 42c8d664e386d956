/*
 * Registrar given to RecoveryDialog. Each status callback the dialog subscribes is stored in the
 * login fragment's recoverPassDialog field, replacing any earlier one.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.dialog.RecoveryDialog;

class LoginMainStateListener implements RecoveryDialog.CallbackRegistrar {
  final LoginFragmentMain main;

  LoginMainStateListener(LoginFragmentMain main) {
    this.main = main;
  }

  @Override
  public void subscribe(RecoveryDialog.StatusCallback callback) {
    main.recoverPassDialog = callback;
  }
}
