/*
 * Builds an access-request form from a definition fetched from the server and sends the entered
 * values back. Replies arrive as EventBus events in onMessageEvent: parseFormResponse turns the
 * JSON into FormField objects, and renderFields lays them out in rows of two. renderFields writes
 * each field's row into sortIndex and its column into displaySortIndex, and validateForm later
 * reads the views back at those positions, so it depends on renderFields having run for the
 * current formFields. A language change copies the entered values into the static
 * LoginActivity.requestAccessParams and sets requestAccessFlag; onCreateView reads both back so
 * createFieldView can pre-fill the rebuilt form.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;
import app.dialog.DialogManager;
import app.form.model.FormField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/*
  Request access form. The fields are loaded from the server and laid out
  in rows of two columns inside linearRequestMain:

  Linear View (row)
     View with the content 1
     View with the content 2
 */
public class RequestAccessFragment extends BaseFragment {
    private static final String TAG = RequestAccessFragment.class.getSimpleName();
    /**
     * renderFields places at most this many views per row, so displaySortIndex ranges from 0 to
     * columnCount - 1.
     */
    private final int columnCount = 2;
    private int layoutIndex = 0;
    /**
     * Holds one horizontal LinearLayout per row, and a row's child index equals the sortIndex
     * given to its fields, which validateForm relies on.
     */
    @BindView(R.id.linearRequestMain)
    LinearLayout linearRequestMain;
    @BindView(R.id.submit_btn)
    LinearLayout submit_btn;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Shown while a request is pending and hidden on every response and error path in
     * onMessageEvent and handleServerError.
     */
    @BindView(R.id.request_progress_layout)
    RelativeLayout request_progress_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.layoutLanguage)
    LinearLayout layoutLanguage;
    @BindView(R.id.textLanguage)
    TextView textLanguage;
    /**
     * Set in onCreateView and used for the user language in loadForm and for the language chooser.
     */
    private SharedPrefHelper sharedPrefHelper;
    private Context context;
    /**
     * List of all form fields that will be showed in the form
     */
    private List<FormField> formFields = new ArrayList<>();
    /**
     * List of visible module_fields
     */
    private List<FormField> visibleFields = new ArrayList<>();
    /**
     * I need to store every field in a map in order to get all elements form the name of that field.
     */
    private HashMap<String, FormField> fieldsByName = new HashMap<>();
    /**
     * This list will contain all dynamic filled values
     */
    private Map<String, String> filledValues = new HashMap<>();
    /**
     * Raw values keyed by field name, including empty text and the ids of selected spinner values.
     * Unlike filledValues, it is not cleared at the start of validateForm, so entries carry over
     * between calls.
     */
    private Map<String, String> enteredValues = new HashMap<>();
    /**
     * Comma-separated labels of the fields that failed. It is rebuilt on each validateForm call
     * and shown in the error dialog from onSubmitClick.
     */
    private StringBuilder errorMessages = new StringBuilder();
    // Recuperar datos del boton ingles
    private boolean restoringValues = false;
    /**
     * When restoringValues is true, createFieldView pre-fills EditTexts from these values and
     * selects the spinner entry whose id matches.
     */
    private HashMap<String, String> savedValues =  new HashMap<>();
    boolean active = true;

    public RequestAccessFragment() {
        context = getContext();
    }

    /**
     * This functions do the validations and get the values of form
     *
     * @return true if every required field is filled in correctly
     */
    private boolean validateForm() {
        boolean formValid = true;
        // A new builder on each call, so errors from an earlier submit do not pile up.
        this.errorMessages = new StringBuilder();
        // Clean the maps for refresh
        filledValues.clear();
        filledValues = new HashMap<>();
        // For every field read the view at its row and column
        for (int i = 0; i < formFields.size(); i++) {
            // Both values were written by renderFields; a field that got no view has sortIndex
            // 9999.
            int row = formFields.get(i).getSortIndex();
            int column = formFields.get(i).getDisplaySortIndex();
            // This is read before the 9999 check. ViewGroup.getChildAt returns null for an index
            // out of range, and l is only used inside the check.
            LinearLayout l = (LinearLayout) linearRequestMain.getChildAt(row);
            // Check row, column visibility
            if (row != 9999 && column != 9999) {
                // Handle types
                switch (formFields.get(i).getFieldType()) {
                    case "text":
                    case "email":
                        // validate
                        EditText e = (EditText) l.getChildAt(column);
                        // Get text
                        String newval = e.getText().toString().trim();
                        // Stored before any check, so empty or invalid input is still kept for
                        // restoring after a language change.
                        enteredValues.put(formFields.get(i).getName(), newval);
                        // Writes the trimmed text back, so the view shows exactly what was
                        // validated.
                        e.setText(newval);
                        // getText().toString() never gives null, so in practice this only tests
                        // for an empty string.
                        if (newval == null || newval.equals("") || newval.length() <= 0) {
                            // invalid value, but required
                            if (formFields.get(i).getRequired() == 1) {
                                // The first entry has no leading comma. For example, required
                                // labels "Name" and then "Phone" give "Name, Phone".
                                String errorEntry = errorMessages.toString().equals("") ? formFields.get(i).getLabel() : ", " + formFields.get(i).getLabel();
                                errorMessages.append(errorEntry);
                                formValid = false;
                            }
                        } else {
                            // Text filled
                            if (formFields.get(i).getName().equals("email")) {
                                // Validate email
                                if (formFields.get(i).getName().equals("email")) {
                                    // An invalid address in a field that is not required is
                                    // neither stored in filledValues nor reported.
                                    if (Utils.isEmail(newval)) {
                                        // valid email
                                        filledValues.put(formFields.get(i).getName(), newval);
                                    } else {
                                        // If not valid mail
                                        if (formFields.get(i).getRequired() == 1) {
                                            // Produces an entry of the form "Label (invalid-email
                                            // text)".
                                            String msgError = formFields.get(i).getLabel() + " (" + getString(R.string.error_invalid_email) + ")";
                                            String errorEntry = errorMessages.toString().equals("") ? msgError : ", " + msgError;
                                            errorMessages.append(errorEntry);
                                            formValid = false;
                                        }
                                    }
                                }
                            } else {
                                // Valid text
                                filledValues.put(formFields.get(i).getName(), newval);
                            }
                        }
                        break;
                    case "select":
                        // Validate spinner
                        Spinner s = (Spinner) l.getChildAt(column);
                        // Position 0 of the adapter holds the field's label as a placeholder (see
                        // createFieldView), so a selected text equal to the label means nothing
                        // was chosen.
                        String value = s.getSelectedItem().toString();
                        if (!value.equals(formFields.get(i).getLabel()) && formFields.get(i).getValueMap() != null) {
                            // valueMap maps a value's display name to its FormFieldValue, and the
                            // value's id is sent rather than its name.
                            filledValues.put(formFields.get(i).getName(), formFields.get(i).getValueMap().get(value).getId());
                            enteredValues.put(formFields.get(i).getName(), formFields.get(i).getValueMap().get(value).getId());
                        } else {
                            if (formFields.get(i).getRequired() == 1) {
                                String errorEntry = errorMessages.toString().equals("") ? formFields.get(i).getLabel() : ", " + formFields.get(i).getLabel();
                                errorMessages.append(errorEntry);
                                formValid = false;
                            }
                        }
                        break;
                    default:
                        if (formFields.get(i).getRequired() == 1) {
                            String errorEntry = errorMessages.toString().equals("") ? "Unknown ERROR" : ", Unknown ERROR";
                            errorMessages.append(errorEntry);
                            formValid = false;
                        }
                        break;
                }
            }
        }
        // Returns false if any required field failed; at this point filledValues holds only the
        // entries that passed.
        return formValid;
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        // Passing true discards the saved restore state and the kept view before leaving.
        goBack(true);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view kept from an earlier call is returned as it is, with the built form and typed
        // values; goBack(true) clears it.
        if (mView != null) {
            return mView;
        }
        // Check flag
        this.restoringValues = LoginActivity.requestAccessFlag;
        this.savedValues = LoginActivity.requestAccessParams;

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_request_access, container, false);
        ButterKnife.bind(this, mView);

        sharedPrefHelper = getSharedPrefHelper();
        Utils.setLanguageText(sharedPrefHelper, getContext(), textLanguage);

        // Color.parseColor throws IllegalArgumentException if a PortalConstants value is not a
        // valid color string.
        toolbar.setBackgroundColor(Color.parseColor(PortalConstants.COLOR_TOOLBAR));

        back.setColorFilter(Color.parseColor(PortalConstants.COLOR_TEXT));
        toolbar_title.setTextColor(ColorStateList.valueOf(Color.parseColor(PortalConstants.COLOR_TEXT)));

        submit_tv.setTextColor(ColorStateList.valueOf(Color.parseColor(PortalConstants.COLOR_TEXT)));

        // setBackgroundTintList needs API 21. Below that, both the language button tint and its
        // text color keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutLanguage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.COLOR_ACCENT)));
            textLanguage.setTextColor(Color.parseColor(PortalConstants.COLOR_TEXT));
        }
        return mView;
    }

    /**
     * The default EventBus thread mode is POSTING, so this runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);
        switch (event.message) {

            // For this message, event.link carries the raw ResponseBody holding the form
            // definition.
            case RESPONSE_REQUEST_ACCESS_FORM:
            try {
                // Any parse or render failure ends in the catch, which hides the progress layout.
                parseFormResponse((ResponseBody) event.link);
                // With zero parsed fields the existing rows are left as they are.
                if (formFields.size() > 0) {
                    AppLog.Logger.debug(TAG, "Removing all linears!!");
                    renderFields();
                }
                request_progress_layout.setVisibility(View.GONE);
                // The saved values are used once. After rendering with them, the static state is
                // reset so a later open starts blank.
                LoginActivity.requestAccessParams = new HashMap<String, String>();
                LoginActivity.requestAccessFlag = false;
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.Logger.error(TAG, "Exception in the response");
                // On failure the static restore state is not reset, so it is still there for the
                // next attempt.
                request_progress_layout.setVisibility(View.GONE);
            }
            break;

            case RESPONSE_REQUEST_ACCESS_FORM_SENDED:
                request_progress_layout.setVisibility(View.GONE);
                DialogManager dialogRequestAccess = new DialogManager();
                dialogRequestAccess.showDynamicForm(getContext(), getString(R.string.request_access), getString(R.string.request_successfully_sent),
                        null, PortalConstants.COLOR_SUCCESS, PortalConstants.COLOR_ACCENT, PortalConstants.COLOR_TEXT,
                        null, new RetryCallback(this));
                try {
                    // OkHttp's ResponseBody.string() reads the whole body and can only be consumed
                    // once; here it is read only for logging.
                    AppLog.Logger.debug(TAG, "onMessageEvent: " + ((ResponseBody) event.link).string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            // Error
            case RESPONSE_SERVER_ERROR:
                // Errors from both loading and sending the form arrive here, carrying an
                // ApiMethodsResponse.
                handleServerError(event);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the toolbar and goes full screen
     */
    @Override
    public void onResume() {
        super.onResume();
        // Send message to activity and hide toolbar
        EventBus.getDefault().post(new MessageEvent(Messages.HIDE_TOOLBAR, null));
        // Add full screen
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, which is why it is cleared in the
        // line above before this one is set.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppLog.Logger.debug(TAG, "onResume: ");
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitClick() {
        // Check data of the form and send to server
        DialogManager dialogManager = new DialogManager();
        // Shown before validation. It is hidden again on a validation failure below, and by
        // onMessageEvent or handleServerError once the server replies.
        request_progress_layout.setVisibility(View.VISIBLE);
        if (formFields.size() > 0) {
            // Only a valid form is sent. validateForm has just filled filledValues, and the reply
            // comes back as RESPONSE_REQUEST_ACCESS_FORM_SENDED.
            if (validateForm()) {
                // Send access with data
                ApiRequests.sendDynamicForm(filledValues, "access_requests", Messages.RESPONSE_REQUEST_ACCESS_FORM_SENDED);
            } else {
                String colorRgba = getResources().getString(R.color.radioButtonOrange);
                String colorRgba1 = getResources().getString(R.color.colorMainTextWhite);
                colorRgba = "#" + colorRgba.substring(colorRgba.length() - 6, colorRgba.length());
                colorRgba1 = "#" + colorRgba1.substring(colorRgba1.length() - 6, colorRgba1.length());

                // The message lists the labels collected in errorMessages during validateForm.
                dialogManager.showDynamicForm(getContext(), getString(R.string.request_error_fields_required), errorMessages.toString(),
                        null, PortalConstants.COLOR_ERROR, PortalConstants.COLOR_ACCENT, PortalConstants.COLOR_TEXT,
                        null, null);
                request_progress_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.Logger.debug(TAG, "onViewCreated: ");
        // Started on every view creation, including when onCreateView hands back the kept mView.
        FirstLoadThread firstLoadThread = new FirstLoadThread(RequestAccessFragment.this);
        firstLoadThread.start();
    }

    @OnClick(R.id.layoutLanguage)
    public void onViewLanClicked() {
        // Keep the entered values so the form can be restored after changing the language
        validateForm();
        // validateForm above runs only to fill enteredValues; its result and error messages are
        // ignored. A copy goes into the static state that onCreateView reads back, and the flag
        // turns on pre-filling.
        LoginActivity.requestAccessParams = new HashMap<>(enteredValues);
        LoginActivity.requestAccessFlag = true;

        // Create bundle
        Bundle bundle = new Bundle();
        // The same map also travels in the bundle, under the key that the Pair below uses; HashMap
        // is Serializable.
        bundle.putSerializable("gotorequestaccess", LoginActivity.requestAccessParams);

        Utils.chooseLanguage(sharedPrefHelper,getActivity(),layoutLanguage, new Pair<String, Bundle>("gotorequestaccess",bundle),null);
    }

    /**
     * Requests the form definition from the server
     */
    final void loadForm() {
        request_progress_layout.setVisibility(View.VISIBLE);
        // Load form, and show
        AppLog.Logger.debug(TAG, "requesting of  Dynamic");
        // Asks for the "request_access" form in the user's language. The reply comes back as
        // RESPONSE_REQUEST_ACCESS_FORM and is handled in onMessageEvent.
        ApiRequests.getDynamicForm(sharedPrefHelper.getUserLanguage(), "request_access", Messages.RESPONSE_REQUEST_ACCESS_FORM);
    }

    @SuppressLint("ResourceType")
    private void handleServerError(MessageEvent event) {
        // Unlike the success events, which carry a ResponseBody, event.link here is an
        // ApiMethodsResponse.
        ApiMethodsResponse response = ((ApiMethodsResponse) event.link);
        DialogManager dialogManager = new DialogManager();
        // Errors from loading and from sending the form are handled.
        switch (response.getRequestMessage()) {
            case RESPONSE_REQUEST_ACCESS_FORM:
            case RESPONSE_REQUEST_ACCESS_FORM_SENDED:
                request_progress_layout.setVisibility(View.GONE);
                // This generic text is used when the body is not JSON of the form {"response":
                // {"message": ...}}.
                String msg_representative = getString(R.string.error);
                try {
                    JSONObject err = new JSONObject(response.getResponse()).getJSONObject("response");
                    msg_representative = err.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogManager.showDynamicForm(getContext(), getString(R.string.error), msg_representative,
                        null, PortalConstants.COLOR_ERROR, PortalConstants.COLOR_ACCENT, PortalConstants.COLOR_TEXT,
                        null, null);
                break;
            default:
                break;
        }
    }

    /**
     * With flag true, the saved values and the kept mView are dropped, so the next open builds a
     * fresh form. With false, both are kept.
     */
    public void goBack(boolean flag) {
        if (flag) {
            LoginActivity.requestAccessFlag = false;
            LoginActivity.requestAccessParams = new HashMap<String, String>();
            mView = null;
        }
        ((LoginActivity) getActivity()).onBackPressed();
    }

    /**
     * Parses the form definition from the server response into form fields.
     *
     * @param response the response from the request form.
     */
    private void parseFormResponse(ResponseBody response) throws JSONException, IOException {
        // Consumes the body. It expects {"response": {key: field, ...}}; the keys themselves are
        // not used, and each value becomes one FormField.
        JSONObject jsonObject = new JSONObject(response.string()).getJSONObject("response");
        Iterator<String> it = jsonObject.keys();
        AppLog.Logger.debug(TAG, "BORRANDO INFO.....");
        // Add again all module_fields
        fieldsByName = new HashMap<String, FormField>();
        formFields = new ArrayList<FormField>();
        // Field order, and so layout order, follows the iteration order of jsonObject.keys().
        while (it.hasNext()) {
            JsonParser parser = new JsonParser();
            // Each field is turned back into a string and parsed as a Gson JsonElement, so Gson
            // can map it onto FormField.
            JsonElement obj = parser.parse((jsonObject.getJSONObject(it.next().toString()).toString()));
            Gson gsonFormField = new Gson();
            FormField f = gsonFormField.fromJson(obj, FormField.class);
            // If two fields share a name, the map keeps the later one while the list keeps both.
            fieldsByName.put(f.getName(), f);
            formFields.add(f);
            // Only fields flagged with showInRequestAccess == 1 go into visibleFields, but
            // renderFields lays out every entry of formFields.
            if (f.getShowInRequestAccess() == 1) {
                visibleFields.add(f);
                AppLog.Logger.error("erooror", "Adddde " + f.getName());
            }
        }
        AppLog.Logger.debug(TAG, "MAP: " + fieldsByName.size());
        AppLog.Logger.debug(TAG, "LIST: " + formFields.size());
        AppLog.Logger.debug(TAG, "LIST_SHOWED: " + visibleFields.size());
    }

    /**
     * Lays out the field views in rows of two columns inside linearRequestMain
     * and stores the row and column of every field.
     */
    private void renderFields() {
        // Clears the earlier rows, so a reload does not append a second copy of the form.
        linearRequestMain.removeAllViewsInLayout();
        linearRequestMain.removeAllViews();
        // Counts rows and matches the child index in linearRequestMain that validateForm uses to
        // find a field's row.
        int rowN = 0;
        // i is also advanced inside the row, and the i++ here moves past the last field placed.
        // Trace with A text, B of an unhandled type, C select with values, D text: row 0 gets A at
        // column 0 and C at column 1 after B is skipped; row 1 gets D at column 0.
        for (int i = 0; i < formFields.size(); i++) {
            // Add linear layoutItems to the linearRequestMain
            LinearLayout l = new LinearLayout(getContext());
            l.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < columnCount && i < formFields.size(); col++) {
                // Width 0 with weight 1 gives each column an equal share of the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                // Fields without a view are skipped, the next field takes this column
                while (true) {

                    // Fields without a view are given row 9999, so validateForm skips them.
                    View e = createFieldView(formFields.get(i), i);
                    boolean create = true;
                    if (e != null) {
                        // Add element to the view
                        l.addView(e, layoutParams);
                        // EditText and Spinner views of different heights line up along their
                        // bottom edges.
                        l.setGravity(Gravity.BOTTOM);
                        // fieldsByName and formFields hold the same FormField objects from
                        // parseFormResponse, so these writes overlap except where two fields share
                        // a name.
                        this.fieldsByName.get(formFields.get(i).getName()).setSortIndex(rowN);
                        this.fieldsByName.get(formFields.get(i).getName()).setDisplaySortIndex(col);
                        formFields.get(i).setSortIndex(rowN);
                        formFields.get(i).setDisplaySortIndex(col);
                        // i is only advanced for columns before the last one; after the last
                        // column, the outer loop's i++ does it.
                        if (col < columnCount - 1) {
                            i++;
                        }
                    } else {
                        // Only sortIndex is set to 9999. That alone is enough for validateForm to
                        // skip the field.
                        formFields.get(i).setSortIndex(9999);
                        i++;
                        create = false;
                    }
                    // When only viewless fields remain, the loop stops here and the row can be
                    // added with fewer views or none.
                    if (create || formFields.size() <= i) {
                        break;
                    }
                }
            }
            // setPaddingRelative takes pixels, so this is 2 px on each side.
            l.setPaddingRelative(2, 2, 2, 2);
            // The columns follow the direction of the current language.
            l.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            AppLog.Logger.debug(TAG, "View added: " + i);
            linearRequestMain.addView(l);
            rowN++;

        }
    }

    /**
     * Creates the input view of a form field: an EditText for text and email,
     * a Spinner for select. Returns null for other types or a select without values.
     *
     * @param field the form field
     * @param index position of the field in formFields
     */
    private View createFieldView(FormField field, int index) {
        switch (field.getFieldType()) {
            case "email":
            case "text":
                EditText e = new EditText(getContext());
                e.setHint(field.getLabel());
                e.setMaxLines(1);
                if (field.getFieldType().equals("email"))
                    e.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // Pre-fills the text typed before a language change.
                if (restoringValues) {
                    if (savedValues.containsKey(field.getName())) {
                        e.setText(savedValues.get(field.getName()));
                    }
                }
                return e;
            case "select":
                // Inflated without a parent; renderFields supplies the layout params when it adds
                // the view.
                Spinner spinner = (Spinner) getLayoutInflater().inflate(R.layout.item_spinner_mockup, null);

                HashMap<String, FormField.FormFieldValue> values = new HashMap<>();
                // 9999 means no saved value matched any entry.
                int startValue = 9999;
                if (field.getValues() != null && field.getValues().size() > 0) {
                    // One slot longer than the values, because slot 0 holds the label placeholder.
                    // For example, values X and Y give [Label, X, Y].
                    String[] spinnerValues = new String[field.getValues().size() + 1];
                    spinnerValues[0] = field.getLabel();
                    for (int ix = 0; ix < field.getValues().size(); ix++) {
                        if(restoringValues) {
                            // Saved select values are ids (see validateForm), so the match is on
                            // id. Value ix then sits at spinner position ix + 1.
                            if(savedValues.containsKey(field.getName()) && field.getValues().get(ix).getId().equals(savedValues.get(field.getName()))) {
                                startValue = ix;
                            }
                        }
                        // Keyed by display name, because validateForm looks values up by the
                        // selected text; duplicate names keep the later value.
                        values.put(field.getValues().get(ix).getName(), field.getValues().get(ix));

                        spinnerValues[ix + 1] = field.getValues().get(ix).getName();
                    }
                    // Add values to the spinner
                    formFields.get(index).setValueMap(values);
                    this.fieldsByName.get(formFields.get(index).getName()).setValueMap(values);
                    setupSpinner(spinnerValues, R.layout.item_spinner_dynamic_forms, spinner);
                    if (restoringValues) {
                        if(startValue != 9999) {
                            spinner.setSelection(startValue + 1);
                        }
                    }
                    return spinner;
                } else {
                    // A select without values gets no view, so renderFields gives it row 9999.
                    return null;
                }
            default:
                return null;
        }
    }

    /**
     * Sets an adapter with the given values on the spinner
     *
     * @param values   the items to show
     * @param dropdown layout of the items and of the drop down
     * @param spinner  the spinner to fill
     */
    private void setupSpinner(String[] values, int dropdown, Spinner spinner) {
        // The same layout serves both the closed item and the drop-down entries.
        ArrayAdapter<String> adapter = new DisabledFirstItemAdapter(RequestAccessFragment.this, getContext(), dropdown, values);
        adapter.setDropDownViewResource(dropdown);
        spinner.setAdapter(adapter);
    }
}
