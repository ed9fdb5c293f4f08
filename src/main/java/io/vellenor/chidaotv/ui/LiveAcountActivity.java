/*
 * Form for the broadcaster's room name, theme and description. initViews makes the window
 * translucent, binds the inputs, and reads a flag from LoginConfig; when it is set, the fields are
 * prefilled from the stored "name", "theme" and "info" values and the action label is changed.
 * Tapping that label sends the access token with the three trimmed fields, as room_name,
 * anchor_desc and content_desc, to CreateRoomService, and CreateRoomCallback handles the reply.
 * The back layout finishes the screen.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.chidaotv.response.CreateRoomRespond;
import io.vellenor.chidaotv.request.CreateRoomService;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAcountActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameInput;
    private EditText themeInput;
    private EditText infoInput;
    private TextView modifyText;
    private LinearLayout backLayout;

    /**
     * Set once in initViews from LoginConfig; true selects the prefilled editing mode.
     */
    private Boolean isModify;

    private void initViews() {
        setTranslucentWindow();
        nameInput = (EditText) findViewById(R.id.et_live_account_name);
        themeInput = (EditText) findViewById(R.id.et_live_account_theme);
        infoInput = (EditText) findViewById(R.id.et_live_account_info);
        modifyText = (TextView) findViewById(R.id.tv_live_account_modify);
        backLayout = (LinearLayout) findViewById(R.id.ll_account_back);
        modifyText.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // With the default false, as when the key was never written, the inputs stay empty and the
        // label keeps its layout text.
        isModify = LoginConfig.getInstance().getBooleanValue(BroadcastActions.hasInfoKey, false);
        if (isModify) {
            String name = LoginConfig.getInstance().getStringValue("name", "");
            String theme = LoginConfig.getInstance().getStringValue("theme", "");
            String info = LoginConfig.getInstance().getStringValue("info", "");
            nameInput.setText(name);
            themeInput.setText(theme);
            infoInput.setText(info);
            modifyText.setText("修改");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account_back:
                finish();
                break;
            case R.id.tv_live_account_modify:
                // No field is validated: empty inputs are sent as empty strings.
                String name = nameInput.getText().toString().trim();
                String theme = themeInput.getText().toString().trim();
                String info = infoInput.getText().toString().trim();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("access_token", app.getAccessToken());
                    jsonObject.put("room_name", name);
                    jsonObject.put("anchor_desc", theme);
                    jsonObject.put("content_desc", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CreateRoomService().requestJson(app, jsonObject, CreateRoomRespond.class, new CreateRoomCallback(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_account);
        initViews();
    }
}
