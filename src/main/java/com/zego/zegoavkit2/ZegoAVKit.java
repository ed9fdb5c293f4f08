/*
 * Wraps a native audio/video engine, reached through the shared ZegoAVKitJNI instance, behind a
 * Java API for a live-streaming session: configuration, camera and audio switches, preview,
 * publishing, playing, mixing and snapshots. The constructor installs this object as the engine's
 * callback target. Native events arrive on the on* methods, which re-post them to the main looper
 * and forward them to whatever ZegoLiveCallback is set when they run; onAuxCallback is the
 * exception and answers on the calling thread. init should run first because it stores the Context
 * that receiver registration, network checks and startPublish rely on. loginChannel registers a
 * headset receiver that logoutChannel removes, and unInit removes the network receiver that init
 * registered.
 */
package com.zego.zegoavkit2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera.CameraInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zego.zegoavkit2.ZegoAVKitCommon.ZegoCameraCaptureRotation;
import com.zego.zegoavkit2.ZegoAVKitCommon.ZegoFilter;
import com.zego.zegoavkit2.ZegoAVKitCommon.ZegoRemoteViewIndex;
import com.zego.zegoavkit2.ZegoAVKitCommon.ZegoVideoViewMode;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.callback.ZegoLiveCallback_jni;
import com.zego.zegoavkit2.entity.MixStreamInfo;
import com.zego.zegoavkit2.entity.ZegoUser;
import com.zego.zegoavkit2.listener.OnNetworkStateChangeListener;
import com.zego.zegoavkit2.listener.OnWiredHeadsetChangeListener;
import com.zego.zegoavkit2.receiver.NetworkStateChangeReceiver;
import com.zego.zegoavkit2.receiver.WiredHeadsetChangeReceiver;

import java.io.File;
import java.util.HashMap;

/**
 * AVKit 创建、初始化、事件上报
 */
public class ZegoAVKit implements ZegoLiveCallback_jni {
    public static final int LOG_FILE_MAX_SIZE = 3 * 1024 * 1024;//日志文件最大值 3M
    /**
     * Log levels run from 0 (GRIEVOUS) to 4 (DEBUG). createLog maps a negative request to 0 and
     * clamps anything above 4 down to LOG_LEVEL_DEBUG before passing it to native code.
     */
    public static final int LOG_LEVEL_DEBUG = 4;
    public static final int LOG_LEVEL_ERROR = 1;
    public static final int LOG_LEVEL_GENERIC = 3;
    public static final int LOG_LEVEL_GRIEVOUS = 0;
    public static final int LOG_LEVEL_WARNING = 2;
    private static final String TAG = "ZegoAVKit";
    /**
     * Listener for forwarded engine events. It is null until setZegoLiveCallback is called, and
     * each forwarding method checks it only when it actually runs, so events that arrive while it
     * is null are dropped.
     */
    ZegoLiveCallback mZegoLiveCallback;
    /**
     * Cached camera layout for setFrontCam. It is -1 until the first probe, then holds the facing
     * value of the single camera, or 2 when the device reports any camera count other than one.
     */
    private int mCamType;
    /**
     * Set only by init, and only after its argument check passes. Used for system services and for
     * registering and unregistering both receivers.
     */
    private Context mContext;
    private ZegoAVKitJNI mZegoAVKitJNI;
    private NetworkStateChangeReceiver mNetworkStateChangeReceiver;
    private WiredHeadsetChangeReceiver mWiredHeadsetChangeReceiver;
    /**
     * Bound to the main looper, so the Runnables posted through it run on the UI thread whatever
     * thread the native side calls from.
     */
    private Handler mUIHandler;


    /**
     * Both receivers are built here but registered later: the network receiver in init and the
     * headset receiver in loginChannel.
     */
    public ZegoAVKit() {
        mContext = null;
        mWiredHeadsetChangeReceiver = null;
        mNetworkStateChangeReceiver = null;
        mCamType = -1;
        mZegoAVKitJNI = ZegoAVKitJNI.getInstance();
        mZegoAVKitJNI.setZegoLiveCallback_jni(this);
        mUIHandler = new Handler(Looper.getMainLooper());
        // Routes audio on headset plug events. Unplugging switches to the built-in speaker and
        // plugging in turns it off, which matches what startPublish does when a headset is already
        // attached.
        mWiredHeadsetChangeReceiver = new WiredHeadsetChangeReceiver(new OnWiredHeadsetChangeListener() {
            public void onWiredHeadsetOff() {
                setBuiltInSpeakerOn(true);
            }

            public void onWiredHeadsetOn() {
                setBuiltInSpeakerOn(false);
            }
        });

        // On each connectivity broadcast, the current connected state is pushed to the engine
        // through setNetworkState.
        mNetworkStateChangeReceiver= new NetworkStateChangeReceiver(new OnNetworkStateChangeListener() {
            public void onNetworkStateChange() {
                setNetworkState();
            }
        });
    }

    /**
     * Network class codes passed to the native login call. UNKNOWN uses 32 rather than the next
     * sequential value.
     */
    enum NetType {
        NETTYPE_LINE(1),
        NETTYPE_WIFI(2),
        NETTYPE_2G(3),
        NETTYPE_3G(4),
        NETTYPE_4G(5),
        NETTYPE_UNKNOWN(32);
        int nCode;

        NetType(int i) {
            nCode = i;
        }
    }

    /**
     * Classifies the active network for loginChannel. Only networks that are connected or
     * connecting are classified. Wi-Fi maps to WIFI, mobile networks are grouped by radio subtype,
     * and every other transport falls to UNKNOWN. NETTYPE_LINE is never produced here.
     */
    private NetType GetNetType() {
        NetType eResult = NetType.NETTYPE_UNKNOWN;
        if (mContext != null) {
            // The method needs init to have set mContext and otherwise reports unknown.
            NetworkInfo localNetworkInfo = ((ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                if (localNetworkInfo.isConnectedOrConnecting()) {
                    switch (localNetworkInfo.getType()) {
                        default:
                            eResult = NetType.NETTYPE_UNKNOWN;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            // Mobile subtypes are grouped by radio: for example, HSPAP gives 3G
                            // (code 4), LTE gives 4G (code 5), and any subtype not listed gives
                            // UNKNOWN (code 32).
                            switch (localNetworkInfo.getSubtype()) {
                                default:
                                    eResult = NetType.NETTYPE_UNKNOWN;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    eResult = NetType.NETTYPE_2G;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    eResult = NetType.NETTYPE_3G;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    eResult = NetType.NETTYPE_4G;
                                    break;
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            eResult = NetType.NETTYPE_WIFI;
                            break;

                    }
                }
            }
        }
        return eResult;
    }

    /**
     * Resolves a log directory, makes sure it exists, and hands it to the native logger with a
     * clamped level. Returns false for a null context, when no directory can be resolved, or when
     * the directory still does not exist after mkdirs. Otherwise it returns the result of the
     * native setLogLevel.
     */
    private boolean createLog(Context context, int level, String path) {
        File file = null;
        int logLevel = 0;
        if (context == null) {
            return false;
        } else {
            boolean result = false;
            // A non-empty path is used as the log directory as given. Otherwise the app's external
            // files dir is used when storage is mounted, then the internal files dir.
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            } else {
                result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (result) {
                    File externalDir = context.getExternalFilesDir(null);
                    if (externalDir != null) {
                        String dirPath = externalDir.getAbsolutePath();
                        if (!TextUtils.isEmpty(dirPath)) {
                            file = new File(dirPath);
                        }
                    }
                }
                if (file == null) {
                    File internalDir = context.getFilesDir();
                    if (internalDir != null) {
                        String dirPath = internalDir.getAbsolutePath();
                        if (!TextUtils.isEmpty(dirPath)) {
                            file = new File(dirPath);
                        }
                    }
                }
            }
            if (file == null) {
                return false;
            } else {
                // The return value of mkdirs is not used; existence is checked again instead, so a
                // directory that appears by any route still counts as success.
                if (!file.exists()) {
                    file.mkdirs();
                    if (!file.exists()) {
                        return false;
                    }
                }
                // Clamping works like this: -1 becomes 0, 7 becomes 4, and 2 passes through
                // unchanged.
                if (level >= 0) {
                    logLevel = level;
                }
                level = logLevel;
                if (logLevel > LOG_LEVEL_DEBUG) {
                    level = LOG_LEVEL_DEBUG;
                }
                result = mZegoAVKitJNI.setLogLevel(level, file.toString());
                return result;
            }
        }
    }

    /**
     * Builds a manufacturer_model_release_hardware string and replaces every comma with a period
     * before sending it to the engine, so the string carries no commas.
     */
    private void reportOsInfo() {
        String strInfo =
                android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE + "_" + android.os.Build.HARDWARE;
        strInfo = strInfo.replaceAll(",", ".");

        mZegoAVKitJNI.setHostOSInfo(strInfo);
    }

    /**
     * Reports only whether the active network is connected, not its type; a null active network
     * counts as disconnected. The connectivity receiver calls this, and init registers that
     * receiver only after storing mContext.
     */
    final void setNetworkState() {
        NetworkInfo localNetworkInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (localNetworkInfo == null) {
            mZegoAVKitJNI.setNetworConnected(false);
        } else {
            mZegoAVKitJNI.setNetworConnected(localNetworkInfo.isConnected());
        }
    }

    /**
     * 打开、关闭外部采集
     *
     * @param enable 是否打开
     * @return true：成功 false：失败
     */
    public boolean enableAux(boolean enable) {
        // Passes straight to the engine and returns the native result unchanged; no Java-side
        // check is made.
        return mZegoAVKitJNI.enableAux(enable);
    }

    /**
     * 设置美颜
     *
     * @param factor 美颜参数
     * @return true：成功 false：失败
     */
    public boolean enableBeautifying(int factor) {
        return mZegoAVKitJNI.enableBeautifying(factor);
    }

    /**
     * 打开、关闭摄像头
     *
     * @param enable 是否打开
     * @return true：成功 false：失败
     */
    public boolean enableCamera(boolean enable) {
        return mZegoAVKitJNI.enableCamera(enable);
    }

    /**
     * 打开、关闭麦克风
     *
     * @param enable 是否打开
     * @return true：成功 false：失败
     */
    public boolean enableMic(boolean enable) {
        return mZegoAVKitJNI.enableMic(enable);
    }

    /**
     * 开启、关闭噪音抑制
     *
     * @param enable 是否开启
     * @return true：成功 false：失败
     */
    public boolean enableNoiseSuppress(boolean enable) {
        return mZegoAVKitJNI.enableNoiseSuppress(enable);
    }

    /**
     * 打开、关闭扬声器
     *
     * @param enable 是否打开
     * @return true：成功 false：失败
     */
    public boolean enableSpeaker(boolean enable) {
        return mZegoAVKitJNI.enableSpeaker(enable);
    }

    /**
     * 触发、关闭补光灯
     *
     * @param enable 是否打开
     * @return true：成功 false：失败
     */
    public boolean enableTorch(boolean enable) {
        return mZegoAVKitJNI.enableTorch(enable);
    }

    /**
     * 初始化AVKit
     *
     * @param appID 向Zego官方申请得到的id
     * @param key 向Zego官方申请得到的安全key
     * @param context 上下文
     * @return true：参数初始化正确 false：失败
     */
    public boolean init(long appID, byte[] key, Context context) {
        boolean bInitRet = false;
        // appID is accepted only up to 4294967295, the largest unsigned 32-bit value, and is then
        // cast to int. Values above 2147483647 therefore reach native code as negative ints; for
        // example, 4294967295 becomes -1. A null context or a larger ID returns false without
        // touching the engine.
        if (appID <= 4294967295L && context != null) {
            mContext = context;
            bInitRet = mZegoAVKitJNI.initAVKit((int) appID, key, context);
            // OS info and the network receiver are set up even when initAVKit reports failure, so
            // unInit is still what unregisters that receiver afterwards.
            reportOsInfo();
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually triggers
            // setNetworkState soon after init, giving the engine an initial connected state.
            mContext.registerReceiver(mNetworkStateChangeReceiver, localIntentFilter);
        } else {
            return bInitRet;
        }
        return bInitRet;
    }

    /**
     * 登陆房间
     *
     * @param zegoUser 用户id、用户名字信息
     * @param channel 房间ID
     * @return true：参数初始化正确 false：失败
     */
    public boolean loginChannel(ZegoUser zegoUser, String channel) {
        boolean bLoginRet = false;
        // A null user returns false before any receiver is registered. The channel string itself
        // is not checked here.
        if (zegoUser == null) {
            return bLoginRet;
        } else {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // The headset receiver is registered before the native login and stays registered
            // whatever the login returns; only logoutChannel unregisters it.
            mContext.registerReceiver(mWiredHeadsetChangeReceiver, localIntentFilter);
            // The network class is sampled once, at login time. For example, an LTE connection
            // sends 5 and Wi-Fi sends 2.
            bLoginRet = mZegoAVKitJNI.loginChannel(zegoUser.getUserId(), zegoUser.getUserName(), channel, GetNetType().nCode);
        }
        return bLoginRet;
    }

    /**
     * 退出房间
     *
     * @return true：参数初始化正确 false：失败
     */
    public boolean logoutChannel() {
        try {
            // Unregistering a receiver that is not registered, such as a logout without a login,
            // throws IllegalArgumentException. It is caught and printed so the native logout still
            // runs.
            mContext.unregisterReceiver(mWiredHeadsetChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mZegoAVKitJNI.logoutChannel();
    }

    /**
     * Runs synchronously on the caller's thread, unlike every other callback here, because its
     * return value goes straight back to the caller. Returns null when no listener is set.
     */
    public AuxData onAuxCallback(int length) {
        if (mZegoLiveCallback != null)
            return mZegoLiveCallback.onAuxCallback(length);
        return null;
    }

    public void onCaptureVideoSize(final int width, final int height) {
        // Each event method below follows the same pattern: the arguments are captured as finals
        // and posted to the main looper, and the listener is read only when the Runnable runs. A
        // listener set or cleared in between therefore decides whether the event is delivered.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onCaptureVideoSize(width, height);
            }
        });
    }

    public void onLoginChannel(final String channel, final int error) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onLoginChannel(channel, error);
            }
        });
    }

    public void onMixStreamConfigUpdate(final int error, final String title, final HashMap<String, Object> info) {
        // The info map reference is handed to the UI thread as it is; it is not copied here.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onMixStreamConfigUpdate(error, title, info);
            }
        });
    }

    public void onPlayQualityUpdate(final String title, final int quality) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onPlayQualityUpdate(title, quality);
            }
        });
    }

    public void onPlayStop(final int error, final String channel, final String title) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onPlayStop(error, channel, title);
            }
        });
    }

    public void onPlaySucc(final String channel, final String title) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onPlaySucc(channel, title);
            }
        });
    }

    public void onPublishQulityUpdate(final String title, final int quality) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onPublishQulityUpdate(title, quality);
            }
        });
    }

    public void onPublishStop(final int error, final String channel, final String title) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onPublishStop(error, channel, title);
            }
        });
    }

    public void onPublishSucc(final String channel, final String title, final HashMap<String, Object> info) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onPublishSucc(channel, title, info);
            }
        });
    }

    public void onTakeLocalViewSnapshot(final Bitmap bitmap) {
        // The Bitmap also crosses to the UI thread by reference, with no copy made here.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onTakeLocalViewSnapshot(bitmap);
            }
        });
    }

    public void onTakeRemoteViewSnapshot(final Bitmap bitmap, final ZegoRemoteViewIndex viewIndex) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onTakeRemoteViewSnapshot(bitmap, viewIndex);
            }
        });
    }

    public void onVideoSizeChanged(final String channel, final int width, final int height) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveCallback != null)
                    mZegoLiveCallback.onVideoSizeChanged(channel, width, height);
            }
        });

    }

    /**
     * 设置音视频参数
     *
     * @param config 输出的音视频流配置
     * @return true：成功 false：失败
     */
    public boolean setAVConfig(ZegoAvConfig config) {
        // Applies encode resolution, capture resolution, FPS and bitrate in that order and stops
        // at the first native failure. A false result can therefore leave earlier settings applied
        // and later ones untouched; a null config returns false before any of them.
        if (config == null) {
            return false;
        } else if (mZegoAVKitJNI.setVideoEncodeResolution(config.getVideoEncodeResolutionWidth(), config.getVideoEncodeResolutionHeight())
                && mZegoAVKitJNI.setVideoCaptureResolution(config.getVideoCaptureResolutionWidth(), config.getVideoCaptureResolutionHeight())
                && mZegoAVKitJNI.setVideoFPS(config.getVideoFPS())
                && mZegoAVKitJNI.setVideoBitrate(config.getVideoBitrate())) {
            return true;
        }
        return false;
    }

    /**
     * 打开、关闭内置扬声器
     *
     * @param on true：打开外置扬声器  false:打开内部扬声器
     * @return true：成功 false：失败
     */
    public boolean setBuiltInSpeakerOn(boolean on) {
        // Also called by the headset receiver, with false when a headset is plugged in and true
        // when it is removed.
        return mZegoAVKitJNI.setBuiltInSpeakerOn(on);
    }

    /**
     * 设置业务类型
     *
     * @param bizType 业务类型
     */
    public void setBusinessType(int bizType) {
        mZegoAVKitJNI.setBusinessType(bizType);
    }

    /**
     * 设置采集旋转角度
     *
     * @param rotation 旋转角度
     * @return true：成功 false：失败
     */
    public boolean setCaptureRotation(ZegoCameraCaptureRotation rotation) {
        // A null enum returns false before reaching native code. Otherwise the engine receives the
        // enum's code, not the enum itself. The other enum-taking setters below follow the same
        // rule.
        if (rotation == null) {
            return false;
        }
        return mZegoAVKitJNI.setCaptureRotation(rotation.code);
    }

    /**
     * 设置画面渲染时旋转角度
     *
     * @param rotation 角度
     * @return true：成功 false：失败
     */
    public boolean setDisplayRotation(ZegoCameraCaptureRotation rotation) {
        if (rotation == null) {
            return false;
        }
        return mZegoAVKitJNI.setDisplayRotation(rotation.code);
    }

    /**
     * 设置滤镜
     *
     * @param filter 滤镜类型
     *
     * @return true：成功 false：失败
     */
    public boolean setFilter(ZegoFilter filter) {
        if (filter == null) {
            return false;
        }
        return mZegoAVKitJNI.setFilter(filter.code);
    }

    /**
     * 设置前置摄像头或者是后置摄像头
     *
     * @param frontCam true 前置 false表示后置
     *
     * @return true：成功 false：失败
     */
    public boolean setFrontCam(boolean frontCam) {
        // The camera layout is probed once and cached in mCamType, so a camera added or removed
        // later is not seen.
        if (mCamType == -1) {
            android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
            int count = android.hardware.Camera.getNumberOfCameras();
            // With exactly one camera, its facing value is remembered. With zero or several
            // cameras, 2 is stored, which skips the facing check and forwards every request
            // unchanged.
            if (count == 1) {
                android.hardware.Camera.getCameraInfo(0, cameraInfo);
                mCamType = cameraInfo.facing;
            } else {
                mCamType = 2;
            }
            Log.i(TAG, "camera count: " + count + " type: " + mCamType);
        }
        if (mCamType == 2) {
            return mZegoAVKitJNI.setFrontCam(frontCam);
        }
        // For a single camera, the request goes through only when it matches that camera's facing,
        // for example asking for front on a device whose only camera faces front.
        if (frontCam && mCamType == CameraInfo.CAMERA_FACING_FRONT || !frontCam && mCamType == CameraInfo.CAMERA_FACING_BACK) {
            return mZegoAVKitJNI.setFrontCam(frontCam);
        }
        // 所需摄像头不存在时使用仅有的那个，并返回失败
        mZegoAVKitJNI.setFrontCam(!frontCam);
        return false;
    }

    /**
     * 设置本地主画面View（采集的预览画面View）
     *
     * @param view 视频画面View
     *
     * @return true：成功 false：失败
     */
    public boolean setLocalView(View view) {
        return mZegoAVKitJNI.setLocalView(view);
    }

    /**
     * 设置本地主画面显示模式
     *
     * @param mode 显示模式
     *
     * @return true：成功 false：失败
     */
    public boolean setLocalViewMode(ZegoVideoViewMode mode) {
        if (mode == null) {
            return false;
        }
        return mZegoAVKitJNI.setLocalViewMode(mode.code);
    }

    /**
     * 设置本地主画面渲染时的旋转
     *
     * @param rotation 旋转角度
     *
     * @return true：成功 false：失败
     */
    public boolean setLocalViewRotation(ZegoCameraCaptureRotation rotation) {
        if (rotation == null) {
            return false;
        }
        return mZegoAVKitJNI.setLocalViewRotation(rotation.code);
    }

    /**
     * 设置Log信息
     *
     * @param context 环境信息
     * @param level 输出log等级  4为最大
     * @param localPath 本地路径
     *
     * @return true：成功 false：失败
     */
    public boolean setLogLevel(Context context, int level, String localPath) {
        // A null context is rejected here as well as in createLog. Level and path are handled only
        // in createLog.
        if (context == null) {
            return false;
        }
        return createLog(context, level, localPath);
    }

    /**
     * 设置磨皮步长
     *
     * @param factor 磨皮步长
     *
     * @return true：成功 false：失败
     */
    public boolean setPolishStep(float factor) {
        return mZegoAVKitJNI.setPolishStep(factor);
    }

    /**
     * 设置磨皮因子
     *
     * @param factor 磨皮因子
     *
     * @return true：成功 false：失败
     */
    public boolean setPolishFactor(float factor) {
        return mZegoAVKitJNI.setPolishFactor(factor);
    }

    /**
     * 设置远端视频画面View
     *
     * @param index 远端画面序号
     * @param view 视频画面View
     *
     * @return true：成功 false：失败
     */
    public boolean setRemoteView(ZegoRemoteViewIndex index, View view) {
        // Only the index is checked; the view goes to native code as given, null included.
        if (index == null) {
            return false;
        }
        return mZegoAVKitJNI.setRemoteView(index.code, view);
    }

    /**
     * 设置远端画面显示模式
     *
     * @param index 远端画面序号
     * @param mode 显示模式
     *
     * @return true：成功 false：失败
     */
    public boolean setRemoteViewMode(ZegoRemoteViewIndex index, ZegoVideoViewMode mode) {
        // Returns false if either argument is null.
        if (index == null || mode == null) {
            return false;
        }
        return mZegoAVKitJNI.setRemoteViewMode(index.code, mode.code);
    }

    /**
     * 设置远端画面显示时旋转角度
     *
     * @param rotation 角度
     * @param index 远端画面序号
     *
     * @return true：成功 false：失败
     */
    public boolean setRemoteViewRotation(ZegoCameraCaptureRotation rotation, ZegoRemoteViewIndex index) {
        // Rotation comes first and index second, and both codes reach native code in that same
        // order.
        if (rotation == null || index == null) {
            return false;
        }
        return mZegoAVKitJNI.setRemoteViewRotation(rotation.code, index.code);
    }

    /**
     * 设置测试环境
     *
     * @param env 是否是测试环境
     */
    public void setTestEnv(boolean env) {
        mZegoAVKitJNI.setTestEnv(env);
    }

    /**
     * 设置外部采集的时候，传递video数据的工厂
     *
     * @param captureFactory 视频数据的工厂
     *
     * @return true：成功 false：失败
     */
    public boolean setVideoCaptureFactory(ZegoVideoCaptureFactory captureFactory) {
        return mZegoAVKitJNI.setVideoCaptureFactory(captureFactory);
    }

    /**
    * 设置美白因子
    *
    * @param factor 美白因子
     *
     * @return true：成功 false：失败
    */
    public boolean setWhitenFactor(float factor) {
        return mZegoAVKitJNI.setWhitenFactor(factor);
    }

    /**
     * 设置ZegoLiveCallback的回调函数
     *
     * @param callback 回调函数
     */
    public void setZegoLiveCallback(ZegoLiveCallback callback) {
        // Affects events posted after this call, and also queued Runnables that have not yet run,
        // because each reads the field when it executes. Passing null stops delivery.
        mZegoLiveCallback = callback;
    }

    /**
     * 开始播流（对方画面）
     *
     * @param streamTitle 流title
     * @param index 远端画面序号
     *
     * @return true：成功 false：失败
     */
    public boolean startPlayStream(String streamTitle, ZegoRemoteViewIndex index) {
        // Only the index is checked; the stream title is passed through as given.
        if (index == null) {
            return false;
        }
        return mZegoAVKitJNI.startPlayStream(streamTitle, index.code);
    }

    /**
     * 开始预览画面（自己的画面）
     *
     * @return true：成功 false：失败
     */
    public boolean startPreview() {
        return mZegoAVKitJNI.startPreview();
    }

    /**
     * 开始推流
     *
     * @param title 流标题
     * @param flag 设置额外信息
     *
     * @return true：成功 false：失败
     */
    public boolean startPublish(String title, String flag) {
        // Needs mContext set by init. If a wired headset is already connected when publishing
        // starts, the built-in speaker is switched off before the native publish call.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            //耳机已连接
            setBuiltInSpeakerOn(false);
        }
        return mZegoAVKitJNI.startPublishWithTitle(title, flag);
    }

    /**
     * 开始推混流
     *
     * @return true：成功 false：失败
     */
    public boolean startPublishMixStream(String streamList, String sectionList, String title, int leftIndex, int rightIndex, int renderMode) {
        // All six values go to native code without Java-side checks.
        return mZegoAVKitJNI.startPublishMixStream(streamList, sectionList, title, leftIndex, rightIndex, renderMode);
    }

    /**
     * 停止播流
     *
     * @param title 流标题
     *
     * @return true：成功 false：失败
     */
    public boolean stopPlayStream(String title) {
        return mZegoAVKitJNI.stopPlayStream(title);
    }

    /**
     * 停止预览
     *
     * @return true：成功 false：失败
     */
    public boolean stopPreview() {
        return mZegoAVKitJNI.stopPreview();
    }

    /**
     * 停止推流
     *
     * @return true：成功 false：失败
     */
    public boolean stopPublish() {
        return mZegoAVKitJNI.stopPublish();
    }

    /**
     * 发起本地画面快照
     *
     * @return true：成功 false：失败
     */
    public boolean takeLocalViewSnapshot() {
        return mZegoAVKitJNI.takeLocalViewSnapshot();
    }

    /**
     * 发起远端画面快照
     *
     * @param index 远端画面序号
     *
     * @return true：成功 false：失败
     */
    public boolean takeRemoteViewSnapshot(ZegoRemoteViewIndex index) {
        if (index == null) {
            return false;
        }
        return mZegoAVKitJNI.takeRemoteViewSnapshot(index.code);
    }

    /**
     * 反初始化
     *
     * @return true：成功 false：失败
     */
    public boolean unInit() {
        try {
            // Unregistering the network receiver throws if init never registered it. The exception
            // is caught and printed so native teardown still runs. The headset receiver is not
            // touched here.
            mContext.unregisterReceiver(mNetworkStateChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mZegoAVKitJNI.unInitAVKit();
    }

    /**
     * 更新混流配置
     *
     * @param streamList 混流信息
     *
     * @return true：成功 false：失败
     */
    public boolean updateMixStreamConfig(MixStreamInfo[] streamList) {
        // The array reaches native code as given, with no null or length check here.
        return mZegoAVKitJNI.updateMixStreamConfig(streamList);
    }

    /**
     * 上传日志
     */
    public void uploadLog() {
        // Returns nothing, so the caller gets no sign of whether the upload started.
        mZegoAVKitJNI.uploadLog();
    }

    /**
     * 版本号
     *
     * @return 版本号信息
     */
    public String version() {
        return mZegoAVKitJNI.version();
    }
}
