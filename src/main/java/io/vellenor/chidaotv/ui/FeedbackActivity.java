/*
 * Collects feedback text, an optional contact, and an optional photo from the camera or gallery,
 * then uploads them on an ImageUploadThread to the server's "suggestion/sendSuggestion" endpoint.
 * onCreate stamps the date strings that name the camera file. The photo view's
 * FeedbackPickerListener gets this activity, and the photo dialog's camera and gallery listeners
 * get both this activity and the dialog. takePhoto and pickImage start activities with request
 * codes 1 and 2. onActivityResult turns either result into imagePath, which submitFeedback passes
 * to the upload thread. The thread reports to FeedbackSaveCallback.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.util.DateUtils;
import io.vellenor.chidaotv.util.ImageUploadThread;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.chidaotv.view.WKPhotoAddView;
import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;
import io.vellenor.common.util.FileUtils;
import io.vellenor.common.util.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements
        View.OnClickListener {

    EditText contentInput;
    EditText contactInput;
    WKPhotoAddView photoAddView;
    private TextView sendButton;
    /**
     * Stays "" until a photo result arrives and is handed to the upload thread exactly as it is.
     */
    String imagePath = "";
    private String imageName = "";
    private String dateString = "";
    /**
     * Set in onCreate as "yyyy-MM-dd HH:mm". It is package-visible so the helper classes can read
     * it.
     */
    String timeString = "";
    private RelativeLayout backLayout;

    private void initViews() {
        contentInput = (EditText) findViewById(R.id.et_input);
        contactInput = (EditText) findViewById(R.id.et_im);
        photoAddView = (WKPhotoAddView) findViewById(R.id.image);
        sendButton = (TextView) findViewById(R.id.tv_send);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
    }

    private void setListeners() {
        sendButton.setOnClickListener(this);
        photoAddView.setOnFeedbackOperListener(new FeedbackPickerListener(this));
        backLayout.setOnClickListener(this);
    }

    final void showPhotoDialog() {
        // The dialog is shown first and its listeners are set afterwards. Each listener receives
        // the dialog so it can use it when a choice is made.
        final PhotoPickerDialog dialog = new PhotoPickerDialog(FeedbackActivity.this);
        dialog.show();
        dialog.setOpenCameraListener(new FeedbackCameraClickListener(this, dialog));
        dialog.setOpenPicsListener(new FeedbackGalleryClickListener(this, dialog));
    }

    private void submitFeedback() {
        // The progress indicator is shown before the background upload starts.
        prepareSubmit();

        JSONObject params = new JSONObject();
        try {
            params.put("access_token", app.getAccessToken());
            params.put("suggestion", contentInput.getText().toString().trim());
            params.put("contact_num", contactInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters travel as one JSON string, and imagePath may be "" when no photo was
        // chosen.
        ImageUploadThread thread = new ImageUploadThread(imagePath,
                params.toString(), BaseVolleyService.getServerUrl()
                + "suggestion/sendSuggestion", new FeedbackSaveCallback(this));
        thread.start();

    }

    private void prepareSubmit() {
        showProgress();
    }

    protected void pickImage() {
        // Request code 2 is matched by the gallery branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 2);
    }

    protected void takePhoto() {
        // Request code 1 is matched by the camera branch. The camera writes to the external cache
        // directory plus imageName.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(FileUtils.getExternalCacheDirPath(app
                        .getApplicationContext()), imageName)));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmap;
        Uri uri;
        switch (requestCode) {
            case 1:
                // A cancelled camera wrote no photo: imagePath keeps its earlier value.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // 将照片保存到对应的文件目录中
                imagePath = FileUtils.getExternalCacheDirPath(app.getApplicationContext())
                        + imageName;
                try {
                    // The photo is decoded at a reduced sample size and saved over the same path,
                    // so the smaller file is the one uploaded. On IOException, imagePath is
                    // already set but no photo is shown.
                    bmap = ImageUtils.decodeSampledBitmap(
                            FeedbackActivity.this, imagePath);
                    ImageUtils.saveBitmap(bmap, imagePath);
                    photoAddView.addPhoto(bmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // A null intent, as when the gallery returns nothing, leaves both the photo view
                // and imagePath unchanged.
                if (data != null) {
                    uri = data.getData();
                    photoAddView.addPhoto(uri);
                    // The content URI is resolved to a file path, because the upload thread takes
                    // a path.
                    imagePath = FileUtils.getPath(FeedbackActivity.this, uri);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_send:
                // Only the trimmed text is required. Whitespace-only input shows the tip and sends
                // nothing, and the contact field may be empty.
                if (StringUtils.isEmpty(contentInput.getText().toString()
                        .trim())) {
                    Toast.makeText(FeedbackActivity.this, R.string.feedback_tip,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        System.out.println("++++++onCreate++++++");
        initViews();
        setListeners();

        // One timestamp feeds both strings, so the file date and the displayed time agree.
        long now = System.currentTimeMillis();
        dateString = DateUtils.formatTime(now, "yyyyMMdd");
        timeString = DateUtils.formatTime(now, "yyyy-MM-dd HH:mm");
        // For example, with dateString "yyyyMMdd"-formatted, imageName becomes File.separator +
        // that date + ".png".
        imageName = File.separator + dateString + ".png";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("++++++onDestroy++++++");

    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("++++++onPause++++++");
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("++++++onResume++++++");
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("++++++onStart++++++");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("++++++onStop++++++");
    }

}
