/*
 * Handles taps in a BottomSheetDialog for MyLearningFragment. The download button asks the
 * fragment to check storage permission, and the mail button opens a chooser for an email whose
 * body is the fragment's certificatePath. The dialog is dismissed after every tap, including taps
 * on views whose id matches neither case.
 */
package com.torvovia.general_portals.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvovia.nadecation.R;

class BottomSheetClickListener implements View.OnClickListener {

    final MyLearningFragment fragment;
    final BottomSheetDialog dialog;

    BottomSheetClickListener(MyLearningFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomDownload:
                fragment.checkStoragePermission();
                break;
            case R.id.bottomSendMail:
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that accept email.
                mailIntent.setType("message/rfc822");
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                mailIntent.putExtra(Intent.EXTRA_TEXT, fragment.certificatePath);
                try {
                    fragment.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(fragment.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        dialog.dismiss();
    }
}
