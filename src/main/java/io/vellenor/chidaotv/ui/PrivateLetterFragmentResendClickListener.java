/*
 * Responds to a selected message position in PrivateLetterFragment by opening a ResendDialog. The
 * dialog's resend action goes to PrivateLetterFragmentResendDialogListener, which reaches the
 * fragment through this object's fragment field.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.adapter.OnPositionSelectedListener;
import io.vellenor.chidaotv.view.dialog.ResendDialog;

class PrivateLetterFragmentResendClickListener implements OnPositionSelectedListener {
    /**
     * The dialog listener reads the fragment's adapter, presenter and user fields through this
     * reference.
     */
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentResendClickListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onPositionSelected(int position) {
        ResendDialog dialog = new ResendDialog(fragment.getContext());
        dialog.show();
        // The position is captured at click time, and the listener is set after show().
        dialog.setListener(new PrivateLetterFragmentResendDialogListener(this, position, dialog));
    }
}
