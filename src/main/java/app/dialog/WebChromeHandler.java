/*
 * WebChromeClient that keeps a DialogHelper reference and overrides no callbacks.
 */
package app.dialog;

import android.webkit.WebChromeClient;

class WebChromeHandler extends WebChromeClient {
    final DialogHelper owner;

    WebChromeHandler(DialogHelper dialogHelper) {
        owner = dialogHelper;
    }
}
