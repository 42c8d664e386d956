/*
 * Holds a mutable name/value pair used as a child row. The empty-string defaults are replaced by
 * whatever the constructor receives, null included.
 */
package com.torvovia.general_portals.fragment.expandable;

public class ExpandableChild {
    private String name = "";
    private String value = "";

    public ExpandableChild(String name, String value){
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
