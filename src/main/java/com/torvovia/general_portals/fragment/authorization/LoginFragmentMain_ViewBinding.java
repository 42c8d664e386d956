/*
 * Connects a LoginFragmentMain to the views of an inflated layout, and later undoes that link. The
 * constructor fills thirteen of the fragment's view fields from the source view. It also attaches
 * click listeners to six views and keeps those six in its own fields. unbind clears the fragment's
 * fields and detaches the same six listeners. The constructor runs on the UI thread before the
 * fragment reads its fields, and unbind can succeed only once.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class LoginFragmentMain_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared; unbind sets it to null first.
   */
  private LoginFragmentMain target;

  /**
   * Kept only so unbind can remove the listener set on this view; the five view fields below
   * follow the same pattern.
   */
  private View languageView;

  private View touchIdView;

  private View typeOfLoginView;

  private View recoverPassView;

  private View requestAccessView;

  private View recoverUserView;

  @UiThread
  public LoginFragmentMain_ViewBinding(final LoginFragmentMain target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error carrying the quoted description when the id is
    // missing from the source view or the view has another type, so every id here must exist in
    // the layout passed in.
    target.email_sign_in_button = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'email_sign_in_button'", Button.class);
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.etLogin, "field 'etLogin'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
    target.rememberMeCheckBox = Utils.findRequiredViewAsType(source, R.id.rememberMeCheckBox, "field 'rememberMeCheckBox'", AppCompatCheckBox.class);
    target.mRlProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.login_progress_layout, "field 'mRlProgressBarLayout'", LinearLayout.class);
    // Some views need both a fragment field and a click listener. These are found once as a plain
    // View, then cast for the field and reused for the listener, so both act on the same instance.
    view = Utils.findRequiredView(source, R.id.layoutLanguage, "field 'layoutLanguage' and method 'onViewLangClicked'");
    target.layoutLanguage = Utils.castView(view, R.id.layoutLanguage, "field 'layoutLanguage'", LinearLayout.class);
    languageView = view;
    // The listener is given both this binding and the fragment.
    view.setOnClickListener(new LoginMainLanguageClickListener(this, target));
    target.textLanguage = Utils.findRequiredViewAsType(source, R.id.textLanguage, "field 'textLanguage'", TextView.class);
    target.tvExploreContent = Utils.findRequiredViewAsType(source, R.id.tvExploreContent, "field 'tvExploreContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touchId, "field 'mTouchIdTV' and method 'onTouchIdClick'");
    target.mTouchIdTV = Utils.castView(view, R.id.touchId, "field 'mTouchIdTV'", TextView.class);
    touchIdView = view;
    view.setOnClickListener(new LoginMainTouchIdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.type_of_login, "field 'mtype_of_login' and method 'onClickTypeOfLanguage'");
    target.mtype_of_login = Utils.castView(view, R.id.type_of_login, "field 'mtype_of_login'", TextView.class);
    typeOfLoginView = view;
    view.setOnClickListener(new LoginMainTypeLanguageClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.recoverPass, "field 'mrecover_Pass' and method 'onClickRecoverPass'");
    target.mrecover_Pass = Utils.castView(view, R.id.recoverPass, "field 'mrecover_Pass'", TextView.class);
    recoverPassView = view;
    view.setOnClickListener(new LoginMainRecoverPassClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layoutRequesAccess, "field 'request_access_btn' and method 'onClickLayoutRequesAccess'");
    target.request_access_btn = Utils.castView(view, R.id.layoutRequesAccess, "field 'request_access_btn'", LinearLayout.class);
    requestAccessView = view;
    view.setOnClickListener(new LoginMainRequestAccessClickListener(this, target));
    target.versionNametV = Utils.findRequiredViewAsType(source, R.id.versionNametV, "field 'versionNametV'", TextView.class);
    // recoverUser only gets a listener and no fragment field, so recoverUserView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.recoverUser, "method 'onClickRecoverUser'");
    recoverUserView = view;
    view.setOnClickListener(new LoginMainRecoverUserClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragmentMain target = this.target;
    // Because target is cleared before anything else, a second unbind throws here instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to views that are about to be
    // destroyed.
    target.email_sign_in_button = null;
    target.etLogin = null;
    target.etPass = null;
    target.rememberMeCheckBox = null;
    target.mRlProgressBarLayout = null;
    target.layoutLanguage = null;
    target.textLanguage = null;
    target.tvExploreContent = null;
    target.mTouchIdTV = null;
    target.mtype_of_login = null;
    target.mrecover_Pass = null;
    target.request_access_btn = null;
    target.versionNametV = null;

    // Listeners are detached before the references are dropped, because once the field is null
    // this binding has no other handle on the view. Otherwise each view would keep a listener that
    // holds this binding and the fragment.
    languageView.setOnClickListener(null);
    languageView = null;
    touchIdView.setOnClickListener(null);
    touchIdView = null;
    typeOfLoginView.setOnClickListener(null);
    typeOfLoginView = null;
    recoverPassView.setOnClickListener(null);
    recoverPassView = null;
    requestAccessView.setOnClickListener(null);
    requestAccessView = null;
    recoverUserView.setOnClickListener(null);
    recoverUserView = null;
  }
}
