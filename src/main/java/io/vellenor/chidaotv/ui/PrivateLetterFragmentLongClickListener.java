package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.adapter.OnPositionSelectedListener;
import io.vellenor.chidaotv.view.dialog.ResendDialog;

class PrivateLetterFragmentLongClickListener implements OnPositionSelectedListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentLongClickListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onPositionSelected(int position) {
        ResendDialog dialog = new ResendDialog(fragment.getContext());
        dialog.show();
        // The position is captured at long-press time, and the listener is set after show().
        dialog.setListener(new PrivateLetterFragmentDeleteListener(this, position, dialog));
    }
}
