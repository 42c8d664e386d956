/*
 * Lets a user type a feedback subject and message and send them with the current student's
 * details. onPrepareOptionsMenu attaches a listener, built from this fragment, to the send item.
 * sendFeedback checks that both fields are filled, sends the request, clears the fields and shows
 * the spinner. onMessageEvent shows a success dialog or a failure toast for the reply and hides
 * the spinner after any event.
 */
package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.dialog.DialogHelper;
import app.dialog.DialogManager;
import app.api.response.basic.ApiResponse;
import app.course.model4.Student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class FeedBackFragment extends BaseFragment {

    private final String tag = FeedBackFragment.class.getSimpleName();

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.contact_subject)
    EditText mEtSubject;
    @BindView(R.id.contact_message)
    EditText mEtMessage;
    private String userName;
    private String userEmail;

    public FeedBackFragment() {
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is returned unchanged, so binding and argument
        // reading happen only once.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_feedback, container, false);

        ButterKnife.bind(this, mView);
        setHasOptionsMenu(true);

        // Name and email are read only when arguments were supplied.
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
            userEmail = getArguments().getString("userEmail");
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This menu is expected to contain the sendMail item that onPrepareOptionsMenu looks up.
        inflater.inflate(R.menu.menu_contacts_send, menu);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(tag, "onMessageEvent: " + event.message);
        switch (event.message) {
            case RESPONSE_FEEDBACK:
                ApiResponse messageDeliverStatus = (ApiResponse) event.link;
                // The status is compared with "ok" ignoring case; on success the fields are
                // cleared again.
                if (messageDeliverStatus.getStatus().equalsIgnoreCase("ok")) {
                    String message = getString(R.string.message_sent_successfully);
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showSuccessfulDialog(getActivity(), message);
                    resetFields();
                } else {
                    Toast.makeText(getContext(), R.string.message_did_not_send, Toast.LENGTH_SHORT).show();
                }
                break;
            case RESPONSE_SERVER_ERROR:
                Toast.makeText(getContext(), R.string.message_did_not_send, Toast.LENGTH_SHORT).show();
                break;
            case IS_ACTIVE:
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
            default:
                break;
        }
        // Runs after every event, IS_ACTIVE and IS_STOP included, so any posted message hides the
        // spinner. On success, resetFields has just made it visible, and this line hides it again.
        makeGoneView(progressBar);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The listener is attached again each time the menu is prepared.
        menu.findItem(R.id.sendMail).setOnMenuItemClickListener(new FeedbackMenuItemClickListener(this));

        super.onPrepareOptionsMenu(menu);
    }

    final void sendFeedback() {
        // Only the first failing check is reported: an empty subject is reported before an empty
        // message.
        if (mEtSubject.getText().length() == 0) {
            String subjectEmptyMessage = getString(R.string.subject_is_empty);
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showAttentionDialog(getActivity(), subjectEmptyMessage, null);
        } else if (mEtMessage.getText().length() == 0) {
            String msgMessageEmpty = getString(R.string.body_message_is_empty);
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showAttentionDialog(getActivity(), msgMessageEmpty, null);
        } else {
            // Needs MainActivity.student and CourseItemFragment's static course id, title and
            // token to be set before sending.
            Student mStudent = MainActivity.student;
            ApiRequests.getFeedBack(getContext(), mStudent.getFirstName(),
                    mStudent.getLastName(), mStudent.getEmail(),
                    mEtMessage.getText().toString(), CourseItemFragment.courseId,
                    CourseItemFragment.descriptionTitle, CourseItemFragment.userToken,
                    mStudent.getUsername(), mStudent.getApiUsersId(), AppConfig.appName);

            // The fields are cleared and the spinner shown as soon as the request is made, before
            // any reply arrives.
            resetFields();
        }
    }

    private void resetFields() {
        mEtSubject.setText("");
        mEtMessage.setText("");
        makeVisibleView(progressBar);
    }
}
