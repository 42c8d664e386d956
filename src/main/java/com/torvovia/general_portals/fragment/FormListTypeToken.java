/*
 * Gson TypeToken subclass that keeps the ArrayList<CdnRoot> type at runtime for deserializing; the
 * stored listener is not read here.
 */
package com.torvovia.general_portals.fragment;

import com.google.gson.reflect.TypeToken;

import portal.catalog.model.CdnRoot;

import java.util.ArrayList;

class FormListTypeToken extends TypeToken<ArrayList<CdnRoot>> {
    final LibraryResponseListener listener;

    FormListTypeToken(LibraryResponseListener listener) {
        this.listener = listener;
    }
}
