/*
 * Receives each text change and each submitted search string from the search view.
 */
package io.vellenor.chidaotv.view;

public interface SearchViewListener {
    public void onTextChanged(CharSequence s);
    public void onSearch(String text);
}
