/*
 * Shows a title-less dialog in which the user writes feedback about a catalog item and sends it as
 * a course report. showReportDialog builds and styles the views and hands all of them to
 * submitFeedback through the continue button's lambda, since nothing is kept in fields. A
 * non-empty answer is sent through ApiRequests, and the same dialog becomes a thank-you view whose
 * continue button, via doneClickListener, closes it and triggers the activity's back action. An
 * empty answer leaves the dialog unchanged.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiRequests;
import app.catalog.CatalogNode;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import f.a.a.f_2;

import java.util.Objects;

@SuppressWarnings("ALL")
public class CourseReportDialog {


    public interface SubmitCallback {

        void onSubmit();
    }

    private void makeVisible(View v) {
        v.setVisibility(View.VISIBLE);
    }

    private void hide(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * cancelable controls both back-key cancel and tap-outside dismissal; item supplies the title,
     * description and node id, and courseId and classID go unchanged into the report request.
     */
    public void showReportDialog(final Activity context,
                                 final CatalogNode item,
                                 final String courseId,
                                 final String classID,
                                 boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.dialog_report_course);
        dialog.setCanceledOnTouchOutside(cancelable);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);

        final TextView dialogTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        final TextView dialogText = dialog.findViewById(R.id.tvTextOfDialog);
        final EditText feedback = dialog.findViewById(R.id.etAnswerOfDialog);
        final Button continueButton = dialog.findViewById(R.id.btnButtonOfDialog);
        final Button cancel = dialog.findViewById(R.id.btnButtonCancel);
        final LinearLayout emptyTextMsg = dialog.findViewById(R.id.linearEmpty);
        final LinearLayout progressBar = dialog.findViewById(R.id.linearProgress);
        final MaterialRippleLayout cancelRipple = dialog.findViewById(R.id.rippleCancel);

        dialogTitle.setText(item.getTitle());
        dialogTitle.setTextColor(Color.BLACK);
        dialogText.setText(item.getDescription());
        dialogText.setTextColor(Color.BLACK);
        continueButton.setText(R.string.send);
        cancel.setText(R.string.cancel);
        // Color.parseColor throws IllegalArgumentException if a PortalConstants color string is
        // not a valid color, and nothing here catches it.
        continueButton.setTextColor(Color.parseColor(PortalConstants.textColor));
        cancel.setTextColor(Color.parseColor(PortalConstants.textColor));
        final int primaryColor = Color.parseColor(PortalConstants.grayColor);
        // All three backgrounds share the gray primaryColor and differ only in which builder calls
        // receive 20; afterSumbitBg is kept for the continue button's thank-you state.
        Drawable cancelBg = new f_2()
                .m()
                .t(primaryColor)
                .b(20)
                .z(20).a();

        Drawable continueBg = new f_2()
                .m()
                .t(primaryColor)
                .c(20)
                .y(20).a();

        Drawable afterSumbitBg = new f_2()
                .m()
                .t(primaryColor)
                .c(20)
                .b(20).a();

        cancel.setBackground(cancelBg);
        continueButton.setBackground(continueBg);

        // Installed only after a successful send: one tap vibrates, closes the dialog and then
        // calls the activity's onBackPressed.
        final View.OnClickListener doneClickListener = v -> {
            Utils.vibrate(context, 100L);
            dialog.dismiss();
            context.onBackPressed();
        };

        // The dialog stays open on this tap; submitFeedback decides from the typed text whether to
        // send.
        continueButton.setOnClickListener(v -> submitFeedback(progressBar, context, feedback, courseId, item, classID, dialog, cancelRipple, emptyTextMsg, dialogText, continueButton, doneClickListener, afterSumbitBg, v));

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    public void submitFeedback(LinearLayout progressBar, Activity context, EditText feedback, String courseId, CatalogNode item, String classID, Dialog dialog, MaterialRippleLayout cancelRipple, LinearLayout emptyTextMsg, TextView dialogText, Button continueButton, View.OnClickListener doneClickListener, Drawable afterSumbitBg, View v) {
        makeVisible(progressBar);
        Utils.vibrate(context, 100L);
        // Writing the trimmed text back means an answer of only spaces shows as empty and fails
        // the length check, e.g. "  ok " is sent as "ok".
        String userAnswer = feedback.getText().toString().trim();
        feedback.setText(userAnswer);
        if (userAnswer.length() > 0) {
            hideKeyboard(context, feedback);
            // The report also carries the user's language from SharedPrefHelper; the views switch
            // to the thank-you state as soon as this call returns, without checking any result.
            ApiRequests.sendReportCourse(context,
                    courseId,
                    new SharedPrefHelper(context).getUserLanguage(),
                    item.getNodeId(),
                    userAnswer,
                    classID);
            // Only tap-outside dismissal is turned off; back-key cancel still follows the
            // cancelable flag.
            dialog.setCanceledOnTouchOutside(false);
            hide(cancelRipple);
            hide(feedback);
            hide(emptyTextMsg);
            dialogText.setText(R.string.coursefeedback_thank_you);
            continueButton.setText(R.string.continue_word);
            // Replacing the listener means a second tap runs doneClickListener instead of sending
            // another report.
            continueButton.setOnClickListener(doneClickListener);
            continueButton.setBackground(afterSumbitBg);
        }
        // Reached on both paths, so the progress bar shown at the top is hidden again before this
        // call returns.
        hide(progressBar);
    }

    private void hideKeyboard(Context context, EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
