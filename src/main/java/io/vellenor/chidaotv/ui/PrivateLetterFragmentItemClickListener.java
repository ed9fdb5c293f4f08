/*
 * Row click handler for the fragment's message list. It opens the profile screen of the user who
 * sent the clicked message.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.adapter.OnRowClickListener;

class PrivateLetterFragmentItemClickListener implements OnRowClickListener {
    final PrivateLetterFragment fragment;

    PrivateLetterFragmentItemClickListener(PrivateLetterFragment f) {
        fragment = f;
    }

    @Override
    public void onRowClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), OtherUserInfoActivity.class);
        // The position must index the fragment adapter's messages, and its account goes under the
        // "account" extra.
        intent.putExtra("account", fragment.adapter.getMessage(position).getAccount());
        fragment.getActivity().startActivity(intent);
    }
}
