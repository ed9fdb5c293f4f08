/*
 * Shows the signed-in user's profile screen, opens the related lists and settings, and replaces
 * the avatar. onCreateView inflates the layout and wires the views. onStart sends the account
 * query, whose reply goes to AccountCallback, and onResume draws the fields from the User held by
 * the application. The avatar change runs as a chain of activity results: the picker dialog leads
 * to the camera (request 1) or the gallery (request 2). Both end in the system crop (request 3),
 * which writes photoPath, and onActivityResult then uploads that file on an ImageUploadThread.
 */
package io.vellenor.chidaotv.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.response.QueryAccountRespond;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.request.QueryAccountService;
import io.vellenor.chidaotv.util.DateUtils;
import io.vellenor.chidaotv.util.ImageUploadThread;
import io.vellenor.chidaotv.view.dialog.PhotoPickerDialog;
import io.vellenor.common.util.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @description 我的Fragment
*
*/
public class FragmentMy extends Fragment implements View.OnClickListener {
    protected static final String TAG = null;
    private View rootView;
    MyApplication app;

    private TextView  nicknameView,usernameView, fansView, followView,signView,ageView;
    private TextView liveCountView,getDiamondsView, myDiamondsView, sendTicketsView;
    SimpleDraweeView avatarView;
    private SimpleDraweeView top1View,top2View,top3View;
    private LinearLayout myDiamondsLayout, ticketLayout,fansLayout, followLayout,recordLayout, moneyLayout, settingLayout;
    private ImageView editEnter,sexIcon;


    /**
     * Stays empty until onCreateView sets it to head.png at the external storage root. cropImage
     * writes to it and uploadAvatar reads it, so both need onCreateView to have run first.
     */
    private String photoPath = "";//裁剪后头像的保存路径，裁剪完成后上传该文件。

    /**
     * 调用系统裁剪功能，裁剪结果以PNG存放到photoPath。
     */
    private void cropImage(Uri uri) {
        File fileTemp = new File(photoPath);

        // 1. 调用系统的裁剪功能（com.android.camera.action.CROP）
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 2. 设置数据及类型
        intent.setDataAndType(uri, "image/*");// uri = 图片URI

        // 3. 设置裁剪
        intent.putExtra("crop", "true");//允许crop
        intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例  1:1
        intent.putExtra("aspectY", 1);
        // The output is fixed at 400 by 400 pixels, matching the 1:1 ratio set above, so any
        // source image becomes a square avatar.
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);//允许放大
        intent.putExtra("scaleUpIfNeeded", true);//允许放大
        // 4. 以file URI的方式返回裁剪后的图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileTemp));// uri = 裁剪后图片的Uri接收方式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        //启动系统的裁剪功能
        startActivityForResult(intent, 3);          // 请求码 3 与下面的onActivityResult方法对应
    }

    /**
     * 接口返回的结果中，把用户必要的信息存储到application中。
     */
    void copyUserInfo(User user){
        // Each listed field is set on the User returned by app.getUserInfo(); the passed object
        // itself is not stored. Any User field not listed here keeps its previous value.
        User appUser = app.getUserInfo();
        appUser.setUser_account(user.getUser_account());
        appUser.setNickname(user.getNickname());
        appUser.setSex(user.getSex());
        appUser.setIm_wx(user.getIm_wx());
        appUser.setIm_qq(user.getIm_qq());
        appUser.setSignature(user.getSignature());
        appUser.setPic_head_high(user.getPic_head_high());
        appUser.setPic_head_low(user.getPic_head_low());
        appUser.setFollow(user.getFollow());
        appUser.setFans(user.getFans());
        appUser.setLive(user.getLive());
        appUser.setMy_diamonds(user.getMy_diamonds());
        appUser.setSend_diamonds(user.getSend_diamonds());
        appUser.setGet_diamonds(user.getGet_diamonds());
        appUser.setIs_living(user.getIs_living());
        appUser.setRoom_id(user.getRoom_id());
        appUser.setUser_pwd(user.getUser_pwd());
        appUser.setPlay_rtmp_urls(user.getPlay_rtmp_urls());
        appUser.setPlay_hls_urls(user.getPlay_hls_urls());
        appUser.setPlay_flv_urls(user.getPlay_flv_urls());
        appUser.setAddress(user.getAddress());
        appUser.setBirthday(user.getBirthday());
        appUser.setFollow_state(user.getFollow_state());
        appUser.setContribution_top3(user.getContribution_top3());
    }

    /**
     * 加载界面
     */
    private void initViews() {
        // Must run after rootView is inflated, since every view below is looked up in it. The ten
        // views that get this fragment as click listener are dispatched by id in onClick.
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.mine_iv);

        top1View = (SimpleDraweeView) rootView.findViewById(R.id.top_1);
        top2View = (SimpleDraweeView) rootView.findViewById(R.id.top_2);
        top3View = (SimpleDraweeView) rootView.findViewById(R.id.top_3);

        sexIcon = (ImageView) rootView.findViewById(R.id.iv_sex);

        settingLayout = (LinearLayout) rootView.findViewById(R.id.setting);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_nickname);
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        editEnter = (ImageView) rootView.findViewById(R.id.edit_enter);
        fansView = (TextView) rootView.findViewById(R.id.tv_hongfen);
        followView = (TextView) rootView.findViewById(R.id.tv_user_focus);
        ageView = (TextView) rootView.findViewById(R.id.tv_age);
        signView = (TextView) rootView.findViewById(R.id.tv_usersay);
        liveCountView = (TextView) rootView.findViewById(R.id.live_count);
        getDiamondsView = (TextView) rootView.findViewById(R.id.get_diamonds);
        myDiamondsView = (TextView) rootView.findViewById(R.id.my_diamonds);
        ticketLayout = (LinearLayout) rootView.findViewById(R.id.ll_ticket_layout);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.ll_record);
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.ll_money);
        followLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.ll_fans);
        myDiamondsLayout = (LinearLayout) rootView.findViewById(R.id.my_diamonds_layout);
        sendTicketsView = (TextView) rootView.findViewById(R.id.tv_send_tickets);

        editEnter.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        myDiamondsLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        ageView.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case starts an activity from the host. The follow, fans, ticket and record lists
        // also get the current account under the "account" key, read from app.getUserInfo() at tap
        // time. The diamonds, income, settings and edit screens get no extras.
        switch (v.getId()) {
            case R.id.mine_iv:
                showAvatarDialog();//弹框：选择照相、选择图片。
                break;
            case R.id.edit_enter:
                intent = new Intent(getActivity(),EditUserInfoActivity.class);
                this.getActivity().startActivity(intent);
                break;
            case R.id.my_diamonds_layout:
                intent = new Intent(getActivity(),PayListActivity.class);
                this.getActivity().startActivity(intent);
                break;
            case R.id.ll_follow:
                intent = new Intent(getActivity(),FollowListActivity.class);
                intent.putExtra("account",app.getUserInfo().getUser_account());
                this.getActivity().startActivity(intent);
                break;
            case R.id.ll_fans:
                intent = new Intent(getActivity(),FansListActivity.class);
                intent.putExtra("account",app.getUserInfo().getUser_account());
                this.getActivity().startActivity(intent);
                break;
            case R.id.ll_ticket_layout:
                intent = new Intent(getActivity(),TicketListActivity.class);
                intent.putExtra("account",app.getUserInfo().getUser_account());
                this.getActivity().startActivity(intent);
                break;
            case R.id.ll_record:
                intent = new Intent(getActivity(),RecordListActivity.class);
                intent.putExtra("account",app.getUserInfo().getUser_account());
                this.getActivity().startActivity(intent);
                break;
            case R.id.ll_money:
                intent = new Intent(getActivity(),IncomeActivity.class);
                this.getActivity().startActivity(intent);
                break;
            case R.id.setting:
                intent = new Intent(getActivity(),SettingConfigActivity.class);
                this.getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout parameters of the XML are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.fragment_myself, null);
        // loadAccount in onStart and refreshUserInfo in onResume read the user through app, and
        // both run after this method in the fragment lifecycle.
        app = (MyApplication) this.getActivity().getApplication();
        this.photoPath = Environment.getExternalStorageDirectory() + "/" + "head.png";
        initViews();
        return rootView;
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs after onStart, so it draws the values already held in the application while the
        // account request sent in onStart may still be pending.
        this.refreshUserInfo();
    }

    /**
     * onStart 时重新请求账号信息
     */
    @Override
    public void onStart() {
        super.onStart();
        // Sends a fresh account query each time the fragment starts again, such as on return from
        // a screen opened in onClick.
        loadAccount();
    }


    /**
     * 刷新用户信息
     */
    final void refreshUserInfo(){
        loadTopThreeAvatars();//加载显示我的头像及top 3 图片
        //显示用户资料
        User user = app.getUserInfo();
        nicknameView.setText(user.getNickname());
        usernameView.setText(user.getUser_account());
        // Concatenating with "" turns the value into text. Passing a bare int to setText would
        // pick the overload that treats it as a string resource id.
        fansView.setText("" + user.getFans());
        followView.setText("" + user.getFollow());
        liveCountView.setText("" + user.getLive());
        getDiamondsView.setText("" + user.getGet_diamonds());

        // For example, send_diamonds 120 shows as 送出120.
        sendTicketsView.setText("送出" + user.getSend_diamonds());

        // When StringUtils.isEmpty reports the signature as empty, the no_sign resource text is
        // shown instead.
        if (StringUtils.isEmpty(user.getSignature())) {
            signView.setText(R.string.no_sign);
        } else {
            signView.setText(user.getSignature());
        }

        myDiamondsView.setText("" + user.getMy_diamonds());

        // Sex 0 picks the female icon; any other value, such as 1 or -1, picks the male icon.
        int iconResId = user.getSex() == 0 ? R.mipmap.female : R.mipmap.male;
        sexIcon.setImageResource(iconResId);

        ageView.setText(DateUtils.getGenerationLabel(user.getBirthday()));
    }

    /**
     * 发送请求
     */
    private void loadAccount() {
        // The body carries the access token and the account from the cached User. A JSONException
        // is only printed, and the request is still sent with whatever keys were added before it.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", app.getAccessToken());
            json.put("account", app.getUserInfo().getUser_account());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply, typed as QueryAccountRespond, is handed to AccountCallback along with this
        // fragment.
        new QueryAccountService().requestJson(app, json, QueryAccountRespond.class,
                new AccountCallback(this));
    }

    //根据当前User信息，加载top3头像
    private void loadTopThreeAvatars() {

        //我的头像
        if (!StringUtils.isEmpty(app.getUserInfo().getPic_head_low())) {
            // The low-resolution head picture is used for the avatar; an empty value leaves the
            // view showing whatever it had.
            Uri uri = Uri.parse(app.getUserInfo().getPic_head_low());
            avatarView.setImageURI(uri);
        }

        // A null list stops here, so the three top views keep their earlier images.
        if (app.getUserInfo().getContribution_top3() == null) return;
        // List indexes 0, 1 and 2 map to top1View, top2View and top3View; entries from index 3 on
        // hit default and are ignored. A list of one entry updates only top1View and leaves the
        // other two unchanged. An entry with an empty picture also leaves its view unchanged.
        for (int i = 0; i < app.getUserInfo().getContribution_top3().size(); i++) {
            Uri uri;

            switch (i) {
                case 0:
                    String pic0 = app.getUserInfo().getContribution_top3().get(i).getPic_head_low();
                    if (!StringUtils.isEmpty(pic0)) {
                        uri = Uri.parse(pic0);
                        top1View.setImageURI(uri);
                    }
                    break;
                case 1:
                    String pic1 = app.getUserInfo().getContribution_top3().get(i).getPic_head_low();
                    if (!StringUtils.isEmpty(pic1)) {
                        uri = Uri.parse(pic1);
                        top2View.setImageURI(uri);
                    }
                    break;
                case 2:
                    String pic2 = app.getUserInfo().getContribution_top3().get(i).getPic_head_low();
                    if (!StringUtils.isEmpty(pic2)) {
                        uri = Uri.parse(pic2);
                        top3View.setImageURI(uri);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示头像选择框
     */
    private void showAvatarDialog() {
        // Each of the two listeners is built with this fragment and the dialog it belongs to.
        PhotoPickerDialog dialog = new PhotoPickerDialog(getContext());
        dialog.show();
        dialog.setOpenCameraListener(new HeadImageCameraClickListener(this, dialog));
        dialog.setOpenPicsListener(new HeadImageGalleryClickListener(this, dialog));
    }

    /**
     * 上传
     */
    private void uploadAvatar() {

        // Only the access token goes into the JSON, which is passed as a string next to the file
        // path. The upload runs on a newly started ImageUploadThread, so this method returns at
        // once and the outcome goes to HeadImageCallback.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", app.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is the server base URL from BaseVolleyService with fileUpload/uploadPic
        // appended. The file sent is whatever cropImage last wrote to photoPath.
        new ImageUploadThread(photoPath, json.toString(), BaseVolleyService.getServerUrl() + "fileUpload/uploadPic", new HeadImageCallback(this)).start();
    }

    /**
     * 选择照片
     */
    protected void pickImageFromGallery() {
        // The picked image comes back as data.getData() under request code 2, and onActivityResult
        // passes it to cropImage.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//打开手机相册的图片文件夹
        startActivityForResult(intent, 2);              // activity result code  2
    }

    /**
     * 拍照
     */
    protected void captureImage() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // temp.jpg sits at the external storage root. onActivityResult rebuilds the same path for
        // request code 1, so both must change together.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Uri imageFileUri = Uri.fromFile(file);
        // With EXTRA_OUTPUT set, the camera writes the photo to that file instead of returning it
        // in the result Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(cameraIntent, 1);        // activity result code  1
    }

    /**
     * onActivityResult 照片选择、拍照、图片裁剪 结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result at any step ends the avatar chain; every other result code, not only
        // RESULT_OK, goes on.
        if (resultCode != Activity.RESULT_CANCELED) {

            if (requestCode == 1) {// 点击相机 ， 拍照图片存储完成，自动进行图片裁剪（crop）。
                // Reads the file from the path captureImage gave the camera and does not use data,
                // so this step runs even when the camera returns no Intent.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
                cropImage(Uri.fromFile(file));        // 对拍摄的照片进行裁剪（crop）
            }

            // Requests 2 and 3, and the call to super, run only with a non-null result Intent.
            // Trace for the gallery: pickImageFromGallery returns 2 with a content URI, cropImage
            // then starts request 3, and its result reaches uploadAvatar.
            if (data != null) {
                if (requestCode == 2) {             //点击“相册” ，拿到图片路径,进行裁剪（crop）。
                    cropImage(data.getData());
                }

                if (requestCode == 3) {//裁剪完成，上传裁剪后的图片。
                    uploadAvatar();
                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

}
