/*
 * Profile screen that shows the cached user info and lets the user change avatar, nickname,
 * signature, sex, age and city. An avatar change goes through the camera (request 1) or the
 * gallery (request 2), then the system crop activity (request 3) writing to avatarPath, then an
 * upload thread that posts that file. Nickname and signature open EditNicknameActivity with
 * request codes 11 and 13, and onActivityResult reads a "result" extra back. Birthday and address
 * are sent here through ModifyAccountService with their own callbacks, and the auth state is
 * fetched again on every onResume.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.AuthStateService;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.request.ModifyAccountService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.GetAuthStateRespond;
import io.vellenor.chidaotv.util.DateUtils;
import io.vellenor.chidaotv.util.ImageUploadThread;
import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;
import io.vellenor.chidaotv.view.dialog.SexDialog;
import io.vellenor.common.util.FileUtils;
import io.vellenor.common.util.StringUtils;
import io.vellenor.common.widget.dialog.AddressSelectorDialog;
import io.vellenor.common.widget.dialog.DateSelectorDialog;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private LinearLayout photoLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout accountLayout;
    private LinearLayout sexLayout;
    private LinearLayout ageLayout;
    private LinearLayout cityLayout;
    private LinearLayout signLayout;
    LinearLayout authLayout;
    private TextView nicknameTv;
    private TextView accountTv;
    private TextView sexTv;
    TextView cityTv;
    TextView ageTv;
    TextView authTv;
    private TextView signTv;
    SimpleDraweeView avatarView;
    /**
     * Crop output and upload source. onCreate sets it, so cropAvatar and uploadAvatar use the same
     * file.
     */
    private String avatarPath = "";

    /**
     * month is 1-12, as the date dialog picks it. The callback gets the combined value and the
     * year.
     */
    final void saveBirthday(int year, int month, int day) {
        final int date = DateUtils.combineDate(year, month, day);
        JSONObject request = new JSONObject();
        try {
            request.put("access_token", app.getAccessToken());
            request.put("birthday", date);
            new ModifyAccountService().sendRequest(app, request, BaseRespond.class, new BirthdayCallback(this, date, year));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the system crop activity for a square 200x200 PNG of source, written straight to
     * avatarPath through the output extra. Its result returns as request 3.
     */
    private void cropAvatar(Uri source) {
        File output = new File(avatarPath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, 3);
    }


    /**
     * Sends the address with the access token. The same string is also given to
     * EditAddressCallback along with the request.
     */
    void saveAddress(final String address) {
        JSONObject request = new JSONObject();
        try {
            request.put("access_token", app.getAccessToken());
            request.put("address", address);
            new ModifyAccountService().sendRequest(app, request, BaseRespond.class, new EditAddressCallback(this, address));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        authLayout = (LinearLayout)findViewById(R.id.setting_auth);
        backLayout = (RelativeLayout)findViewById(R.id.setting_back);
        photoLayout = (LinearLayout)findViewById(R.id.setting_photo);
        nicknameLayout = (LinearLayout)findViewById(R.id.setting_nickname);
        sexLayout = (LinearLayout)findViewById(R.id.setting_sex);
        accountLayout = (LinearLayout)findViewById(R.id.setting_account);
        ageLayout = (LinearLayout)findViewById(R.id.setting_age);
        nicknameTv = (TextView)findViewById(R.id.tv_nickname);
        accountTv = (TextView)findViewById(R.id.tv_account);
        authTv = (TextView)findViewById(R.id.tv_setting_auth);
        avatarView = (SimpleDraweeView) findViewById(R.id.mine_iv);
        sexTv = (TextView)findViewById(R.id.tv_setting_sex);
        signTv = (TextView) findViewById(R.id.tv_sign);
        cityTv = (TextView)findViewById(R.id.tv_city);
        ageTv = (TextView)findViewById(R.id.tv_user_age);
        cityLayout = (LinearLayout)findViewById(R.id.ll_city);
        signLayout = (LinearLayout)findViewById(R.id.ll_sign);
        signLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        // An empty or missing address shows fixed placeholder text instead.
        String address = app.getUserInfo().getAddress();
        if (StringUtils.isEmpty(address)) {
            address = "未设置";
        }
        cityTv.setText(address);
        loadAvatar();
        String nickname = app.getUserInfo().getNickname();
        // Nickname and signature keep the layout's text when the cached value is null.
        if (nickname != null) {
            nicknameTv.setText(nickname);
        }
        String sign = app.getUserInfo().getSignature();
        if (sign != null) {
            signTv.setText(sign);
        }

        // Age is the current year minus the year DateUtils.getYearValue takes from the stored
        // birthday, and month and day play no part. A birth year ten below the current year shows
        // 10. A birthday of 0 or less shows the placeholder.
        if (app.getUserInfo().getBirthday() > 0) {
            int year = DateUtils.getYearValue(app.getUserInfo().getBirthday());
            int y = Calendar.getInstance().get(Calendar.YEAR);
            ageTv.setText("" + (y - year));
        } else {
            ageTv.setText("未设置");
        }

        accountTv.setText(app.getUserInfo().getUser_account());
        // Sex codes 0 and 2 share one label, and every other value gets the other label.
        if (app.getUserInfo().getSex() == 0 || app.getUserInfo().getSex() == 2) {
            sexTv.setText("女");
        } else {
            sexTv.setText("男");
        }
    }

    private void loadAvatar() {
        // Loads only when a low-resolution head URL exists; otherwise the view keeps its default
        // image.
        if (!StringUtils.isEmpty(app.getUserInfo().getPic_head_low())) {
            Uri uri = Uri.parse(app.getUserInfo().getPic_head_low());
            avatarView.setImageURI(uri);
        }
    }

    private void fetchAuthState() {
        try {
            JSONObject request = new JSONObject();
            request.put("access_token", app.getAccessToken());
            // The GetAuthStateRespond result goes to EditUserInfoCallback, which holds this
            // activity.
            new AuthStateService().sendRequest(app, request, GetAuthStateRespond.class, new EditUserInfoCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showPhotoDialog() {
        final PhotoPickerDialog dialog = new PhotoPickerDialog(this);
        dialog.show();
        // The listeners are attached after show, and each gets this activity and the dialog.
        dialog.setOpenCameraListener(new AvatarCameraClickListener(this, dialog));
        dialog.setOpenPicsListener(new AvatarGalleryClickListener(this, dialog));
    }

    private void showSexDialog() {
        // The dialog gets sexTv itself, so it can change the label without going through this
        // activity.
        SexDialog dialog = new SexDialog(app, sexTv);
        dialog.show();
    }

    private void uploadAvatar() {
        JSONObject request = new JSONObject();
        try {
            // A JSONException is only printed, and the upload still starts with whatever request
            // text was built.
            request.put("access_token", app.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on its own thread and reads the file at avatarPath. Only a successful crop calls
        // this, so that file is the new crop output.
        ImageUploadThread uploadThread = new ImageUploadThread(
                avatarPath,
                request.toString(),
                BaseVolleyService.getServerUrl() + "fileUpload/uploadPic",
                new AvatarUploadCallback(this));
        uploadThread.start();
    }

    protected void pickImage() {
        // The result returns as request 2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes temp.jpg in the cache directory. Case 1 of onActivityResult rebuilds
        // this same path, so both must change together.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getExternalCacheDirPath(app.getApplicationContext()), "temp.jpg")));
        startActivityForResult(intent, 1);
    }

    /**
     * Dispatch is by requestCode. A cancelled camera (1) or crop (3) wrote no file, so only
     * RESULT_OK crops or uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(FileUtils.getExternalCacheDirPath(app.getApplicationContext()) + "/temp.jpg"));
                    cropAvatar(uri);
                }
                break;
            case 2:
                // The gallery result is checked by data, not by resultCode; a null intent skips
                // cropping.
                if (data != null) {
                    Uri source = data.getData();
                    cropAvatar(source);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    uploadAvatar();
                }
                break;
            // For these codes a non-null intent's "result" extra replaces the matching label text.
            case 11:
                if (data != null) {
                    String nickname = data.getStringExtra("result");
                    nicknameTv.setText(nickname);
                }
                break;
            case 12:
                if (data != null) {
                    String account = data.getStringExtra("result");
                    accountTv.setText(account);
                }
                break;
            case 13:
                if (data != null) {
                    String sign = data.getStringExtra("result");
                    signTv.setText(sign);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.setting_photo:
                showPhotoDialog();
                break;
            case R.id.setting_nickname:{
                Intent intent = new Intent(this, EditNicknameActivity.class);
                // The same number is used as the extra and as the request code, so the editor mode
                // and the onActivityResult case match.
                intent.putExtra("request_code", 11);
                startActivityForResult(intent, 11);
            }
            break;
            case R.id.ll_sign: {
                Intent intent = new Intent(this, EditNicknameActivity.class);
                intent.putExtra("request_code", 13);
                startActivityForResult(intent, 13);
            }
            break;
            case R.id.setting_sex:
                showSexDialog();
                break;
            case R.id.setting_age:
                DateSelectorDialog dateDialog = new DateSelectorDialog(this);
                dateDialog.show();
                // The OK listener gets this activity and the dialog and is attached after show.
                dateDialog.setOnOkButtonListener(new DateSelectedListener(this, dateDialog));
                break;
            case R.id.ll_city: {
                AddressSelectorDialog addressDialog = new AddressSelectorDialog(this);
                addressDialog.show();
                addressDialog.setOnOkButtonListener(new AddressSelectedListener(this, addressDialog));
            }
            break;
            case R.id.setting_auth:{
                // Started without a result. The refresh comes from fetchAuthState in onResume when
                // this screen comes back.
                Intent intent = new Intent(EditUserInfoActivity.this, AuthActivity.class);
                startActivity(intent);
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        setTranslucentWindow();
        // Rebuilt here rather than kept in instance state. After recreation it points at the same
        // file before any activity result is handled.
        avatarPath = FileUtils.getExternalCacheDirPath(app.getApplicationContext()) + "/head.png";
        initViews();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AuthActivity, so the auth state is
        // fetched again each time.
        fetchAuthState();
    }
}
