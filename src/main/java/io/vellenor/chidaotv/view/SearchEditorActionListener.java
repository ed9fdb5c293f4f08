/*
 * Keyboard action handler for the search field: the search action sends the untrimmed field text
 * through notifySearch, which also hides the keyboard.
 */
package io.vellenor.chidaotv.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final WKSearchView searchView;

    SearchEditorActionListener(WKSearchView view) {
        this.searchView = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchView.notifySearch(searchView.searchEdit.getText().toString());
        }
        // Returns true for every action, so other IME actions are consumed too, without doing
        // anything.
        return true;
    }

}
