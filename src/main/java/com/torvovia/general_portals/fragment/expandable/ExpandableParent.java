/*
 * Groups a title with a list of ExpandableChild items for the expandable RecyclerView library's
 * Parent interface. The list starts empty and getChildList hands out the live list, so children
 * are added through it. Every parent starts collapsed.
 */
package com.torvovia.general_portals.fragment.expandable;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class ExpandableParent implements Parent<ExpandableChild> {
    String title = "";
    List<ExpandableChild> children;


    public ExpandableParent(String title){
        this.title = title;
        this.children = new ArrayList<ExpandableChild>();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<ExpandableChild> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
