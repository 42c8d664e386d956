/*
 * Connects RequestAccessFragment to its inflated layout by assigning each bound view field and
 * attaching click listeners that call onSubmitClick, onBackClick and onViewLanClicked. unbind
 * undoes all of it, nulling the fields and removing the three listeners.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

/**
 * One instance per binding of a fragment. It keeps the target until unbind runs.
 */
public class RequestAccessFragment_ViewBinding implements Unbinder {
    private RequestAccessFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View backView;

    private View submitView;

    private View languageView;

    @UiThread
    public RequestAccessFragment_ViewBinding(final RequestAccessFragment target, View source) {
        this.target = target;

        View view;
        // These lookups throw if the id is missing from the layout or the view has a different
        // type.
        target.linearRequestMain = Utils.findRequiredViewAsType(source, R.id.linearRequestMain, "field 'linearRequestMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onSubmitClick'");
        target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", LinearLayout.class);
        submitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onSubmitClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.request_progress_layout = Utils.findRequiredViewAsType(source, R.id.request_progress_layout, "field 'request_progress_layout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutLanguage, "field 'layoutLanguage' and method 'onViewLanClicked'");
        target.layoutLanguage = Utils.castView(view, R.id.layoutLanguage, "field 'layoutLanguage'", LinearLayout.class);
        languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewLanClicked();
            }
        });
        target.textLanguage = Utils.findRequiredViewAsType(source, R.id.textLanguage, "field 'textLanguage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestAccessFragment target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call hits the check above.
        this.target = null;

        target.linearRequestMain = null;
        target.submit_btn = null;
        target.submit_tv = null;
        target.back = null;
        target.request_progress_layout = null;
        target.toolbar = null;
        target.toolbar_title = null;
        target.layoutLanguage = null;
        target.textLanguage = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer reference it.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        languageView.setOnClickListener(null);
        languageView = null;
    }
}
