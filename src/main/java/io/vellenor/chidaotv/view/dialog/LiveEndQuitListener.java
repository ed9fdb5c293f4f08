/*
 * Forwards a quit click to the dialog's QuitListener without dismissing the dialog; closing it is
 * left to that listener.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class LiveEndQuitListener implements View.OnClickListener {
    final LiveEndDialog dialog;

    LiveEndQuitListener(LiveEndDialog dialog) {
        this.dialog=dialog;
    }

    public void onClick(View v) {
        dialog.listener.onQuit();
    }
}
