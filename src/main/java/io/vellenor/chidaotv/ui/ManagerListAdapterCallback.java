/*
 * Holds a ManagerListActivity as a ListItemMarker implementation and declares no methods of its
 * own.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.adapter.ListItemMarker;

class ManagerListAdapterCallback implements ListItemMarker {
    final ManagerListActivity activity;

    ManagerListAdapterCallback(final ManagerListActivity activity) {
        this.activity = activity;
    }
}
