/*
 * Compound search bar inflated from a layout that forwards text changes and search submissions to
 * an optional SearchViewListener. The delete button is shown only while the field holds text.
 * Searches come from the search button, trimmed, or from the keyboard search action, untrimmed,
 * and both paths go through notifySearch, which also hides the keyboard. The listener can be set
 * or replaced at any time, and every use of it checks for null.
 */
package io.vellenor.chidaotv.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.common.util.StringUtils;

public class WKSearchView extends LinearLayout implements View.OnClickListener {

    ImageView deleteButton;
    /**
     * searchEdit is read by SearchEditorActionListener, so it is package-private rather than
     * private.
     */
    EditText searchEdit;
    private TextView searchButton;
    private Context context;

    /**
     * Stays null until setSearchViewListener is called.
     */
    SearchViewListener listener;
    public WKSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as the root attaches the layout's children, which initViews
        // then finds by id, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.wk_search_view, this);
        this.initViews();
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_search);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        searchButton = (TextView) findViewById(R.id.tv_search);

        deleteButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s);
                }
                // Any edit, including a deletion, reveals the delete button. afterTextChanged runs
                // after this and hides the button again when the field ends up empty.
                if (deleteButton.getVisibility() == GONE) {
                    deleteButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    deleteButton.setVisibility(GONE);
                }
            }
        });

        // 搜索
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    final void notifySearch(String string) {
        if (listener != null) {
            listener.onSearch(string);
        }
        // The keyboard is hidden even when no listener is set.
        StringUtils.hideKeyboard(this.context, searchEdit);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which reports an empty change to the
                // listener and hides the delete button.
                searchEdit.setText("");
                break;
            case R.id.tv_search:
                // Unlike the keyboard path, this path trims the text, so "  cat " arrives as
                // "cat".
                notifySearch(searchEdit.getText().toString().trim());
                break;

            default:
                break;
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

}
