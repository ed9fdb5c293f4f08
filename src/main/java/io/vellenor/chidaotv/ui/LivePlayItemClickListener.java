/*
 * Tapping a row in the audience list looks up the room member at that position in the activity's
 * audienceAdapter and opens the user dialog for that member's account.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.AdapterView;

class LivePlayItemClickListener implements AdapterView.OnItemClickListener {
    final LivePlayActivity activity;

    LivePlayItemClickListener(final LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showUserDialog(activity.audienceAdapter.getRoomMen(i).getAccount());
    }
}
