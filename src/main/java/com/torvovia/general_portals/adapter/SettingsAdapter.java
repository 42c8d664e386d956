/*
 * Drives an expandable settings list built on the expandablerecyclerview library. Parent rows show
 * a title and an arrow, child rows show a name and a value, and row clicks go to listener objects
 * that receive this adapter, the row's positions and, for child rows, the bound child. Children of
 * the first parent get position-specific treatment: a password input type at index 4, the link
 * colour at index 6, and lock icons at index 0 and, when names may not be edited, at 1 and 2. Two
 * dialog methods build a language chooser and a field editor and wire their buttons to further
 * listener objects. getValues gathers the first parent's values into a reused array.
 */
package com.torvovia.general_portals.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.expandable.ExpandableChild;
import com.torvovia.general_portals.fragment.expandable.ExpandableParent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import app.core.log.AppLog;

import java.util.Arrays;
import java.util.List;

public class SettingsAdapter extends ExpandableRecyclerAdapter<ExpandableParent, ExpandableChild, SettingsAdapter.SettingsParentViewHolder, SettingsAdapter.SettingsChildViewHolder> {

    private static final String TAG = "MyAccountSettingsAdapte";
    Context context;
    /**
     * Holds the last EditText created by showEditDialog, which is the field that gets focus once
     * the dialog shows.
     */
    AppCompatEditText editText;
    private SharedPrefHelper preferences;
    /**
     * One flag per parent at construction, all starting true; onBindParentViewHolder turns each
     * flag into the arrow's rotation.
     */
    boolean[] expanded;
    String[] values;

    private LayoutInflater inflater;

    public SettingsAdapter(@NonNull List<ExpandableParent> parentList, Context context, SharedPrefHelper preferences) {
        super(parentList);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.preferences = preferences;

        expanded = new boolean[parentList.size()];
        Arrays.fill(expanded, true);

        try {
            // Sized one slot longer than the first parent's child list, so 8 children give 9
            // slots; with no parent, a null first parent or no child list, the size is 1, as it is
            // when this lookup throws.
            int sizeChild = (parentList.size() > 0 && parentList.get(0)!=null && parentList.get(0).getChildList()!=null) ? parentList.get(0).getChildList().size() : 0;
            values = new String[sizeChild + 1];
        } catch (Exception e) {
            e.printStackTrace();
            values = new String[1];
        }

    }

    @NonNull
    @Override
    public SettingsParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_parent_settings, parentViewGroup, false);
        return new SettingsParentViewHolder(v);
    }

    @NonNull
    @Override
    public SettingsChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_child_settings, childViewGroup, false);
        return new SettingsChildViewHolder(v);
    }

    @Override
    public void onBindParentViewHolder(@NonNull SettingsParentViewHolder parentViewHolder, int parentPosition, @NonNull ExpandableParent parent) {
        parentViewHolder.titleView.setText(parent.getTitle());

        //ROTACION INICIA
        if (expanded[parentPosition])
            parentViewHolder.arrowView.setRotation(270f);
        else parentViewHolder.arrowView.setRotation(90f);

        // A new listener is attached on each bind so that it carries the position and holder this
        // row shows now, not those of an earlier bind.
        parentViewHolder.itemView.setOnClickListener(new MyAccountExpandListener(this, parentPosition, parentViewHolder));
    }

    @Override
    public void onBindChildViewHolder(@NonNull SettingsChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull ExpandableChild child) {
        // The hint shows not_specified whenever the value text is empty.
        childViewHolder.valueView.setHint(context.getResources().getString(R.string.not_specified));
        childViewHolder.titleView.setText(child.getName());
        childViewHolder.valueView.setText(child.getValue());
        // the password row must not reach the log
        String loggedValue = (parentPosition == 0 && childPosition == 4) ? "***" : child.getValue();
        AppLog.Logger.verbose("texttt", child.getName()+" === "+loggedValue);

        // Index 4 under the first parent is masked as a password; every other row is reset to
        // plain text, because holders are recycled between rows.
        if (parentPosition==0 && childPosition==4) {
            childViewHolder.valueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else
            childViewHolder.valueView.setInputType(InputType.TYPE_CLASS_TEXT);

        // Index 6 under the first parent uses the link colour, and all other rows use the border
        // colour.
        if(parentPosition==0 && childPosition==6) {
            childViewHolder.valueView.setTextColor(Color.parseColor(PortalConstants.linkColor));
        } else childViewHolder.valueView.setTextColor(Color.parseColor(PortalConstants.borderColor));


        // Clears any lock icon left from an earlier bind before the rules below may add one back.
        childViewHolder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Index 0 under the first parent always shows a lock icon, with 10 pixels between the text
        // and the icon.
        if((parentPosition==0 && childPosition==0)) {
            childViewHolder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock, 0);
            childViewHolder.valueView.setCompoundDrawablePadding(10);
        }

        // If MainActivity.userSession cannot be read, the exception is printed and the row keeps
        // the icon state set above.
        try {
            // lock the name fields when they may not be edited
            if (!MainActivity.userSession.namesEditable) {
                if (parentPosition == 0 && (childPosition == 2 || childPosition == 1)) {
                    childViewHolder.valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock, 0);
                    childViewHolder.valueView.setCompoundDrawablePadding(10);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }

        // Passes both positions and the bound child so that a click acts on the row as it was
        // bound.
        childViewHolder.itemView.setOnClickListener(new MyAccountItemClickListener(this, parentPosition, childPosition, child));
    }

    /**
     * Holds the parent row's title and the arrow whose rotation reflects the expanded flag.
     */
    class SettingsParentViewHolder extends ParentViewHolder {
        private TextView titleView;
        ImageView arrowView;

        public SettingsParentViewHolder(@NonNull View parentItemView) {
            super(parentItemView);
            titleView = parentItemView.findViewById(R.id.textTitle);
            arrowView =  parentItemView.findViewById(R.id.imageArrow);
        }
    }

    class SettingsChildViewHolder extends ChildViewHolder {
        private TextView titleView, valueView;

        public SettingsChildViewHolder(@NonNull View childItemView) {
            super(childItemView);
            titleView = childItemView.findViewById(R.id.textLeft);
            valueView = childItemView.findViewById(R.id.textRight);
            // Enabled once here; binding never changes it afterwards.
            valueView.setEnabled(true);
        }
    }


    /**
     * Builds a dialog with one radio button per PortalConstants.languageNames entry, checks the
     * one matching the stored language code, and hands the names and the dialog to
     * LanguageChangeListener. The new ConstraintLayout only serves as the parent for inflation so
     * the layout params resolve; the inflated view is never attached to it.
     */
    final void showLanguageDialog() {
        ConstraintLayout viewGroup = new ConstraintLayout(context);
        //Inflate the dialog with custom view
        LayoutInflater customInflater = LayoutInflater.from(context);
        //inflating the dialog in containerLayout of constraintLayout
        View dialogView = customInflater.inflate(R.layout.dialog_settings_language, viewGroup, false);

        String[] languageNames = PortalConstants.languageNames;


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        Button cancelButton = dialogView.findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new DismissDialogListener(this, alertDialog));

        String lang = MainActivity.sharedPrefHelper.getLanguage();
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        AppLog.Logger.debug(TAG, "lang = " + lang + "LANGS: " + Arrays.toString(languageNames));

        // Buttons are added in array order, so child i of the group matches languageNames[i] in
        // the loop below.
        for (String s : languageNames) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(context, null, com.google.android.material.R.attr.radioButtonStyle);
            radioButton.setText(s);
            if (radioGroup != null) {
                radioGroup.addView(radioButton);
            }
        }

        // Only English, Arabic and Spanish are matched, by comparing each name with its string
        // resource and the stored code with en, ar or es; a null stored code where a name matches,
        // or a missing group, throws NullPointerException, which is logged and ends the matching.
        try {
            for (int i = 0; i < languageNames.length; i++) {
                AppLog.Logger.debug(TAG, "mChooseCats[i] " + languageNames[i]);
                AppLog.Logger.debug(TAG, "lang " + lang);
                if (languageNames[i].equals(context.getString(R.string.english_lang)) && lang.equals("en")) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                } else if (languageNames[i].equals(context.getString(R.string.arabic_lang)) && lang.equals("ar")) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                } else if (languageNames[i].equals(context.getString(R.string.spanish_lang)) && lang.equals("es")) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                }
            }
        } catch (NullPointerException e) {
            AppLog.Logger.debug(TAG, "Error al seleccionar lenguaje: " + e);
        }

        // Registered after the initial check, so checking the stored language above does not fire
        // the listener.
        radioGroup.setOnCheckedChangeListener(new LanguageChangeListener(this, languageNames, alertDialog));


        alertDialog.show();
    }


    /**
     * Builds a dialog with one input per hint and a save button that starts disabled and grey.
     * Each field's SubmitButtonTextWatcher shares the save button and the filled flags, one flag
     * per field, and SaveFieldClickListener receives those flags plus every field, the title, both
     * positions and the dialog.
     */
    final void showEditDialog(String title, String[] hints, int groupPos, int childPos, String value) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_settings, null);

        TextView textTitle = dialogView.findViewById(R.id.textTitle);
        textTitle.setText(title);

        Button cancelButton = dialogView.findViewById(R.id.cancel);
        Button saveButton = dialogView.findViewById(R.id.save);

        final LinearLayout layout = dialogView.findViewById(R.id.layoutEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(context, R.color.grayBg));
        
        cancelButton.setOnClickListener(new HideKeyboardDismissListener(this, alertDialog));
        final boolean[] filled = new boolean[hints.length];
        final EditText[] editTextAll = new EditText[hints.length];

        for (int i = 0; i < hints.length; i++) {
            editText = new AppCompatEditText(context);
            editText.setPadding(10, 16, 0, 16);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setTextSize(14);
            editText.setHint(hints[i]);

            // Two or more hints give masked inputs with no prefill, while a single hint prefills
            // the current value; child position 10 then switches the field to numeric input,
            // overriding either choice.
            if(hints.length >= 2) editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            else editText.setText(value);

            if(childPos==10) editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // Tints the field background with the accent colour using SRC_ATOP.
            editText.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.colorAccentMainApp), PorterDuff.Mode.SRC_ATOP);

            layout.addView(editText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Kept by index so the save listener can read every field, not only the last one held
            // in editText.
            editTextAll[i] = editText;

            editText.addTextChangedListener(new SubmitButtonTextWatcher(this, hints, saveButton, filled, i));

            // Replaced on each pass with a listener built from the same arrays, so the listener
            // left after the loop still sees every field.
            saveButton.setOnClickListener(new SaveFieldClickListener(this, title, filled, editTextAll, alertDialog, childPos, groupPos));
        }
        alertDialog.show();
        // Focuses the last field added, then forces the soft keyboard open.
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * Copies the first parent's child values into values by index, except index 6, which comes
     * from the pending national id in shared preferences; with 8 children, slots 0 to 7 are filled
     * and slot 8 keeps its earlier content, null at first.
     */
    public String[] getValues() {
        List<ExpandableChild> children = getParentList().get(0).getChildList();
        for (int i = 0; i < children.size(); i++) {
            if (i == 6)
                values[i] = (String) MainActivity.sharedPrefHelper.getPendingNationalId();
            else
                values[i] = children.get(i).getValue();

        }
        return values;
    }
}
