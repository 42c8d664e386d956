/*
 * Collects account details and a new password on a user's first login and submits them. On
 * creation it fills the username, plus any name and email from the serialized user data in the
 * arguments, and requests viewership rights. The reply to that request decides whether the
 * national ID field is shown. Tapping send checks that required fields are filled and the two
 * passwords match before calling the first-login API. The RESPONSE_FIRST_LOGIN event then picks
 * the next screen from the user data, and the back button returns to the login screen.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.course.model4.Student;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstLoginFragment extends BaseFragment {
    private static final String TAG = "FirstLoginFragment";
    @BindView(R.id.flf_username)
    EditText mUsernameET;
    @BindView(R.id.flf_new_password)
    EditText mNewPasswordET;
    @BindView(R.id.flf_confirm_password)
    EditText mConfirmPasswordET;
    @BindView(R.id.flf_first_name)
    EditText mFirstNameET;
    @BindView(R.id.flf_last_name)
    EditText mLastNameET;
    @BindView(R.id.flf_email)
    EditText mEmailET;
    @BindView(R.id.flf_national_id_layout)
    View mNationalIdView;
    @BindView(R.id.flf_national_id)
    EditText mNationalIdET;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sendMail)
    TextView send;

    private Bundle args;
    /**
     * Set from the viewership-rights reply. It only drives the national ID field's visibility,
     * which validate and the send handler read instead of this flag.
     */
    private boolean nationalIdRequired = false;

    /**
     * Returns false at the first empty required field; the username is not checked. The national
     * ID counts only while its layout is visible. With the layout gone and the ID empty the result
     * is still true, but with it visible and empty the result is false.
     */
    private boolean validate() {
        AppLog.Logger.info(TAG, "validate");
        if (mNewPasswordET.getText().length() == 0)
            return false;
        if (mConfirmPasswordET.getText().length() == 0)
            return false;
        if (mFirstNameET.getText().length() == 0)
            return false;
        if (mLastNameET.getText().length() == 0)
            return false;
        if (mEmailET.getText().length() == 0)
            return false;
        return mNationalIdView.getVisibility() != View.VISIBLE || mNationalIdET.getText().length() != 0;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null)
            return mView;

        mView = inflater.inflate(R.layout.fragment_first_login, container, false);
        ButterKnife.bind(this, mView);

        if (getArguments() != null) {
            args = getArguments();
            // The username comes from the arguments and is submitted as it appears in the field.
            mUsernameET.setText(args.getString("userName"));
            ApiRequests.getViewershipRights(getActivity(), args.getString("accountId"),
                    args.getString("userToken"), args.getString("userToken"));
            // Gson turns the user_data JSON into a Student to prefill name and email. A missing
            // user_data yields null and leaves those fields empty.
            Student student = new Gson().fromJson(args.getString("user_data"), Student.class);
            if (student != null) {
                mFirstNameET.setText(student.getFirstName());
                mLastNameET.setText(student.getLastName());
                mEmailET.setText(student.getEmail());
            }
        }
        // The toolbar color is applied even when no arguments were given; parseColor throws on an
        // unparsable value.
        toolbar.setBackgroundColor(Color.parseColor(PortalConstants.toolbarColor));


        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);
        switch (event.message) {
            case RESPONSE_FIRST_LOGIN:
                try {
                    // A missing user_data parses as an empty object whose isNotice is null, so
                    // navigation falls through to the main activity.
                    JSONObject jsonObject = new JSONObject(args.getString("user_data", "{}"));
                    // The additional-info screen is chosen only when PortalConstants.isDebugMode
                    // is true and isNotice equals 1. An isNotice of 0, a missing key or debug mode
                    // off all lead to the main activity.
                    if (PortalConstants.isDebugMode && !jsonObject.isNull("isNotice"))
                        if (jsonObject.getInt("isNotice") == 1)
                            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_ADDITIONAL_INFO_FRAGMENT, args));
                        else
                            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, args));
                    else
                        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, args));
                } catch (JSONException e) {
                    // A non-numeric isNotice or malformed user_data still navigates to the main
                    // activity rather than leaving the user here.
                    e.printStackTrace();
                    EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, args));
                }
                break;
            case RESPONSE_GET_VIEWERSHIP_RIGHT:
                ResponseBody body = (ResponseBody) event.link;
                try {
                    JSONObject jsonObject = new JSONObject(body.string());
                    // On a parse or read failure the flag keeps its previous value, false unless
                    // an earlier reply set it, and the field visibility below follows that value.
                    jsonObject = jsonObject.getJSONObject("response");
                    nationalIdRequired = jsonObject.getBoolean("required_national_id");
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
                if (nationalIdRequired) mNationalIdView.setVisibility(View.VISIBLE);
                else mNationalIdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().post(new MessageEvent(Messages.IS_STOP, getTag()));
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Both ids share one handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.sendMail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back navigation carries no arguments.
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_LOGIN_FRAGMENT, null));
                break;
            case R.id.sendMail:
                if (validate()) {
                    // Passwords are compared only after every required field is filled, so the
                    // mismatch message never replaces the fill-out message.
                    if (!mNewPasswordET.getText().toString().equals(mConfirmPasswordET.getText().toString()))
                        Toast.makeText(getActivity(), getString(R.string.password_do_not_match), Toast.LENGTH_SHORT).show();
                    else {

                        // The national ID is sent as null when its field is hidden, so any text
                        // left in it is not submitted.
                        ApiRequests.firstLoginRequest(
                                args.getString("userToken"),
                                mUsernameET.getText().toString(),
                                mEmailET.getText().toString(),
                                mFirstNameET.getText().toString(),
                                mLastNameET.getText().toString(),
                                mNewPasswordET.getText().toString(),
                                mNationalIdView.getVisibility() == View.VISIBLE ? mNationalIdET.getText().toString() : null
                        );
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.fill_out_all_field), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
