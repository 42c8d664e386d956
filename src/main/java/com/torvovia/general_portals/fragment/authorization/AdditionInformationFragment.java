/*
 * Shows a notice after login and lets the user opt out of seeing it again. Creating the view
 * applies the portal colors and logo, shows the progress bar and requests localized strings. Those
 * strings come back as a RESPONSE_GET_MUI_STRINGS event whose JSON fills the HTML text and the
 * checkbox label. The OK button either posts GO_TO_MAIN_ACTIVITY at once or, if the checkbox is
 * ticked, first sends the opt-out request and waits for RESPONSE_DONT_SHOW_ADDITIONAL_INFO before
 * navigating. The arguments bundle received at creation is passed on unchanged with the navigation
 * event.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;
import app.api.ApiRequests;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionInformationFragment extends BaseFragment {
    private static final String TAG = "AdditionInformationFragment";
    /**
     * Arguments from creation. They are forwarded with every GO_TO_MAIN_ACTIVITY event and read
     * for "userId" when opting out. This stays null if the fragment was created without arguments.
     */
    private Bundle args;
    @BindView(R.id.textView)
    TextView mHtmlTV;
    @BindView(R.id.dontShowCheckBox)
    AppCompatCheckBox mDontShowCB;
    @BindView(R.id.ok_button)
    Button mOkBtn;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.logo_additional)
    ImageView mlogo_add;
    @BindView(R.id.constrain_main)
    ConstraintLayout constrainMain;

    @BindView(R.id.textView5)
    TextView mTextHeader;

    /**
     * Must run after binding because it touches bound views. The progress bar shown here is hidden
     * again by each response event handled in onMessageEvent.
     */
    private void init() {
        AppLog.Logger.info(TAG, "init");
        applyPortalColors();
        mProgressBar.setVisibility(View.VISIBLE);
        ApiRequests.getMuiString(getSharedPrefHelper().getLanguage(), "page", AppConfig.appKey);


    }
    /**
     * Each PortalConstants color string goes through Color.parseColor, which throws
     * IllegalArgumentException on an unparsable value. A malformed portal color therefore fails
     * here during view creation.
     */
    @SuppressLint("RestrictedApi")
    public void applyPortalColors() {
        constrainMain.setBackgroundColor(android.graphics.Color.parseColor(PortalConstants.backgroundColor));
        mHtmlTV.setTextColor(android.graphics.Color.parseColor(PortalConstants.textColor));
        mTextHeader.setTextColor(android.graphics.Color.parseColor(PortalConstants.textColor));
        mDontShowCB.setTextColor(android.graphics.Color.parseColor(PortalConstants.accentColor));
        mDontShowCB.setSupportButtonTintList(ColorStateList.valueOf(android.graphics.Color.parseColor(PortalConstants.accentColor)));
        mOkBtn.setTextColor(android.graphics.Color.parseColor(PortalConstants.textColor));

        // View.setBackgroundTintList exists from API 21. Older devices use the AppCompat support
        // tint instead, which needs the bound button to be an AppCompatButton at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mOkBtn.setBackgroundTintList(ColorStateList.valueOf(android.graphics.Color.parseColor(PortalConstants.buttonColor)));
            AppLog.Logger.debug("JC_login", "portalColors: it ENTER");
        }
        else {
            ((AppCompatButton) mOkBtn).setSupportBackgroundTintList(ColorStateList.valueOf(android.graphics.Color.parseColor(PortalConstants.buttonColor)));
        }

        // An empty logo URL falls back to the bundled drawable, while a non-empty one is loaded
        // asynchronously by Picasso into the image view.
        if (PortalConstants.logoUrl.isEmpty()){
            Picasso.get().load(R.drawable.logo2).into(mlogo_add);
        }else {
            Picasso.get().load(PortalConstants.logoUrl).into(mlogo_add);
        }

    }


    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view kept from an earlier call, so binding, argument reading and the strings
        // request in init happen only on the first call.
        if (mView != null)
            return mView;

        mView = inflater.inflate(R.layout.fragment_addition_information, container, false);
        ButterKnife.bind(this, mView);

        if (getArguments() != null)
            args = getArguments();

        init();

        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);
        switch (event.message) {
            case RESPONSE_GET_MUI_STRINGS:
                mProgressBar.setVisibility(View.GONE);
                ResponseBody body = (ResponseBody) event.link;
                    try {

                        // body.string() consumes the response stream, so the body can be read only
                        // once; an IOException here is only logged, like a JSON error.
                        JSONObject jsonObject = new JSONObject(body.string());

                        if (jsonObject.getJSONObject("response").getJSONObject("error") != null) {
                            AppLog.Logger.debug("JC_LOGIN", "onMessageEvent: somethig");
                            // Everything below reads from response.error: the alert's title
                            // becomes an h3 heading, its "0" entry is the notice body, and
                            // onlogin_alert_nomore becomes the checkbox label. A missing key
                            // throws JSONException, which leaves the texts as laid out and the
                            // progress bar already hidden.
                            jsonObject = jsonObject.getJSONObject("response").getJSONObject("error");
                            String titleHtml = "<h3>" + jsonObject.getJSONObject("onlogin_alert").getString("title") + "</h3><br>";
                            String noticeText = jsonObject.getJSONObject("onlogin_alert").getString("0");
                            // Below API 24 the single-argument Html.fromHtml is used. From API 24
                            // on, the flagged overload with FROM_HTML_MODE_COMPACT is used, which
                            // separates block elements with single line breaks.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                AppLog.Logger.debug("JC_LOGIN", "onMessageEvent: less");

                                mHtmlTV.setText(Html.fromHtml(titleHtml + noticeText));
                            } else {
                                AppLog.Logger.debug("JC_LOGIN", "onMessageEvent: great");
                                mHtmlTV.setText(Html.fromHtml(titleHtml + noticeText, Html.FROM_HTML_MODE_COMPACT));
                            }
                            mDontShowCB.setText(jsonObject.getString("onlogin_alert_nomore"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                break;
                // A server error only hides the progress bar, leaving the user on this screen to
                // press OK again.
                case RESPONSE_SERVER_ERROR:
                mProgressBar.setVisibility(View.GONE);
                break;
            // Reached after the opt-out request from onOkBtClick succeeds; navigation then
            // proceeds with the same arguments the fragment received.
            case RESPONSE_DONT_SHOW_ADDITIONAL_INFO:
                mProgressBar.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, args));
                break;
        }
    }

    @OnClick(R.id.ok_button)
    public void onOkBtClick() {
        AppLog.Logger.info(TAG, "onOkBtClick");
        // If ticked, show progress and wait for RESPONSE_DONT_SHOW_ADDITIONAL_INFO before leaving.
        // If unticked, navigate immediately without contacting the server.
        if (mDontShowCB.isChecked()) {
            mProgressBar.setVisibility(View.VISIBLE);
            ApiRequests.sendDontShowAdditionalInfo(args.getString("userId"));
        } else
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MAIN_ACTIVITY, args));
    }

    @Override
    public void onPause() {
        // IS_STOP carries this fragment's tag and is posted before unregistering. After that,
        // response events no longer reach this fragment, so a reply arriving while paused is not
        // handled here.
        EventBus.getDefault().post(new MessageEvent(Messages.IS_STOP, getTag()));
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
