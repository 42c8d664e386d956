/*
 * Builds a request-access form at runtime from a server description and then submits it.
 * onCreateView inflates the layout and asks the API for the form. The reply arrives in the
 * event-bus subscriber: loadForm parses each field with Gson, and buildLayout lays the fields out
 * in horizontal rows of up to two cells. buildLayout stores each field's row and column on its
 * FormField, and validateFields uses them to find the Spinner or EditText again when the send menu
 * item is tapped. Valid values are gathered by field name into requestValues and posted, and
 * server errors appear in a dialog.
 */
package com.torvovia.general_portals.fragment;

import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;
import app.dialog.DialogManager;
import app.form.model.FormField;
import app.core.log.AppLog.Logger;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFormFragment extends BaseFragment {

    @BindView(R.id.linearRequestMain)
    LinearLayout linearRequestMain;
    @BindView(R.id.request_progress_layout)
    RelativeLayout request_progress_layout;

    private static final String TAG = DynamicFormFragment.class.getSimpleName();
    /**
     * Number of cells per row: the inner loop in buildLayout places at most this many views before
     * the next row starts.
     */
    private final int columnCount = 2;
    private Context context = getContext();
    /**
     * Every parsed field, including the ones that get no view; validateFields walks this list and
     * reads each field's stored row and column.
     */
    private List<FormField> formItems = new ArrayList<FormField>();
    private List<FormField> shownItems = new ArrayList<FormField>();
    /**
     * Holds the same FormField objects as formItems, keyed by field name; if two fields share a
     * name, only the later one is kept here.
     */
    private HashMap<String, FormField> itemsByName = new HashMap<>();
    /**
     * Maps each field name to the value that is sent, and is rebuilt on every validation: a select
     * field gives the chosen option's id, a text field gives its trimmed text.
     */
    private Map<String, String> requestValues = new HashMap<>();
    /**
     * Latest value seen for each field name during validation, including empty text; it is not
     * cleared between attempts.
     */
    private Map<String, String> enteredValues = new HashMap<>();
    /**
     * Labels of the required fields that failed, joined with commas and shown in the error dialog.
     */
    private StringBuilder errors = new StringBuilder();
    private int position = 0;
    private boolean restoring = false;
    private SharedPrefHelper sharedPrefHelper;
    /**
     * Values used to refill fields when restoring is true, keyed by field name: an option id for a
     * select, the raw text for a text field.
     */
    private HashMap<String, String> savedValues = new HashMap<>();
    private boolean needsRequest = true;

    public DynamicFormFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that was already built is returned unchanged, so the form is neither inflated nor
        // requested a second time.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_dynamic_form, container, false);
        ButterKnife.bind(this, mView);
        setHasOptionsMenu(true);
        sharedPrefHelper = getSharedPrefHelper();
        // Called last because it needs both the bound progress layout and sharedPrefHelper; the
        // answer comes later through onMessageEvent.
        requestForm();
        return mView;
    }

    /**
     * Handles bus messages by type, and each case casts event.link to the body type that its
     * sender attaches.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        Logger.debug(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {
            case RESPONSE_REQUEST_ACCESS_FORM:
                try {
                    // Any failure while parsing or building the form lands in the catch below,
                    // which hides the progress layout.
                    loadForm((ResponseBody) event.link);

                    // The layout is rebuilt only when at least one field was parsed, so an empty
                    // response leaves the earlier views in place.
                    if (formItems.size() > 0) {
                        Logger.debug(TAG, "Removing all linears!!");

                        buildLayout();
                    }
                    request_progress_layout.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "Exception in the response");
                    request_progress_layout.setVisibility(View.GONE);
                }
                break;

            case RESPONSE_SERVER_ERROR:
                showError(event);
                break;

            case RESPONSE_REQUEST_ACCESS_FORM_SENDED:
                // The submission succeeded, so the progress shown by the send action is hidden and
                // a dialog confirms it.
                request_progress_layout.setVisibility(View.GONE);

                new DialogManager().showDynamicForm(getContext(), getString(R.string.request_access), getString(R.string.request_successfully_sent),
                        null, PortalConstants.titleColor, PortalConstants.grayColor, PortalConstants.textColor, null, new GoToLibraryListener(this));

                try {
                    // The body is read here only for logging, and ResponseBody.string() uses it
                    // up, so it cannot be read again.
                    Logger.debug(TAG, "onMessageEvent: " + ((ResponseBody) event.link).string());

                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    private void showError(MessageEvent event) {
        // Server errors arrive carrying an ApiMethodsResponse rather than a ResponseBody; errors
        // from fetching and from submitting the form are handled here.
        ApiMethodsResponse link = (ApiMethodsResponse) event.link;

        // Only errors from fetching or sending this form are handled; other request messages pass
        // through with no effect.
        switch (link.getRequestMessage()) {
            case RESPONSE_REQUEST_ACCESS_FORM:
            case RESPONSE_REQUEST_ACCESS_FORM_SENDED:
                request_progress_layout.setVisibility(View.GONE);

                // The generic text stays when the body is not JSON or has no response.message; a
                // body shaped like {"response":{"message":"..."}} supplies the dialog text
                // instead.
                String message = getString(R.string.error);
                try {
                    JSONObject jsonObject = new JSONObject(link.getResponse());
                    message = jsonObject.getJSONObject("response").getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new DialogManager().showDynamicForm(getContext(), getString(R.string.error), message,
                        null, PortalConstants.warningColor, PortalConstants.grayColor, PortalConstants.textColor, null, null);

                break;

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contacts_send, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.sendMail);
        // A new listener is set each time the menu is prepared, and it replaces the one already on
        // the same item.
        item.setOnMenuItemClickListener(item1 -> {
            Utils.vibrate(Objects.requireNonNull(getContext()), 200);

            DialogManager dialogManager = new DialogManager();
            // Progress appears before validation; when validation succeeds, it stays until the
            // sent message or the server-error message hides it.
            request_progress_layout.setVisibility(View.VISIBLE);

            // With no parsed fields, nothing is validated or sent.
            if (formItems.size() > 0) {
                boolean success = validateFields();
                if (success) {
                    ApiRequests.sendDynamicForm(requestValues, "access_requests", Messages.RESPONSE_REQUEST_ACCESS_FORM_SENDED);
                } else {
                    //Retrona error
                    dialogManager.showDynamicForm(getContext(), getString(R.string.request_error_fields_required),
                            errors.toString(), null, PortalConstants.warningColor, PortalConstants.grayColor, PortalConstants.textColor, null, null);
                    request_progress_layout.setVisibility(View.GONE);
                }

            }

            // Returning false lets the menu system go on with its normal handling of the item.
            return false;
        });

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume: ");
    }

    private void requestForm() {
        request_progress_layout.setVisibility(View.VISIBLE);
        Logger.debug(TAG, "requesting of  Dynamic");
        // The form is fetched in the user's language, and the answer comes back as the
        // RESPONSE_REQUEST_ACCESS_FORM message that onMessageEvent handles.
        ApiRequests.getDynamicForm(sharedPrefHelper.getUserLanguage(), "request_access", Messages.RESPONSE_REQUEST_ACCESS_FORM);
    }

    private void loadForm(ResponseBody responseBody) throws JSONException, IOException {
        // Needs a top-level response object whose every value is an object describing one field;
        // any other value makes getJSONObject throw, and onMessageEvent catches that.
        JSONObject objectResponse = new JSONObject(responseBody.string()).getJSONObject("response");

        Iterator<String> keys = objectResponse.keys();
        Logger.debug(TAG, "BORRANDO INFO.....");

        // Both collections are replaced rather than cleared, so the earlier FormField objects are
        // dropped along with their row and column data.
        itemsByName = new HashMap<>();
        formItems = new ArrayList<>();

        while (keys.hasNext()) {
            String keyItem = keys.next();

            JsonParser parser = new JsonParser();
            // Each org.json field is written back to text and parsed again so that Gson can map it
            // onto FormField.
            JsonElement jsonElement = parser.parse(objectResponse.getJSONObject(keyItem).toString());

            Gson gson = new Gson();
            FormField item = gson.fromJson(jsonElement, FormField.class);
            itemsByName.put(item.getName(), item);
            formItems.add(item);

            //Solo los que van a ser mostrados
            if (item.getShowInRequestAccess() == 1) {
                shownItems.add(item);
            }

        }
        Logger.debug(TAG, "MAP: " + itemsByName.size());
        Logger.debug(TAG, "LIST: " + formItems.size());
        Logger.debug(TAG, "LIST_SHOWED: " + shownItems.size());
    }

    private void buildLayout() {
        linearRequestMain.removeAllViewsInLayout();
        linearRequestMain.removeAllViews();
        // Index of the row being filled; it is stored as each field's sort index so that
        // validation can reach the row through getChildAt on linearRequestMain.
        int nLinear = 0;
        for (int i = 0; i < formItems.size(); i++) {
            //se crea el Linear_row
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);

            //se obtiene el minimo de las columnas y los items al final de la lista.
            for (int j = 0; j < columnCount && i < formItems.size(); j++) {

                // Zero width with weight 1 makes the views in a row share its width equally.
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                boolean viewAdded;

                // Field types that produce no view (anything other than select or text) are
                // skipped inside this loop, take no cell in the row and are given row 9999, so
                // validation skips them.
                do {

                    View itemView = createItemView(formItems.get(i), i);

                    if (itemView != null) {
                        viewAdded = true;
                        row.addView(itemView, params);
                        row.setGravity(Gravity.BOTTOM);
                        //Se guarda la fila y la columna de la vista para poder encontrarla al validar
                        itemsByName.get(formItems.get(i).getName()).setSortIndex(nLinear);
                        itemsByName.get(formItems.get(i).getName()).setDisplaySortIndex(j);
                        formItems.get(i).setSortIndex(nLinear);
                        formItems.get(i).setDisplaySortIndex(j);

                        // For column 0 the index moves on here, and for column 1 the outer loop's
                        // i++ moves it. With three text fields: field 0 goes to row 0 column 0 and
                        // i becomes 1, field 1 goes to row 0 column 1, the outer loop sets i to 2,
                        // and field 2 goes to row 1 column 0.
                        if (j < 1)
                            i++;
                    } else {
                        viewAdded = false;
                        // Only the row is marked here; validateFields skips a field when either of
                        // its two indices is 9999.
                        formItems.get(i).setSortIndex(9999);
                        i++;
                    }

                } while (!viewAdded && formItems.size() > i);
            }

            //se agregan márgenes al layout
            row.setPaddingRelative(2, 2, 2, 2);
            //Dirección del layout según el idioma
            row.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            Logger.debug(TAG, "View added: " + i);

            linearRequestMain.addView(row);
            nLinear++;
        }
    }

    private View createItemView(FormField item, int position) {
        View itemView = null;
        switch (item.getFieldType()) {
            case "select":

                // Inflated with a null parent, so the spinner takes its layout params from the
                // row's addView call.
                Spinner spinner = (Spinner) getLayoutInflater().inflate(R.layout.item_spinner_mockup, null);

                HashMap<String, FormField.FormFieldValue> valuesOfSpinner = new HashMap<>();

                // A select with null or empty options returns no view, so buildLayout skips it and
                // validation never checks it.
                if (item.getValues() != null && item.getValues().size() > 0) {
                    //crear arreglo de strings para el spinner
                    String[] valuesToSpinner = new String[item.getValues().size() + 1];
                    // Options A with id "7" and B with id "9" give the array {label, A, B}; a
                    // saved id "9" sets posToRecover to 1 and the spinner selection to 2.
                    valuesToSpinner[0] = item.getLabel();

                    //Si la posicion a recuperar se mantiene en 9999 no se setea, sino se recupera
                    int posToRecover = 9999;
                    for (int k = 0; k < item.getValues().size(); k++) {
                        if (restoring) {
                            if (savedValues.containsKey(item.getName()) && item.getValues().get(k).getId().equals(savedValues.get(item.getName()))) {
                                posToRecover = k;
                            }
                        }

                        // Keyed by display name, which validateFields reads back from the spinner;
                        // if several options share a name, only the last one is kept.
                        valuesOfSpinner.put(item.getValues().get(k).getName(), item.getValues().get(k));

                        //Se revisa el k+1, porque la posicion 0 en el spinner es el label/hint
                        valuesToSpinner[k + 1] = item.getValues().get(k).getName();

                    }

                    //Se añade el mapa con todos los nombres y clases disponibles en el spinner
                    formItems.get(position).setValueMap(valuesOfSpinner);
                    // position is the caller's index into formItems, so item and
                    // formItems.get(position) are the same object here.
                    itemsByName.get(formItems.get(position).getName()).setValueMap(valuesOfSpinner);

                    itemView = spinner;
                    setupSpinner(valuesToSpinner, R.layout.item_spinner_dynamic_forms, spinner);

                    if (restoring) {
                        if (posToRecover != 9999) {
                            //se añade +1, porque el index 0 del spinner es el label/hint
                            spinner.setSelection(posToRecover + 1);
                        }
                    }
                }

                break;
            case "text":
                EditText editText = new EditText(getContext());

                // A user language code that ends in ar switches the field to right-to-left text.
                if (sharedPrefHelper.getUserLanguage().endsWith("ar")) {
                    editText.setTextDirection(View.TEXT_DIRECTION_RTL);
                }

                editText.setHint(item.getLabel());
                editText.setMaxLines(1);

                if (restoring) {
                    if (savedValues.containsKey(item.getName())) {
                        editText.setText(savedValues.get(item.getName()));
                    }
                }

                itemView = editText;

                break;
            default:

                break;
        }

        return itemView;
    }

    private void setupSpinner(String[] valuesList, int layoutResId, Spinner spinner) {
        ArrayAdapter<String> adapter = new HintSpinnerAdapter(this, Objects.requireNonNull(getContext()), layoutResId, valuesList);
        // The same layout resource is used for the closed view and for the dropdown rows.
        adapter.setDropDownViewResource(layoutResId);
        spinner.setAdapter(adapter);
    }

    private boolean validateFields() {
        boolean valid = true;

        // Errors and values to send start empty on every attempt, so nothing from an earlier try
        // is sent again.
        errors = new StringBuilder();
        requestValues.clear();
        requestValues = new HashMap<>();

        for (int i = 0; i < formItems.size(); i++) {
            int sortIndex = formItems.get(i).getSortIndex();
            int displayIndex = formItems.get(i).getDisplaySortIndex();

            // The row is found by the stored sort index, and the column inside it is the display
            // index that buildLayout set.
            LinearLayout rowSelected = (LinearLayout) linearRequestMain.getChildAt(sortIndex);

            if (sortIndex == 9999 || displayIndex == 9999) {
                continue;
            }

            switch (formItems.get(i).getFieldType()) {
                case "select":

                    //el index del parent y del hijo
                    String name = "";
                    Spinner spinner = (Spinner) rowSelected.getChildAt(displayIndex);

                    // The text shown in the spinner; if it is the label at position 0, no option
                    // has been chosen.
                    name = spinner.getSelectedItem().toString();

                    if (!name.equals(formItems.get(i).getLabel()) && formItems.get(i).getValueMap() != null) {

                        //se añaden los valores con el nombre entendible /translated, pero con el ID correspondiente de cada uno
                        requestValues.put(formItems.get(i).getName(), formItems.get(i).getValueMap().get(name).getId());
                        enteredValues.put(formItems.get(i).getName(), formItems.get(i).getValueMap().get(name).getId());

                    } else {
                        if (formItems.get(i).getRequired() == 1) {
                            valid = false;
                            // If the buffer is still empty, only the label is appended; otherwise
                            // a comma comes first, so failures of A and then B give "A, B".
                            name = errors.toString();
                            if (!name.equals("")) {
                                name = ", ";
                            }

                            errors.append(name + formItems.get(i).getLabel());
                        }
                    }

                    break;

                case "text":

                    //el index del parent y del hijo
                    EditText mEditText = (EditText) rowSelected.getChildAt(displayIndex);

                    String text = mEditText.getText().toString();
                    text = text.trim();
                    // The trimmed text is written back so the field shows exactly what was
                    // checked.
                    mEditText.setText(text);
                    enteredValues.put(formItems.get(i).getName(), text);

                    if (text.equals("") || text.length() <= 0) {
                        if (formItems.get(i).getRequired() == 1) {
                            valid = false;
                            name = errors.toString();
                            if (!name.equals(""))
                                name = ", ";

                            errors.append(name + formItems.get(i).getLabel());
                        }

                        //Se para el bucle de email para que pueda ejecutar el error directamente
                        break;
                    } else {
                        // Text in any field other than email is accepted as typed, while the email
                        // field goes on to a format check.
                        if (!formItems.get(i).getName().equals("email")) {
                            requestValues.put(formItems.get(i).getName(), text);
                            break;
                        }
                    }

                    if (formItems.get(i).getName().equals("email")) {
                        if (Utils.isEmail(text)) {
                            requestValues.put(formItems.get(i).getName(), text);
                        } else {
                            // An invalid address in an optional email field is neither sent nor
                            // reported.
                            if (formItems.get(i).getRequired() == 1) {
                                valid = false;
                                name = formItems.get(i).getLabel() + " (" + getString(R.string.error_invalid_email) + ")";
                                if (!errors.toString().equals(""))
                                    name = ", " + name;

                                errors.append(name);
                            }
                        }
                    }

                    break;

                default:
                    // A field of any other type fails only when it is required, and it is reported
                    // with a fixed message.
                    if (formItems.get(i).getRequired() == 1) {
                        valid = false;
                        name = errors.toString();
                        if (!name.equals(""))
                            name = ", ";

                        errors.append(name + "Unknown ERROR");
                    }

                    break;

            }
        }

        return valid;
    }


}
