/*
 * Plays the stream in the "video_url" extra on a SurfaceView through a MediaPlayer, with a close
 * button and a share button. initPlayer creates the player and registers prepared, completion and
 * surface callbacks, each holding the activity. startPlayback is public and does reset, configure,
 * bind to surfaceHolder, prepare and start, in that order. The share button opens ShareDialog with
 * the account, nickname and replay id read from the intent. The player is released in onDestroy.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.view.dialog.ShareDialog;

import java.io.IOException;

public class RedioLivingActivity extends BaseActivity implements View.OnClickListener {
    ProgressBar loadingBar;
    private String videoUrl;
    private SurfaceView videoView;
    private SurfaceHolder surfaceHolder;
    protected TencentAuthListener shareListener = new TencentAuthListener();
    private ImageView shareButton, closeButton;
    private String account;
    private int replayId;
    private String nickname;
    MediaPlayer player;

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.pb_load_2);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initPlayer() {
        videoView = (SurfaceView) findViewById(R.id.vv_living);
        surfaceHolder = videoView.getHolder();
        // Push-buffer surfaces are deprecated and set automatically on newer Android versions;
        // older ones need this type for video display.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        player = new MediaPlayer();
        player.setOnPreparedListener(new RedioPreparedListener(this));
        player.setOnCompletionListener(new RedioCompletionListener(this));
        surfaceHolder.addCallback(new RedioSurfaceCallback(this));
    }

    public void startPlayback() throws IOException {
        // reset returns the player to the idle state, the only state where setDataSource is
        // allowed, so a repeat call after playback or completion does not throw
        // IllegalStateException.
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDataSource(videoUrl);
        player.setDisplay(surfaceHolder);
        // prepare blocks the calling thread until the stream is ready, which for a network URL can
        // take time; an IOException here or from setDataSource propagates to the caller.
        player.prepare();
        player.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Playback is stopped before finishing; the player itself is freed later, in
                // onDestroy.
                player.stop();
                finish();
                break;
            case R.id.iv_share:
                new ShareDialog(this, shareListener, account, nickname, 0, replayId).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redio_living);
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video_url");
        // 0 when the intent has no "replay_id" extra.
        replayId = intent.getIntExtra("replay_id", 0);
        account = intent.getStringExtra("account");
        nickname = intent.getStringExtra("nickname");
        initViews();
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once released, the player cannot be used again, so nothing that still holds the activity
        // may touch player after this.
        player.release();
    }
}
