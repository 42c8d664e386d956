/*
 * Builds and shows the app's pop-up dialogs: attention, confirm and delete, update, touch-sensor
 * and printer dialogs, two static alerts, and toolbar and language menus pinned to a screen edge.
 * Each show method inflates a layout into a new untitled Dialog, finds its views by id, tints
 * buttons and titles from colour strings in PortalConstants, wires click handlers and shows it.
 * Dialogs stored in the dialog field can be closed later through dismiss(), which acts on the
 * latest of them. The menus keep their own local dialog and close themselves. Menu choices go out
 * as MessageEvent posts on the default EventBus or through callbacks.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.log.AppLog;

import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DialogHelper {
    private static final String TAG = "DialogHelper";
    /**
     * Holds the dialog most recently built by showTwoButtonDialog, showUpdateDialog,
     * showAttentionDialog, showConfirmDeleteDialog, showTouchSensorDialog or showPrinterDialog.
     * Each of these replaces it, so dismiss() reaches only the newest one. The menu methods never
     * set it.
     */
    Dialog dialog;

    /**
     * Passed with this helper into the button click listeners, which receive it as the action to
     * run.
     */
    public interface ActionCallback {
        void onAction();
    }

    // TWO BUTTON DIALOG
    public void showTwoButtonDialog(Context c,String title,ActionCallback callback) {
        // Overwrites the shared field, so any dialog built earlier by a field-based method can no
        // longer be reached through dismiss().
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_attention_two_button);
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelling back on, so after this call
        // the back key and outside taps can close the dialog despite the setCancelable(false) just
        // above. The same pair appears in the other attention-style dialogs.
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView mainTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView description = dialog.findViewById(R.id.tvTextOfDialog);
        // The title argument is shown in the body text view. The title view keeps the text from
        // the layout and is only recoloured below.
        description.setText(title);
        Button exit = dialog.findViewById(R.id.btnButtonOfDialog);
        // The confirm button goes to ActionDismissAltClickListener and the cancel view to
        // DismissClickListener. Both are given this helper so they can reach its state.
        exit.setOnClickListener(new ActionDismissAltClickListener(this, callback));
        View cancelButton = dialog.findViewById(R.id.cancel_button_id);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        // Color.parseColor throws IllegalArgumentException on a malformed string, and nothing
        // catches it here, so a bad constant stops the method before dialog.show().
        exit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        exit.setTextColor(Color.parseColor(PortalConstants.textColor));
        int titleColor = Color.parseColor(PortalConstants.warningColor);
        mainTitle.setTextColor(titleColor);
        dialog.show();
    }

    /**
     * Both cancel flags are false and the button only starts an activity, so this dialog stays on
     * screen until dismiss() is called.
     */
    public void showUpdateDialog(Context c) {
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.item_dialog_update);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        SharedPrefHelper sp = new SharedPrefHelper(c);
        TextView textview = dialog.findViewById(R.id.myTitle);
        Button mybtn = dialog.findViewById(R.id.myButton);
        ImageView confLogo = dialog.findViewById(R.id.myLogo);
        textview.setTextColor(Color.parseColor(PortalConstants.grayColor));
        mybtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        //portal logo displayed
        try {
            // With an empty icon name Picasso is skipped and the image from the layout stays.
            // Otherwise logo2 shows until the download finishes.
            if (!PortalConstants.appIconName.isEmpty()) {
                Picasso.get().load(PortalConstants.appIconName).placeholder(R.drawable.logo2).into(confLogo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mybtn.setTextColor(Color.parseColor(PortalConstants.textColor));
        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        appIntent.setData(Uri.parse("https://".concat(AppConfig.appName).concat(".learning-portal.example/").concat(sp.getUserLanguage()).concat("/mobileapp/android")));
        mybtn.setOnClickListener(v -> {
            try {
                // A failed launch, such as no app to handle the VIEW intent, is printed and
                // swallowed, and the dialog stays open.
                c.startActivity(appIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    //--- SCORM ADVICE
    public static void showScormAlert(View v) {
        // Static, so it needs only a view to supply the context. The OK button is handled by
        // DialogDismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                .setMessage(v.getContext().getString(R.string.scorm_alert_dialog))
                .setPositiveButton(v.getResources().getString(R.string.ok), new DialogDismissListener());
        builder.create();
        builder.show();
    }

    //ATTENTION DIALOG
    public void showAttentionDialog(Context c,String title,ActionCallback callback) {
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_attention);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView mainTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView description = dialog.findViewById(R.id.tvTextOfDialog);
        description.setText(title);
        Button exit = dialog.findViewById(R.id.btnButtonOfDialog);
        exit.setOnClickListener(new ActionDismissClickListener(this, callback));
        exit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        exit.setTextColor(Color.parseColor(PortalConstants.textColor));
        int titleColor = Color.parseColor(PortalConstants.warningColor);
        mainTitle.setTextColor(titleColor);
        dialog.show();
    }

    //CONFIRM DELETE DIALOG
    public interface CheckCallback {
        /**
         * The confirm listener is given the checkbox view and passes a boolean to this method.
         */
        void onCheck(boolean erase);
    }

    public void showConfirmDeleteDialog(Context c,String title, boolean checkbox,CheckCallback callback) {
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confrim_delete_chosen_course);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView description = dialog.findViewById(R.id.tvTextOfDialog);
        description.setText(title);
        CheckBox checkBox = dialog.findViewById(androidx.appcompat.R.id.checkbox);
        // GONE removes the checkbox from the layout entirely instead of leaving an empty gap.
        checkBox.setVisibility(checkbox ? View.VISIBLE : View.GONE);
        View exit = dialog.findViewById(R.id.btnButtonOfDialog);
        // The confirm view's click goes to CheckboxConfirmClickListener, given this helper, the
        // callback and the checkbox. The cancel view's click goes to CloseClickListener.
        exit.setOnClickListener(new CheckboxConfirmClickListener(this, callback, checkBox));
        View cancelButton = dialog.findViewById(R.id.cancel_button_id);
        cancelButton.setOnClickListener(new CloseClickListener(this));
        dialog.show();

    }

    /// NOT VIDEO LESSON ADVICE
    public static void showNotVideoAlert(View v) {
        // Same pattern as showScormAlert, with another message and DialogDismissAltListener on OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                .setMessage(v.getContext().getString(R.string.not_video_type_lesson_alert_dialog))
                .setPositiveButton(v.getResources().getString(R.string.ok), new DialogDismissAltListener());
        builder.create();
        builder.show();
    }

    public void dismiss() {
        // Null until one of the field-based show methods has run, in which case nothing happens.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    ///// TOUCH SENSOR DIALOG
    public void showTouchSensorDialog(Context c, ActionCallback callback) {
        // Has no body text to set. It only tints its single button and sends its click to
        // ActionDismissThirdClickListener.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_touch_sensor);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        Button myButton = dialog.findViewById(R.id.btnButtonOfDialog);
        myButton.setOnClickListener(new ActionDismissThirdClickListener(this, callback));
        myButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        myButton.setTextColor(Color.parseColor(PortalConstants.textColor));
        dialog.show();
    }

    /**
     * text and icon are resource ids for the single action row. message1 and messBundle make up
     * the event posted when that row is tapped. Uses a local dialog, so dismiss() does not reach
     * it.
     */
    public void showToolbarSubmenu(Context context,Messages message1,Bundle messBundle,int text, int icon, String layout_size) {
        final Dialog dialog1 = new Dialog(context);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(true);
        dialog1.setContentView(R.layout.dialog_toolbar_submenu);
        dialog1.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        LinearLayout layout_home = dialog1.findViewById(R.id.action_home);
        LinearLayout layout_cancel = dialog1.findViewById(R.id.action_cancel);
        //assigning TextViews for each menu element
        TextView textViewHome = dialog1.findViewById(R.id.text_home);
        TextView textViewCancel = dialog1.findViewById(R.id.text_cancel);
        //assigning ImageViews for each menu element
        ImageView imageViewHome = dialog1.findViewById(R.id.icon_home);
        ImageView imageViewCancel = dialog1.findViewById(R.id.icon_cancel);
        //changing each text and image to black
        textViewCancel.setTextColor(Color.BLACK);
        imageViewCancel.setColorFilter(Color.BLACK);
        imageViewHome.setColorFilter(Color.BLACK);
        textViewHome.setTextColor(Color.BLACK);
        // Only the action row's icon is replaced; the cancel row keeps the icon from the layout.
        imageViewHome.setImageResource(icon);
        //Sets value to each text view from corresponding labels
        textViewHome.setText(context.getResources().getText(text));
        layout_home.setOnClickListener(v -> {
            // Subscribers of the default EventBus get the message and bundle. The menu closes
            // right after posting.
            EventBus.getDefault().post(new MessageEvent(message1, messBundle));
            //Dismiss
            dialog1.dismiss();
        });
        layout_cancel.setOnClickListener(v -> dialog1.dismiss());
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        SharedPrefHelper sp = new SharedPrefHelper(context);
        // When the stored language is "ar" the menu is placed at the top-start corner; for any
        // other language it goes to the top-end corner.
        if (sp.getUserLanguage().equals("ar")) {
            wlp.gravity = Gravity.START | Gravity.TOP;
        } else {
            wlp.gravity = Gravity.END | Gravity.TOP;
        }
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the menu undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog1.show();
    }

    /**
     * Two-action form of showToolbarSubmenu. Each Pair's first value belongs to the home row and
     * its second value to the second row. icons.first sets the home icon.
     */
    public void showDualToolbarSubmenu(Context context, Pair<Messages,Messages> messages, Pair<Bundle,Bundle> bundles,Pair<Integer,Integer> texts, Pair<Integer,Integer> icons) {
        final Dialog dialog1 = new Dialog(context);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(true);
        dialog1.setContentView(R.layout.dialog_toolbar_submenu_dual);
        dialog1.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        LinearLayout layout_home = dialog1.findViewById(R.id.action_home);
        LinearLayout layout_second = dialog1.findViewById(R.id.action_second);
        LinearLayout layout_cancel = dialog1.findViewById(R.id.action_cancel);
        //assigning TextViews for each menu element
        TextView textViewHome = dialog1.findViewById(R.id.text_home);
        TextView textViewSecond = dialog1.findViewById(R.id.text_second);
        TextView textViewCancel = dialog1.findViewById(R.id.text_cancel);
        //assigning ImageViews for each menu element
        ImageView imageViewHome = dialog1.findViewById(R.id.icon_home);
        ImageView imageViewSecond = dialog1.findViewById(R.id.icon_second);
        ImageView imageViewCancel = dialog1.findViewById(R.id.icon_cancel);
        //changing each text and image to black
        textViewCancel.setTextColor(Color.BLACK);
        imageViewCancel.setColorFilter(Color.BLACK);
        textViewSecond.setTextColor(Color.BLACK);
        imageViewSecond.setColorFilter(Color.BLACK);
        imageViewHome.setColorFilter(Color.BLACK);
        textViewHome.setTextColor(Color.BLACK);
        imageViewHome.setImageResource(icons.first);
        //Sets value to each text view from corresponding labels
        textViewHome.setText(context.getResources().getText(texts.first));
        textViewSecond.setText(context.getResources().getText(texts.second));
        layout_home.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent(messages.first, bundles.first));
            //Dismiss
            dialog1.dismiss();
        });
        layout_second.setOnClickListener(v -> {
            // Same flow as the home row, using the second message and bundle.
            EventBus.getDefault().post(new MessageEvent(messages.second, bundles.second));
            //Dismiss
            dialog1.dismiss();
        });
        layout_cancel.setOnClickListener(v -> dialog1.dismiss());
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        SharedPrefHelper sp = new SharedPrefHelper(context);
        if (sp.getUserLanguage().equals("ar")) {
            wlp.gravity = Gravity.START | Gravity.TOP;
        } else {
            wlp.gravity = Gravity.END | Gravity.TOP;
        }
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog1.show();
    }

    /**
     * Lists the current language first, as a disabled card, and then every other available
     * language as a tappable card. The popup is placed in the screen half nearest clickedView.
     * listener is notified after a language is picked or when the menu is cancelled.
     */
    public void showLanguageMenu(Activity act, Set<String> avLangSet, SharedPrefHelper sharedPrefHelper, View clickedView, Pair<String, Bundle> langLayout, LoginActivity.OnLogoutCallback listener) {
        final Dialog dialog1 = new Dialog(act);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(true);
        dialog1.setContentView(R.layout.dialog_language_submenu);
        dialog1.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_no_corners_bg);
        LinearLayout linearLanguages = dialog1.findViewById(R.id.linearLanguages);
        TextView current_lang = dialog1.findViewById(R.id.currentLang);
        current_lang.setText(Utils.languageCodeToName(sharedPrefHelper.getUserLanguage(), act));
        // This layout is only a parent for inflation so the card's layout params resolve. With
        // attachToRoot false the cards are never added to it.
        ConstraintLayout cL = new ConstraintLayout(act);
        //Añadir el idioma actual en primer lugar
        CardView new_card = (CardView) LayoutInflater.from(act).inflate(R.layout.item_language_card, cL, false);
        TextView tv_card = new_card.findViewById(R.id.tvLang);
        String currLang = Utils.languageCodeToName(sharedPrefHelper.getUserLanguage(), act);
        // When the stored code maps to no name, no current-language card is added and only a log
        // line is written.
        if (!currLang.equals("")) {
            tv_card.setText(currLang);
            tv_card.setTextColor(act.getResources().getColor(R.color.multiLang_selected_txt_color));
            tv_card.setBackgroundColor(act.getResources().getColor(R.color.multiLang_selected_color));
            // The card and its first child are both disabled, so the current language cannot be
            // picked again.
            new_card.setEnabled(false);
            new_card.getChildAt(0).setEnabled(false);
            linearLanguages.addView(new_card);
        } else {
            AppLog.Logger.log(TAG, "current not works: " + currLang);
        }
        //Show languages except current
        for (String lang : avLangSet) {
            // avLangSet holds display names. Each is turned back into a code so it can be compared
            // with the stored code, and the current language is skipped.
            String langCode = Utils.languageNameToCode(lang, act);
            if (!langCode.equals(sharedPrefHelper.getUserLanguage())) {
                new_card = (CardView) LayoutInflater.from(act).inflate(R.layout.item_language_card, cL, false);
                tv_card = new_card.findViewById(R.id.tvLang);
                // Entries whose name maps to an empty code, or whose card lacks tvLang, are left
                // out of the list.
                if (tv_card != null && !langCode.equals("")) {
                    tv_card.setText(Utils.languageCodeToName(langCode, act));
                    // Closes the menu before changing the language, then notifies listener.
                    // dismiss() does not fire the cancel listener, so listener runs only once per
                    // pick.
                    tv_card.setOnClickListener(v -> {
                        AppLog.Logger.log("click", "my lang selected was: " + langCode);
                        dialog1.dismiss();
                        Utils.changeLanguage(langCode, act, sharedPrefHelper, langLayout);
                        if (listener != null) {
                            listener.onLogout();
                        }
                    });
                    linearLanguages.addView(new_card);
                }
            }
        }

        // Covers closing by back key or outside tap, so listener runs whether or not a language
        // was chosen.
        dialog1.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onLogout();
            }
        });

        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        //Determinar posición del botón pulsado: izquierda, derecha, arriba o abajo
        int xPos = 0;
        int yPos = 0;
        //Obtenemos tamaño de pantalla
        int ancho = Utils.getScreenWidth();
        int alto = Utils.getScreenHeight();
        int[] location = new int[2];
        // Fills location with the on-screen x and y of the clicked view's top-left corner.
        clickedView.getLocationOnScreen(location);
        //Obtenemos posición de referencia (en xPos e yPos)
        xPos = location[0];
        yPos = location[1];
        //Otorgamos posición al pop-up dependiendo de la posición del botón (posición mitad derecha-izquierda)
        AppLog.Logger.log(TAG, "xPos/yPos/ancho/alto: " + xPos + "/" + yPos + "/" + ancho + "/" + alto);
        // For example, on a 1080-pixel-wide screen a button at x 900 is past 540, so the menu is
        // anchored to the end side; a button at x 100 gives START.
        if (xPos > ancho / 2) {
            wlp.gravity = Gravity.END;
        } else {
            wlp.gravity = Gravity.START;
        }
        if (yPos > alto / 2) {
            wlp.gravity = wlp.gravity | Gravity.BOTTOM;
            // In the lower half the menu is anchored to the bottom and shifted by the button
            // height, the list height and the dimension. For example, with 120, 300 and 20 pixels,
            // y grows by 440.
            wlp.y = wlp.y + clickedView.getHeight() + linearLanguages.getHeight() + act.getResources().getDimensionPixelSize(R.dimen.multilanguage_dimen);
        } else {
            wlp.gravity = wlp.gravity | Gravity.TOP;
            // In the upper half y is reduced by button height minus list height plus the
            // dimension. With 120, 300 and 20 pixels that is -160, so y grows by 160.
            wlp.y = wlp.y - (clickedView.getHeight() - linearLanguages.getHeight() + act.getResources().getDimensionPixelSize(R.dimen.multilanguage_dimen));
        }
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog1.show();
    }
    ///// PRINTER DIALOG
    public void showPrinterDialog(Context c, String url) {
        // Loads url into the layout's WebView so the page can be previewed and then printed
        // through Utils.printWebView.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_printer);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        WebView webView = dialog.findViewById(R.id.myWebView);
        Button printButton = dialog.findViewById(R.id.btnButtonOfDialog);
        // Setup web view settings for page fit into WebView
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on so pages that build their content with scripts still
        // render.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Overview mode with a wide viewport scales the page to the dialog's width. Pinch zoom
        // works while the on-screen zoom buttons stay hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Page events go to WebChromeHandler and LoadCompleteWebClient, both given this helper.
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new LoadCompleteWebClient(this));
        // Load url into the web view
        webView.loadUrl(url);
        // Prints the WebView as it is loaded at the moment of the click, then closes the dialog.
        // The dismiss reads the field when clicked, so it closes whichever dialog the field holds
        // then.
        printButton.setOnClickListener(v -> {
            Utils.printWebView(webView, c);
            dialog.dismiss();
        });
        View cancelButton = dialog.findViewById(R.id.cancel_button_id);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        printButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        printButton.setTextColor(Color.parseColor(PortalConstants.textColor));
        dialog.show();
    }}
