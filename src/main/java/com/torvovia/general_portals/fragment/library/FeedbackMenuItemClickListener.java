/*
 * Handles a feedback menu item. Feedback is sent only when both the subject and the message fields
 * of the fragment hold text; otherwise a short toast asks for all fields.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.MenuItem;
import android.widget.Toast;

import com.torvovia.nadecation.R;

class FeedbackMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    final FeedBackFragment fragment;

    FeedbackMenuItemClickListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A field holding only spaces counts as filled, because isEmpty checks length and not
        // whitespace.
        if (!fragment.mEtSubject.getText().toString().isEmpty() &&
                !fragment.mEtMessage.getText().toString().isEmpty()) {
            fragment.sendFeedback();
        } else
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.please_all_fields),
                    Toast.LENGTH_SHORT).show();

        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs.
        return false;
    }
}
