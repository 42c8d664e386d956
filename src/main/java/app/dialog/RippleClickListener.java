/*
 * Click handler for a CourseReportDialog that captures the views and values one feedback
 * submission needs, and on click passes them with the clicked view to that dialog's
 * submitFeedback.
 */
package app.dialog;

import app.catalog.CatalogNode;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Every field is final and set once in the constructor, so each click reuses the same view
 * references and strings; building a new listener is the only way to change them. The listener
 * keeps those views and the activity reachable for as long as it stays attached to a view.
 */
public final class RippleClickListener implements View.OnClickListener {
    private final CourseReportDialog owner;

    private final LinearLayout container;
    private final Activity activity;
    private final EditText inputField;
    private final String text;
    private final CatalogNode validator;
    private final String hint;
    private final Dialog dialog;
    private final MaterialRippleLayout rippleLayout;
    private final LinearLayout footer;
    private final TextView messageView;
    private final Button actionButton;
    private final View.OnClickListener delegate;
    private final Drawable background;

    public RippleClickListener(CourseReportDialog owner, LinearLayout container, Activity activity, EditText inputField, String text, CatalogNode validator,
                               String hint, Dialog dialog, MaterialRippleLayout rippleLayout, LinearLayout footer, TextView messageView, Button actionButton,
                               View.OnClickListener delegate, Drawable background) {
        this.owner = owner;
        this.container = container;
        this.activity = activity;
        this.inputField = inputField;
        this.text = text;
        this.validator = validator;
        this.hint = hint;
        this.dialog = dialog;
        this.rippleLayout = rippleLayout;
        this.footer = footer;
        this.messageView = messageView;
        this.actionButton = actionButton;
        this.delegate = delegate;
        this.background = background;
    }

    @Override
    public final void onClick(View view) {
        // The thirteen captured values follow owner in constructor order, with the clicked view
        // appended last; none of them is checked for null here.
        owner.submitFeedback(container, activity, inputField, text, validator, hint, dialog, rippleLayout, footer, messageView, actionButton, delegate, background, view);
    }
}
