/*
 * Turns the library request's JSON array into the CdnRoot course list that LibraryFragment shows,
 * then stops the request queue. State is shared through LibraryFragment's static items, allItems
 * and downloadList, which each response overwrites. When PortalConstants.isStbTitleView is set, a
 * synthetic downloads entry is appended, and isCourseAssigned decides whether only that entry or
 * the full list is shown.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;
import portal.catalog.model.CdnChild;
import portal.catalog.model.CdnRoot;
import portal.catalog.model.ContentSummary;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class LibraryResponseListener implements Response.Listener<JSONArray> {
    
    final LibraryFragment libraryFragment;
    
    final RequestQueue requestQueue;

    
    LibraryResponseListener(LibraryFragment libraryFragment, RequestQueue requestQueue) {
        this.libraryFragment = libraryFragment;
        this.requestQueue = requestQueue;
    }

    @Override
    public void onResponse(JSONArray response) {

        LibraryFragment.items = new ArrayList<CdnRoot>();
        JSONArray auxiliarArray = new JSONArray();
        // Copies and logs each element; an element whose get throws is printed and left out, so
        // the copy can be shorter than the response.
        for(int index = 0; index < response.length(); index++) {
            try {
                String auxString = response.get(index).toString();
                auxiliarArray.put(response.get(index));
                AppLog.Companion.log("JC_", "Data: " + response.get(index) + ": " + auxString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String jsonCourses = auxiliarArray.toString();
        // Replaces the list created at the top of this method, so the result of the Gson parse is
        // what later steps use.
        LibraryFragment.items = new Gson().fromJson(jsonCourses, new FormListTypeToken(this).getType());
        // Three course objects in the response give three items here; an empty array gives an
        // empty list, which is why the first item is read only behind the isEmpty check.
        AppLog.Companion.log("JC_Hoja", "alfin: "+ LibraryFragment.items.size());
        if (!LibraryFragment.items.isEmpty()) {
            AppLog.Companion.log("JC_Hoja", "alfin: "+ LibraryFragment.items.get(0).toString());
        }


        AppLog.Companion.log("JC_volley", "Volley: "+response.toString());

        if(PortalConstants.isStbTitleView) {

            // Builds a root with id DownloadCoursesId, titled with the downloads string and given
            // an empty child list, to represent the downloads section.
            ContentSummary contentSummary = new ContentSummary();
            contentSummary.setId("DownloadCoursesId");
            contentSummary.setIsFeatured(1);
            contentSummary.setIsShow(1);
            contentSummary.setTitle(libraryFragment.getString(R.string.downloads));
            CdnChild.ChildDetail childDetail0 = new CdnChild.ChildDetail("id", "catId", "SubDownload", "a Description", "tag", "en", "prev", 1, 1, "SubDownload", "slug");
            CdnChild.ChildDetail childDetail1 = new CdnChild.ChildDetail("id2", "catId2", "SubDownload2", "a Description2", "tag2", "en2", "prev2", 1, 1, "SubDownload2", "slug2");
            CdnChild children0 = new CdnChild("id", "parentId", "COURSEID", 0, "aJson", 1, "date", childDetail0, 0, 0, null);
            CdnChild children1 = new CdnChild("id2", "parentId2", "COURSEID2", 1, "aJson2", 1, "date2", childDetail1, 1, 1, null);
            ArrayList<CdnChild> childrenList = new ArrayList<CdnChild>();
            CdnRoot cdnRoot = new CdnRoot("DownloadCoursesId", "none", "variable", 0, "DownloadJsonFileName", 1, "", contentSummary, 0, childrenList);

            LibraryFragment.items.add(cdnRoot);

            // allItems keeps the full list including the downloads entry, while downloadList holds
            // that entry alone; three parsed courses give four in allItems and one in
            // downloadList.
            LibraryFragment.allItems = LibraryFragment.items;
            LibraryFragment.downloadList = new ArrayList<CdnRoot>();
            LibraryFragment.downloadList.add(cdnRoot);

            // isStbTitleView is always true inside this block, so the choice rests on
            // isCourseAssigned alone: true shows downloadList, false shows allItems.
            LibraryFragment.items = PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned ? LibraryFragment.downloadList : LibraryFragment.allItems;
        }
        try {
            libraryFragment.showCourses(LibraryFragment.items);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        AppLog.Companion.log("JC_JSON", "onResponse: " + response.toString());
        // Stops the queue once the list is shown, as LibraryErrorListener does on failure.
        requestQueue.stop();
    };
}
