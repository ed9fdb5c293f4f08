/*
 * Collects a real-name certification: name, ID number, phone and a photo of the ID card. The photo
 * is taken with the camera or picked from the gallery through a PhotoPickerDialog whose listeners
 * receive this activity. onActivityResult stores the chosen file's path in imagePath and previews
 * the image. Submitting checks the three text fields, builds a JSON body with the access token,
 * shows progress, and starts an ImageUploadThread that sends imagePath and the JSON to the
 * certification endpoint, reporting to AuthResponseCallback.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.util.DateUtils;
import io.vellenor.chidaotv.util.ImageUploadThread;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.chidaotv.view.dialog.AuthTipDialog;
import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;
import io.vellenor.common.util.FileUtils;
import io.vellenor.common.util.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private ImageView idCardImage;
    private LinearLayout clickLayout;
    private RelativeLayout backLayout;

    /**
     * Path of the image to upload. It is empty until a camera or gallery result sets it, and
     * submitCertification passes whatever it currently holds.
     */
    private String imagePath = "";
    /**
     * File name relative to the cache directory, set in onCreate. It starts with the path
     * separator so it can be appended directly to the directory path, giving a name like
     * /yyyyMMdd.png.
     */
    private String imageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initViews();
        // The name is fixed once per activity instance, so every camera capture here writes to the
        // same file and overwrites the previous one.
        String time = DateUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        imageName = File.separator + time + ".png";
    }

    private void initViews() {
        setTranslucentWindow();
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        submitButton = (Button) findViewById(R.id.bt_submit);
        clickLayout = (LinearLayout) findViewById(R.id.ll_click);
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardEdit = (EditText) findViewById(R.id.et_id_card);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        idCardImage = (ImageView) findViewById(R.id.id_card_image);
    }

    private void showPhotoPickDialog() {
        PhotoPickerDialog dialog = new PhotoPickerDialog(this);
        dialog.show();
        dialog.setOpenCameraListener(new AuthCameraClickListener(this, dialog));
        dialog.setOpenPicsListener(new AuthGalleryClickListener(this, dialog));
    }

    /**
     * Checks the trimmed fields in the order name, ID number, phone, and stops at the first empty
     * one with a toast, so only one message shows per tap.
     */
    private void submitCertification() {
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
            return;
        }
        String idCard = idCardEdit.getText().toString().trim();
        if (StringUtils.isEmpty(idCard)) {
            Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", app.getAccessToken());
            json.put("real_name", name);
            json.put("id_num", idCard);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showProgress increments BaseActivity's dialog counter, so a matching hideProgress is
        // needed before the dialog is dismissed.
        showProgress();
        // The URL is the server base plus suggestion/certification. The upload runs on its own
        // thread, so this click handler returns at once.
        new ImageUploadThread(imagePath, json.toString(), BaseVolleyService.getServerUrl() + "suggestion/certification", new AuthResponseCallback(this)).start();
    }


    /**
     * final and package-private, so other classes in this package can call it but subclasses
     * cannot override it. Its dismiss listener receives this activity.
     */
    final void showDismissDialog() {
        AuthTipDialog dialog = new AuthTipDialog(this);
        dialog.show();
        dialog.setOnDismissListener(new AuthDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.ll_click:
                showPhotoPickDialog();
                break;
            case R.id.bt_submit:
                submitCertification();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 2 routes the picked image back to the gallery branch of onActivityResult.
     */
    protected void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 1 routes to the camera branch. EXTRA_OUTPUT asks the camera app to save the
     * full image to this cache file instead of returning it in the result.
     */
    protected void takePhoto() {//拍照，并将图片保存在指定位置
        File file = new File(FileUtils.getExternalCacheDirPath(app.getApplicationContext()), imageName);
        System.out.println("图片路径1：" + file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:     //拍照
                // A cancelled camera wrote no photo: imagePath keeps its previous value.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The path is rebuilt from the same directory and imageName that takePhoto used,
                // rather than read from the result intent.
                imagePath = FileUtils.getExternalCacheDirPath(app.getApplicationContext()) + imageName;    //拍照图片存储路径
                System.out.println("图片路径：" + imagePath);
                try {
                    // The decoded bitmap is saved back over the same path before being shown, so
                    // the uploaded file is whatever saveBitmap writes. If either call throws,
                    // imagePath is already set to the camera file.
                    Bitmap bitmap = ImageUtils.decodeSampledBitmap(this, imagePath);
                    ImageUtils.saveBitmap(bitmap, imagePath);
                    idCardImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:     //从相册中获取图片
                // A pick that returns no intent or no URI leaves imagePath and the preview at
                // their previous values.
                if (data != null) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();//获取到用户选择图片的URI
                        idCardImage.setImageURI(uri);//设置图片显示在imageView上面
                        // Converts the content URI into a filesystem path that the upload thread
                        // can read.
                        imagePath = FileUtils.getPath(this, uri);
                    }
                }
                break;
            default:
                break;
        }
    }
}
