/*
 * Click handler that hides the soft keyboard tied to the fragment's message input.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

import io.vellenor.common.util.StringUtils;

class PrivateLetterFragmentHideKeyboardListener implements View.OnClickListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentHideKeyboardListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // getActivity() must be non-null here, which means the fragment must be attached when the
        // click arrives.
        StringUtils.hideSoftInput(fragment.getActivity().getApplicationContext(), fragment.messageInput);
    }
}
