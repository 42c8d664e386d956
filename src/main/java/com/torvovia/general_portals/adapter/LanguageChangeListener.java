/*
 * Applies a language choice from a radio group in a settings dialog. Label i of languages is
 * paired with radio child i. When the checked id matches that child and the label equals one of
 * three known language strings, the matching code goes into adapter.values[11] and the displayed
 * value of the first child of parent 1 is replaced. Afterwards an account update event is posted,
 * that child row is refreshed and the dialog closes, whether or not a match was found.
 */
package com.torvovia.general_portals.adapter;

import app.core.log.AppLog;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;

class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SettingsAdapter adapter;
    final String[] languages;
    final AlertDialog dialog;

    LanguageChangeListener(SettingsAdapter adapter, String[] languages, AlertDialog dialog) {
        this.adapter = adapter;
        this.languages = languages;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        try {
            // Example: with languages holding the English and Arabic labels and the second button
            // checked, only i = 1 matches, storing "ar".
            for (int i = 0; i < languages.length; i++) {

                AppLog.Logger.log("MyAccountSettingsAdapte", "id= " + checkedId + " rad: " + group.getChildAt(i).getId() + "lang -> " + languages[i]);

                if (languages[i].equals(adapter.context.getString(R.string.english_lang)) && checkedId == ((RadioButton) group.getChildAt(i)).getId()) {

                    AppLog.Logger.log("MyAccountSettingsAdapte", "choosenPASS: " + languages[i]);

                    adapter.values[11] = "en";

                    adapter.getParentList().get(1).getChildList().get(0).setValue(adapter.context.getString(R.string.english));

                } else if (languages[i].equals(adapter.context.getString(R.string.arabic_lang)) && checkedId == ((RadioButton) group.getChildAt(i)).getId()) {

                    AppLog.Logger.log("MyAccountSettingsAdapte", "choosenPASS: " + languages[i]);

                    adapter.values[11] = "ar";

                    adapter.getParentList().get(1).getChildList().get(0).setValue(adapter.context.getString(R.string.arabic));

                } else if (languages[i].equals(adapter.context.getString(R.string.spanish_lang)) && checkedId == ((RadioButton) group.getChildAt(i)).getId()) {
                    AppLog.Logger.log("MyAccountSettingsAdapte", "choosenPASS: " + languages[i]);

                    adapter.values[11] = "es";

                    adapter.getParentList().get(1).getChildList().get(0).setValue(adapter.context.getString(R.string.spanish));

                }
            }
        } catch (Exception e) {
            // Any exception in the loop, such as a null child when there are fewer radio buttons
            // than labels, ends the loop early but still lets the event, refresh and dismiss below
            // run.
            AppLog.Logger.log("MyAccountSettingsAdapte", "Erros while setting the language, English was set by default: " + e);
        }

        EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_MY_ACCOUNT, null));

        adapter.notifyChildChanged(1, 0);
        dialog.dismiss();
    }
}
