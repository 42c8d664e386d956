/*
 * Builds and shows modal Android dialogs, with fixed or caller-chosen layouts, text and colors,
 * through one lazily created manager. Most show methods build a new Dialog on each call. Each
 * fills a title, a message and one or two buttons, parses color strings with Color.parseColor, and
 * wires the buttons to listeners that receive the dialog and an optional callback.
 * showDynamicFormWithCancel instead reuses the one shared dialog held in uniqueDialog, and posts a
 * DIALOG_CLOSED event on the default EventBus whenever that dialog is dismissed. getInstance
 * dismisses and forgets that shared dialog on every call, so fetching the manager closes any form
 * shown through it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.log.AppLog;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import f.a.a.f_2;

import org.greenrobot.eventbus.EventBus;

public class DialogManager {

    /**
     * Used only as the log tag for the shared-dialog messages in getInstance and getUniqueDialog.
     */
    private static final String TAG = "SuccessfulDialog";

    private static volatile DialogManager instance;
    /**
     * The one dialog shared by getUniqueDialog and showDynamicFormWithCancel; it stays set after
     * the dialog is dismissed and is cleared only by getInstance.
     */
    private static volatile Dialog uniqueDialog;

    /**
     * Synchronized on the class, so creating the manager and clearing the shared dialog happen as
     * one step for concurrent callers. Any exception from dismiss is printed and ignored, and the
     * field is nulled anyway, so the next getUniqueDialog builds a fresh dialog.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        if (uniqueDialog != null) {
            AppLog.Logger.log(TAG, "uniqueDialog was not null");
            try {
                uniqueDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            uniqueDialog = null;
        }
        return instance;
    }

    /**
     * Reads without locking and only looks at the shared dialog; dialogs made by the other show
     * methods are never stored, so they never count here.
     */
    public boolean isDialogShowing() {
        return (uniqueDialog != null && uniqueDialog.isShowing());
    }

    /**
     * The dialog is created with the first context given; later calls ignore their context and
     * return the same object until getInstance clears it, even after it has been dismissed.
     */
    public synchronized Dialog getUniqueDialog(Context context) {
        AppLog.Logger.log(TAG, "getUniqueDialog");
        if (uniqueDialog == null) {
            AppLog.Logger.log(TAG, "uniqueDialog is null");
            uniqueDialog = new Dialog(context);
        }
        return uniqueDialog;
    }

    /**
     * The dialog is not stored anywhere, so isDialogShowing cannot see it. The layout must contain
     * all three looked-up ids, or findViewById returns null and the next call on that view throws.
     */
    public void showSuccessfulDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        // It must be requested before setContentView or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_successful);
        // Although setCancelable(false) runs first, passing true here makes the platform Dialog
        // cancelable again, so this dialog closes on an outside touch and on the back key.
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView tvText = dialog.findViewById(R.id.tvTextOfDialog);
        Button btnButton = dialog.findViewById(R.id.btnButtonOfDialog);

        tvText.setText(text);
        // The click handler gets this manager and the dialog, but no caller callback.
        btnButton.setOnClickListener(new DismissClickListener2(this, dialog));

        // The PortalConstants colors must be strings Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; otherwise IllegalArgumentException is thrown before show is reached.
        btnButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        btnButton.setTextColor(Color.parseColor(PortalConstants.textColor));
        tvTitle.setTextColor(Color.parseColor(PortalConstants.titleColor));

        dialog.show();
    }

    /**
     * Same layout and styling as showSuccessfulDialog, but outside touches and the back key are
     * both disabled, so the user can only act through the button, which is wired with
     * confirmListener.
     */
    public void showSuccessfulDialogWithCallback(Context context, String text, ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_successful);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView tvText = dialog.findViewById(R.id.tvTextOfDialog);
        Button btnButton = dialog.findViewById(R.id.btnButtonOfDialog);

        tvText.setText(text);
        btnButton.setOnClickListener(new PositiveClickListener(this, dialog, confirmListener));

        btnButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        btnButton.setTextColor(Color.parseColor(PortalConstants.textColor));
        tvTitle.setTextColor(Color.parseColor(PortalConstants.titleColor));

        dialog.show();
    }

    /**
     * layoutRes replaces the fixed layout and must hold tvTextOfDialog and btnButtonOfDialog. No
     * title view is looked up or colored, so any title comes from the layout as inflated.
     */
    public void showCustomDialog(Context context, String text, ConfirmListener confirmListener, int layoutRes) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView tvText = dialog.findViewById(R.id.tvTextOfDialog);
        Button btnButton = dialog.findViewById(R.id.btnButtonOfDialog);

        tvText.setText(text);
        // confirmListener reaches the button only through NegativeClickListener, together with
        // this manager and the dialog.
        btnButton.setOnClickListener(new NegativeClickListener(this, dialog, confirmListener));

        btnButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        btnButton.setTextColor(Color.parseColor(PortalConstants.textColor));

        dialog.show();
    }

    /**
     * Every text and color argument may be null and then falls back to a default. Non-null colors
     * go through Color.parseColor, so "#FF0000" becomes 0xFFFF0000, while an unparsable string
     * throws before the dialog is shown.
     */
    public void showDynamicForm(Context context,
                                String titleText,
                                String messageText,
                                String buttonText,
                                String titleColor,
                                String buttonColor,
                                String buttonTextColor,
                                String textColor,
                                ConfirmListener confirmListener) {

        // The listener decides the mode. With none, an outside touch closes the dialog (and, as in
        // showSuccessfulDialog, the back key then works too), and the button gets
        // CloseClickListener2. With one, outside touches are ignored and the button gets
        // ConfirmClickListener.
        boolean isCancelable = confirmListener == null;

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_dynamic_form);
        dialog.setCanceledOnTouchOutside(isCancelable);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView tvText = dialog.findViewById(R.id.tvTextOfDialog);
        Button btnButton = dialog.findViewById(R.id.btnButtonOfDialog);

        // A null title hides the view instead of showing empty text, and titleColor is applied
        // only when there is a title; the message below follows the same rule.
        if (titleText != null){
            tvTitle.setText(titleText);
            if (titleColor != null){
                tvTitle.setTextColor(Color.parseColor(titleColor));
            }else {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextGreen));
            }
        } else{
            tvTitle.setVisibility(View.GONE);
        }
        if (messageText != null){
            tvText.setText(messageText);
            if (textColor != null){
                tvText.setTextColor(Color.parseColor(textColor));
            }else {
                tvText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else{
            tvText.setVisibility(View.GONE);
        }
        // Button text and colors are always set, because the button is never hidden.
        if(buttonText != null){
            btnButton.setText(buttonText);
        }else {
            btnButton.setText(R.string.ok);
        }
        if (buttonTextColor != null){
            btnButton.setTextColor(Color.parseColor(buttonTextColor));
        }else {
            btnButton.setTextColor(Color.parseColor(PortalConstants.textColor));
        }
        if (buttonColor!= null){
            // setBackgroundColor replaces the layout's button background with a flat color, unlike
            // the tint list used by the fixed-layout methods.
            btnButton.setBackgroundColor(Color.parseColor(buttonColor));
        }else {
            btnButton.setBackgroundColor(Color.parseColor(PortalConstants.grayColor));
        }

        if (isCancelable)
            btnButton.setOnClickListener(new CloseClickListener2(this, dialog));
        else
            btnButton.setOnClickListener(new ConfirmClickListener(this, dialog, confirmListener));

        dialog.show();
    }

    /**
     * Two-button variant on dialog_dynamic_form2, where the caller also chooses whether the back
     * key cancels.
     */
    public void showDynamicFormWithOptions(Context context,
                                String titleText,
                                String messageText,
                                String buttonText,
                                String titleColor,
                                String buttonColor,
                                String buttonTextColor,
                                String textColor,
                                ConfirmListener confirmListener,
                                boolean cancelable) {

        // Example: a listener with cancelable false gives a dialog that only its buttons close. No
        // listener with cancelable false still closes on an outside touch, and that also turns the
        // back key back on.
        boolean isCancelable = confirmListener == null || cancelable;

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.dialog_dynamic_form2);
        dialog.setCanceledOnTouchOutside(isCancelable);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView tvText = dialog.findViewById(R.id.tvTextOfDialog);
        Button btnButton = dialog.findViewById(R.id.btnButtonOfDialog);
        Button btnCancel = dialog.findViewById(R.id.btnButtonCancel);

        if (titleText != null){
            tvTitle.setText(titleText);
            if (titleColor != null){
                tvTitle.setTextColor(Color.parseColor(titleColor));
            }else {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextGreen));
            }
        } else{
            tvTitle.setVisibility(View.GONE);
        }
        if (messageText != null){
            tvText.setText(messageText);
            if (textColor != null){
                tvText.setTextColor(Color.parseColor(textColor));
            }else {
                tvText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else{
            tvText.setVisibility(View.GONE);
        }
        if(buttonText != null){
            btnButton.setText(buttonText);
        }else {
            btnButton.setText(R.string.ok);
        }
        // The cancel label is fixed and only the confirm text can be set, but both buttons share
        // buttonTextColor.
        btnCancel.setText(R.string.cancel);
        int buttonColorV;
        if (buttonTextColor != null){
            btnButton.setTextColor(Color.parseColor(buttonTextColor));
            btnCancel.setTextColor(Color.parseColor(buttonTextColor));
        }else {
            btnButton.setTextColor(Color.parseColor(PortalConstants.textColor));
            btnCancel.setTextColor(Color.parseColor(PortalConstants.textColor));
        }
        if (buttonColor!= null){
            // Parsed once and used for both background drawables, so the two buttons always share
            // one fill color.
            buttonColorV = Color.parseColor(buttonColor);
        }else {
            buttonColorV = Color.parseColor(PortalConstants.grayColor);
        }

        // backgrounds for the two buttons, both in the chosen button color
        Drawable cancelBackground = new f_2()
                .m()
                .t(buttonColorV)
                .b(20)
                .z(20)
                .a();

        // A separate builder instance from the cancel one, with a different sequence of calls
        // after t, so each button gets its own drawable object.
        Drawable okBackground = new f_2()
                .m()
                .t(buttonColorV)
                .c(20)
                .y(20)
                .a();

        btnCancel.setBackground(cancelBackground);
        btnButton.setBackground(okBackground);

        // The dialog is dismissed before onConfirm runs. Without a listener, the button only
        // dismisses.
        if (confirmListener != null){
            btnButton.setOnClickListener(v -> {
                dialog.dismiss();
                confirmListener.onConfirm();
            });
        }else {
            btnButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
        // The cancel button here only dismisses and reports nothing back to the caller.
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Same form as showDynamicFormWithOptions, but drawn in the shared dialog and with an optional
     * cancelListener.
     */
    public void showDynamicFormWithCancel(Context context,
                                           String titleText,
                                           String messageText,
                                           String buttonText,
                                           String titleColor,
                                           String buttonColor,
                                           String buttonTextColor,
                                           String textColor,
                                           ConfirmListener confirmListener,
                                           CancelListener cancelListener,
                                           boolean cancelable) {

        boolean isCancelable = confirmListener == null || cancelable;

        // reused must be read before getUniqueDialog, which creates the dialog when the field is
        // null. Because getInstance clears the field, reused is true only when one manager
        // reference shows a second form without calling getInstance in between.
        boolean reused = uniqueDialog != null;
        // On reuse the dialog keeps the context it was first created with, not the context passed
        // to this call.
        Dialog dialog = getUniqueDialog(context);
        // On a reused dialog that has already had content set, requestWindowFeature throws
        // AndroidRuntimeException, so the feature is requested only on a fresh shared dialog.
        if (!reused) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCancelable(cancelable);
        // setContentView inflates a fresh layout on each call, so views hidden by an earlier form
        // on the reused dialog come back and are set up again below.
        dialog.setContentView(R.layout.dialog_dynamic_form2);
        dialog.setCanceledOnTouchOutside(isCancelable);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        TextView tvText = dialog.findViewById(R.id.tvTextOfDialog);
        Button btnButton = dialog.findViewById(R.id.btnButtonOfDialog);
        Button btnCancel = dialog.findViewById(R.id.btnButtonCancel);

        if (titleText != null){
            tvTitle.setText(titleText);
            if (titleColor != null){
                tvTitle.setTextColor(Color.parseColor(titleColor));
            }else {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextGreen));
            }
        } else{
            tvTitle.setVisibility(View.GONE);
        }
        if (messageText != null){
            tvText.setText(messageText);
            if (textColor != null){
                tvText.setTextColor(Color.parseColor(textColor));
            }else {
                tvText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else{
            tvText.setVisibility(View.GONE);
        }
        if(buttonText != null){
            btnButton.setText(buttonText);
        }else {
            btnButton.setText(R.string.ok);
        }
        btnCancel.setText(R.string.cancel);
        int buttonColorV;
        if (buttonTextColor != null){
            btnButton.setTextColor(Color.parseColor(buttonTextColor));
            btnCancel.setTextColor(Color.parseColor(buttonTextColor));
        }else {
            btnButton.setTextColor(Color.parseColor(PortalConstants.textColor));
            btnCancel.setTextColor(Color.parseColor(PortalConstants.textColor));
        }
        if (buttonColor!= null){
            buttonColorV = Color.parseColor(buttonColor);
        }else {
            buttonColorV = Color.parseColor(PortalConstants.grayColor);
        }

        // backgrounds for the two buttons, both in the chosen button color
        Drawable cancelBackground = new f_2()
                .m()
                .t(buttonColorV)
                .b(20)
                .z(20)
                .a();

        Drawable okBackground = new f_2()
                .m()
                .t(buttonColorV)
                .c(20)
                .y(20)
                .a();

        btnCancel.setBackground(cancelBackground);
        btnButton.setBackground(okBackground);

        if (confirmListener != null){
            btnButton.setOnClickListener(v -> {
                dialog.dismiss();
                confirmListener.onConfirm();
            });
        }else {
            btnButton.setOnClickListener(v -> dialog.dismiss());
        }
        // cancelListener fires only from the cancel button; a back-key or outside-touch cancel
        // just dismisses without calling it.
        if (cancelListener != null){
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                cancelListener.onCancel();
            });
        }else {
            btnCancel.setOnClickListener(v -> dialog.dismiss());
        }

        // Set on every call, replacing the listener from an earlier use of the shared dialog. It
        // fires for any dismissal while the dialog is shown: either button, the back key, an
        // outside touch, or getInstance clearing it.
        dialog.setOnDismissListener(dialogInterface -> {
            EventBus.getDefault().post(new MessageEvent(Messages.DIALOG_CLOSED, null));
        });
        dialog.show();
    }

    /**
     * The two-button forms call it right after dismissing the dialog; the one-button methods pass
     * it to their click listeners instead.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
    /**
     * Only showDynamicFormWithCancel accepts it, and only that form's cancel button invokes it.
     */
    public interface CancelListener {
        void onCancel();
    }
}
