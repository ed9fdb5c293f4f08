/*
 * One screen edits a single profile text field (nickname, account or signature), chosen by the
 * request_code extra: 11, 12 or 13, with 11 as the default. onCreate fills the box from the cached
 * user info and sets the title, length tip and limits for that code. Save builds a request with
 * the access token and the trimmed text under the matching key and sends it through
 * ModifyAccountService, with EditNicknameCallback receiving the response.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.ModifyAccountService;
import io.vellenor.chidaotv.response.BaseRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNicknameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate. onClick uses it to choose the JSON key, so both switches must list
     * the same codes.
     */
    int requestCode;
    EditText nicknameInput;
    private TextView titleTv;
    private TextView saveTv;
    private RelativeLayout backLayout;
    private TextView lengthTip;

    private void submitProfile(JSONObject request) {
        new ModifyAccountService().sendRequest(app, request, BaseRespond.class, new EditNicknameCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.save_tv:
                // Only the access token is set for every code, so an unknown code sends the token
                // alone.
                final JSONObject request = new JSONObject();
                try {
                    request.put("access_token", app.getAccessToken());
                    switch (requestCode) {
                        case 11:{
                            // The text is trimmed first, so "  ab " is sent as "ab".
                            request.put("nickname", nicknameInput.getText().toString().trim());
                        }
                        break;
                        case 12:{
                            request.put("account", nicknameInput.getText().toString().trim());
                        }
                        break;
                        case 13:{
                            request.put("signature", nicknameInput.getText().toString().trim());
                        }
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a caught JSONException, sending whatever keys were already put.
                submitProfile(request);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        setTranslucentWindow();
        nicknameInput = (EditText)findViewById(R.id.et_nickname);
        titleTv = (TextView)findViewById(R.id.tv_title);
        saveTv = (TextView)findViewById(R.id.save_tv);
        lengthTip = (TextView)findViewById(R.id.length_tip);
        backLayout = (RelativeLayout)findViewById(R.id.setting_back);
        backLayout.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        // Defaults to 11, the nickname mode, when the extra is absent.
        requestCode = getIntent().getIntExtra("request_code", 11);
        switch (requestCode) {
            case 11:{
                nicknameInput.setText(app.getUserInfo().getNickname());
                lengthTip.setText(R.string.nickname_len_tip);
            }
            break;
            case 12:{
                titleTv.setText(R.string.account);
                nicknameInput.setText(app.getUserInfo().getUser_account());
                lengthTip.setText(R.string.nickname_len_tip);
            }
            break;
            case 13:{
                titleTv.setText(R.string.sign);
                // Signatures get a 50-character input limit and a taller, top-aligned box. Codes
                // 11 and 12 keep the layout defaults and share the nickname length tip.
                InputFilter filter = new InputFilter.LengthFilter(50);
                nicknameInput.setFilters(new InputFilter[]{filter});
                nicknameInput.setText(app.getUserInfo().getSignature());
                lengthTip.setText(R.string.sign_len_tip);
                nicknameInput.setGravity(Gravity.TOP);
                nicknameInput.setHeight(300);
            }
            break;
        }
        // Moves the cursor to the end of the prefilled text; setText would otherwise leave it at
        // the start.
        nicknameInput.setSelection(nicknameInput.getText().length());
    }
}
