/*
 * Collects the three DROP TABLE statements that DownloadsDbHelper.onUpgrade runs before recreating
 * the tables.
 */
package com.torvovia.general_portals.common.db;

import java.util.ArrayList;

final class DropStatements extends ArrayList<String> {

    DropStatements() {
        add(DownloadsContract.DROP_DOWNLOADED_COURSES);
        add(DownloadsContract.DROP_LESSONS_VIEWED);
        add(DownloadsContract.DROP_DOWNLOADED_REQUESTS);
    }
}
