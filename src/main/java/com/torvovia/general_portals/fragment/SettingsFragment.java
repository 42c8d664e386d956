/*
 * Settings screen showing the user's language, the app version and the offline state. The offline
 * label, the switch and LibraryFragment.mode are all derived from the static
 * PortalConstants.isCourseAssigned by refreshSettingsView, which runs after the first build, on
 * IS_ACTIVE and DIALOG_CLOSED events and after each offline toggle. onOfflineClick flips that
 * flag, and showLanguageDialog lists PortalConstants.languageNames as radio buttons whose
 * selection goes to LanguageCheckListener.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * This is a Fragment where user can select the language from the list of available
 * languages and toggle the offline setting.
 */
public class SettingsFragment extends BaseFragment {

    @BindView(R.id.textRight)
    TextView rightTV;
    @BindView(R.id.textRight2)
    TextView rightTV2;
    @BindView(R.id.textRight3)
    TextView rightTV3;
    @BindView(R.id.linearOffline)
    LinearLayout linearOffline;
    @BindView(R.id.switch_settings)
    SwitchCompat switchSettings;
    private int selectedIndex = 0;
    static final String TAG = "SettingsFragment";
    private SharedPrefHelper prefHelper;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view already built is returned as is, so binding and the label setup below happen once
        // per mView.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, mView);


        prefHelper = getSharedPrefHelper();
        // Language codes map to labels: "en" English, "ar" Arabic, "es" Spanish; any other code
        // leaves the layout's own text.
        if (getSharedPrefHelper().getUserLanguage().equals("en")) {
            rightTV.setText(getString(R.string.english_lang));
        } else if (getSharedPrefHelper().getUserLanguage().equals("ar")) {
            rightTV.setText(getString(R.string.arabic_lang));
        } else if (getSharedPrefHelper().getUserLanguage().equals("es")) {
            rightTV.setText(getString(R.string.spanish_lang));
        }

        String tmpVersion;
        // The version key is shown unchanged when it equals the version string resource; otherwise
        // its first character is dropped, e.g. "v2.0" would show as "2.0".
        tmpVersion = PortalConstants.versionKey.equals(getString(R.string.version)) ? PortalConstants.versionKey :
                PortalConstants.versionKey.substring(1);
        rightTV2.setText(tmpVersion);
        // The offline row is shown only when isStbTitleView is set.
        linearOffline.setVisibility(PortalConstants.isStbTitleView ? View.VISIBLE : View.GONE);

        refreshSettingsView();


        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent message) {

        AppLog.Logger.debug(TAG, "onMessageEvent: " + message.message);
        switch (message.message) {

            case IS_ACTIVE:
                // Refreshing on reactivation re-reads isCourseAssigned, a public static flag that
                // other code can change.
                refreshSettingsView();
                MainActivity.currentScreen = AppState.SETTINGS;
                break;

            case DIALOG_CLOSED:
                refreshSettingsView();
                break;

        }

    }


    private void refreshSettingsView() {
        // The label shows the flag as the text "true" or "false", red when true.
        rightTV3.setText(String.valueOf(PortalConstants.isCourseAssigned));
        rightTV3.setTextColor(PortalConstants.isCourseAssigned ? Color.RED : Color.BLACK);

        switchSettings.setChecked(PortalConstants.isCourseAssigned);
        switchSettings.setTrackTintList(ColorStateList.valueOf(PortalConstants.isCourseAssigned ? Color.parseColor(PortalConstants.grayColor) : Color.GRAY));
        // Tapping the switch also goes to onOfflineClick; e.g. with the flag false, a tap flips it
        // to true and the refresh sets the switch checked to match. The listener is set again on
        // each refresh, replacing the previous one.
        switchSettings.setOnClickListener(v -> onOfflineClick());

        // Offline mode needs both flags: with isStbTitleView false the library stays online even
        // when isCourseAssigned is true.
        LibraryFragment.mode = (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) ? LibraryFragment.MODE_OFFLINE : LibraryFragment.MODE_ONLINE;
    }


    @OnClick(R.id.textRight)
    public void onLangClick() {
        showLanguageDialog();
    }

    @OnClick(R.id.textRight3)
    public void onOfflineClick() {

        PortalConstants.isCourseAssigned = !PortalConstants.isCourseAssigned;
        // Only the change from on to off pushes offline info, using userId, accountId and
        // userToken from MainActivity.userData.
        if (!PortalConstants.isCourseAssigned) {
            BaseActivity.updaterOfOfflineInfo(Objects.requireNonNull(getContext()), MainActivity.userData.getString("userId"),
                    MainActivity.userData.getString("accountId"),
                    MainActivity.userData.getString("userToken"));
        }
        // requireNonNull throws NullPointerException if the fragment has no context, e.g. after it
        // is detached.
        Utils.vibrate(Objects.requireNonNull(getContext()), 100L);
        // Refresh so the label, switch and library mode match the new flag value.
        refreshSettingsView();
    }


    /*
    Method to invokes a Dialog	and display the list of available languages, with a "Radio Button" to select one.
     */
    private void showLanguageDialog() {
        // A throwaway parent lets inflate resolve the layout's root parameters without attaching
        // the view to anything.
        ConstraintLayout parent = new ConstraintLayout(getContext());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View dialogView = inflater.inflate(R.layout.dialog_settings_language, parent, false);

        final String[] languageNames = PortalConstants.languageNames;
        AppLog.Logger.info("mChooseCats", "mChooseCats " + languageNames.toString());

        // requireNonNull throws if the fragment is not attached to an activity.
        final AlertDialog.Builder builderDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        builderDialog.setView(dialogView);
        final AlertDialog dialog = builderDialog.create();


        Button buttonLeft = dialogView.findViewById(R.id.cancel);
        // Cancel gets a DialogDismissListener holding this dialog.
        buttonLeft.setOnClickListener(new DialogDismissListener(this, dialog));

        String lang = getSharedPrefHelper().getUserLanguage();

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        // One radio button is added per language name, so child index i matches languageNames[i].
        for (int i = 0; i < languageNames.length; i++) {
            // Each button uses the Material radio button style with the gray tint from
            // PortalConstants.
            RadioButton radioButton = new AppCompatRadioButton(getActivity(), null, com.google.android.material.R.attr.radioButtonStyle);
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            radioButton.setText(languageNames[i]);
            if (radioGroup != null) {
                radioGroup.addView(radioButton);
            }


        }


        // The current language is checked before the change listener is attached below, so this
        // initial check does not reach LanguageCheckListener.
        try {
            for (int i = 0; i < languageNames.length; i++) {
                AppLog.Logger.debug(TAG, "mChooseCats[i] " + languageNames[i]);
                AppLog.Logger.debug(TAG, "lang " + lang);

                // A button is checked when its name equals the localized label for the stored
                // code; e.g. with lang "ar", the index whose name matches arabic_lang is checked.
                if (languageNames[i].equals(getString(R.string.english_lang)) && lang.equals("en")) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                    rb.setChecked(true);
                } else if (languageNames[i].equals(getString(R.string.arabic_lang)) && lang.equals("ar")) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                    rb.setChecked(true);
                } else if (languageNames[i].equals(getString(R.string.spanish_lang)) && lang.equals("es")) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                    rb.setChecked(true);
                }
            }
        } catch (NullPointerException e) {
            AppLog.Logger.debug(TAG, "Error al seleccionar lenguaje: " + e);
        }

        /*
		Listen RadioButton click events
		 */
        radioGroup.setOnCheckedChangeListener(new LanguageCheckListener(this, languageNames, dialog));


        dialog.show();
    }


}
