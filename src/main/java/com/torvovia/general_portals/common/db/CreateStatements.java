/*
 * Collects the three CREATE TABLE statements in the order DownloadsDbHelper.onCreate executes
 * them.
 */
package com.torvovia.general_portals.common.db;

import java.util.ArrayList;

final class CreateStatements extends ArrayList<String> {

    CreateStatements() {
        add(DownloadsContract.CREATE_DOWNLOADED_COURSES);
        add(DownloadsContract.CREATE_LESSONS_VIEWED);
        add(DownloadsContract.CREATE_DOWNLOADED_REQUESTS);
    }
}
