/*
 * Closes the live-end dialog and does nothing else; the quit listener is not called.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.View;

class LiveEndCancelListener implements View.OnClickListener {
  final LiveEndDialog dialog;

  LiveEndCancelListener(LiveEndDialog dialog) {
    this.dialog=dialog;
  }

  public void onClick(View v) {

    dialog.dismiss();

  }
}
