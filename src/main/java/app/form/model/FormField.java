/*
 * Describes one form field as Gson reads it: its id, form, type, name, visibility and edit flags,
 * label, order and a list of allowed values. The flags and order are primitive ints, so a missing
 * JSON key leaves 0, not null. Besides the JSON fields it keeps a String-keyed map of values and
 * two sort indexes, which the class itself never fills from the values list. The class and its
 * nested value type implement Serializable, so an instance can be passed through Java
 * serialization.
 */
package app.form.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FormField implements Serializable {

    @SerializedName("id")
    private String fieldId;
    @SerializedName("form")
    private String form;
    @SerializedName("field_type")
    private String fieldType;
    @SerializedName("name")
    private String name;
    /**
     * Each flag from is_required through show_in_request_access is an int as sent in the JSON,
     * with no mapping to boolean.
     */
    @SerializedName("is_required")
    private int required;
    @SerializedName("show_in_portal")
    private int showInPortal;
    @SerializedName("edit_in_portal")
    private int editInPortal;
    @SerializedName("show_in_lms")
    private int showInLms;
    @SerializedName("edit_in_lms")
    private int editInLms;
    @SerializedName("show_in_request_access")
    private int showInRequestAccess;
    @SerializedName("mui")
    private String mui;
    @SerializedName("label")
    private String label;
    @SerializedName("is_static")
    private int isStatic;
    @SerializedName("order")
    private int order;
    @SerializedName("values")
    private List<FormFieldValue> values;

    private HashMap<String, FormFieldValue> valueMap;

    /**
     * Both start at 9999 and keep that value until a setter changes them. As plain fields without
     * annotations, Gson also matches them to JSON keys of the same name.
     */
    private int sortIndex = 9999;
    private int displaySortIndex = 9999;

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setEditInPortal(int editInPortal) {
        this.editInPortal = editInPortal;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getForm() {
        return form;
    }

    public String getName() {
        return name;
    }

    public String getFieldId() {
        return fieldId;
    }

    public int getRequired() {
        return required;
    }

    public void setShowInRequestAccess(int showInRequestAccess) {
        this.showInRequestAccess = showInRequestAccess;
    }

    public String getLabel() {
        return label;
    }

    public String getMui() {
        return mui;
    }

    public int getOrder() {
        return order;
    }

    public int getShowInLms() {
        return showInLms;
    }

    public int getShowInPortal() {
        return showInPortal;
    }

    public int getShowInRequestAccess() {
        return showInRequestAccess;
    }

    public List<FormFieldValue> getValues() {
        return values;
    }

    public HashMap<String, FormFieldValue> getValueMap() {
        return valueMap;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setEditInLms(int editInLms) {
        this.editInLms = editInLms;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getEditInPortal() {
        return editInPortal;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShowInLms(int showInLms) {
        this.showInLms = showInLms;
    }

    public void setShowInPortal(int showInPortal) {
        this.showInPortal = showInPortal;
    }

    /**
     * Returns the raw int from is_static despite the boolean-style name, so callers compare it to
     * a number rather than testing it directly.
     */
    public int isStatic() {
        return isStatic;
    }

    public void setValues(List<FormFieldValue> values) {
        this.values = values;
    }

    public void setDisplaySortIndex(int displaySortIndex) {
        this.displaySortIndex = displaySortIndex;
    }

    public int getDisplaySortIndex() {
        return displaySortIndex;
    }

    public int getEditInLms() {
        return editInLms;
    }

    public void setMui(String mui) {
        this.mui = mui;
    }

    public void setStatic(int aStatic) {
        isStatic = aStatic;
    }

    public void setValueMap(HashMap<String, FormFieldValue> valueMap) {
        this.valueMap = valueMap;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing FormField. Java
     * serialization of a value therefore also writes that enclosing object.
     */
    public class FormFieldValue implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
