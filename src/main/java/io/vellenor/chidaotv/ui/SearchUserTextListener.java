/*
 * Connects the search box to SearchUserActivity. Typing resets paging so the next search starts
 * from the top, and submitting runs a refreshing search.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.view.SearchViewListener;

class SearchUserTextListener implements SearchViewListener {
    final SearchUserActivity activity;

    SearchUserTextListener(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }

    @Override
    public void onTextChanged(CharSequence newText) {
        activity.index = 0;
        activity.noMoreData = false;
    }

    @Override
    public void onSearch(String text) {
        // An empty query only shows a prompt toast and sends no request.
        if (text.isEmpty()) {
            Toast.makeText(activity, "您忘了输入？", Toast.LENGTH_LONG).show();
        } else {
            activity.index = 0;
            activity.searchUsers(text, true);
        }
    }
}
