/*
 * Turns a radio choice in the language dialog into a language code, stores it, and restarts the
 * main screen in that language. The languages array is matched to the radio group's children by
 * index, so child j must be the button for languages[j]. The code comes from comparing the label
 * with the app's English, Arabic and Spanish strings. A label that matches none of them leaves the
 * stored language unchanged. After storing, the dialog closes, the default Locale and the base
 * context's configuration are switched, and MainActivity is started while the current activity
 * finishes.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import android.content.Intent;
import android.content.res.Configuration;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.nadecation.R;

import java.util.Locale;
import java.util.Objects;

/**
 * Stores the chosen language and restarts the main activity with it.
 */
class LanguageCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SettingsFragment fragment;
    final String[] languages;
    final AlertDialog dialog;

    LanguageCheckListener(SettingsFragment fragment, String[] languages, AlertDialog dialog){
        this.fragment = fragment;
        this.languages = languages;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        try {
            // Index j walks both the labels and the group's children. If the group has fewer
            // children than labels, getChildAt returns null, and the resulting exception lands in
            // the catch below.
            for (int j = 0; j < languages.length; j++) {
                AppLog.logger.debug(SettingsFragment.TAG,"id= " + checkedId + " rad: " + radioGroup.getChildAt(j).getId() + "lang -> " + languages[j]);
                // A label counts only when its child is the checked one. For example, with
                // languages {English, Arabic} and the second button checked, "ar" is passed to
                // both setLanguage and saveLanguage.
                if (languages[j].equals(fragment.getString(R.string.english_lang)) && checkedId == ((RadioButton) radioGroup.getChildAt(j)).getId()) {
                    AppLog.logger.debug(SettingsFragment.TAG,"choosenPASS: " + languages[j]);
                    fragment.getSharedPrefHelper().setLanguage("en");
                    fragment.getSharedPrefHelper().saveLanguage("en");
                } else if (languages[j].equals(fragment.getString(R.string.arabic_lang)) && checkedId == ((RadioButton) radioGroup.getChildAt(j)).getId()) {
                    AppLog.logger.debug(SettingsFragment.TAG,"choosenPASS: " + languages[j]);
                    fragment.getSharedPrefHelper().setLanguage("ar");
                    fragment.getSharedPrefHelper().saveLanguage("ar");
                } else if (languages[j].equals(fragment.getString(R.string.spanish_lang)) && checkedId == ((RadioButton) radioGroup.getChildAt(j)).getId()) {
                    AppLog.logger.debug(SettingsFragment.TAG,"choosenPASS: " + languages[j]);
                    fragment.getSharedPrefHelper().setLanguage("es");
                    fragment.getSharedPrefHelper().saveLanguage("es");
                }
            }
        } catch (Exception e) {
            // Any failure, including a child that is not a RadioButton, falls back to English.
            AppLog.logger.debug(SettingsFragment.TAG,"Erros while setting the language, English was set by default: " + e);
            fragment.getSharedPrefHelper().setLanguage("en");
            fragment.getSharedPrefHelper().saveLanguage("en");
        }
        AppLog.logger.debug(SettingsFragment.TAG,"choosen: pref to use: " + fragment.getSharedPrefHelper().getLanguage());

        dialog.dismiss();
        // The locale is built from whatever the helper reports now, so an unmatched label keeps
        // the previously stored language.
        Locale locale = new Locale(fragment.getSharedPrefHelper().getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Throws NullPointerException when the fragment is no longer attached to an activity.
        Objects.requireNonNull(fragment.getActivity()).getBaseContext().getResources().updateConfiguration(config, fragment.getActivity().getBaseContext().getResources().getDisplayMetrics());
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        // Starting a fresh MainActivity and finishing this one rebuilds the screens with the new
        // resources.
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().finish();
    }
}
