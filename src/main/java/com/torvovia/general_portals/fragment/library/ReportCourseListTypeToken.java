package com.torvovia.general_portals.fragment.library;

import app.core.portal.model.catalog.report.ReportCourseItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic type List<ReportCourseItem> for Gson; the fragment field is only held.
 */
class ReportCourseListTypeToken extends TypeToken<List<ReportCourseItem>> {
    final ReportCourseFragment fragment;
    ReportCourseListTypeToken(ReportCourseFragment fragment) {
        this.fragment = fragment;
    }
}
