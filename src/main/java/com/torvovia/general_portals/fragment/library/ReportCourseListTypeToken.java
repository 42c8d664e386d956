package com.torvovia.general_portals.fragment.library;

import app.catalog.CatalogNode;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic type List<CatalogNode> for Gson; the fragment field is only held.
 */
class ReportCourseListTypeToken extends TypeToken<List<CatalogNode>> {
    final ReportCourseFragment fragment;
    ReportCourseListTypeToken(ReportCourseFragment fragment) {
        this.fragment = fragment;
    }
}
