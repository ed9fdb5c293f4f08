/*
 * Keeps the logged-in user's settings in one private SharedPreferences file, reached through a
 * lazily created single instance. saveLoginInfo writes the user name, login type, account, union
 * id and a logged-in flag, passing the password through encryptPwd. getLoginInfo reads them back,
 * passing the password through decryptPwd. Both ciphers use one AES key that getPwdKey creates
 * once in the Android key store. The remaining methods are thin PreferenceUtils wrappers over the
 * same file, keyed by the SP_ and WX_ constants.
 */
package io.vellenor.chidaotv.bean;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.common.util.PreferenceUtils;
import io.vellenor.common.util.StringUtils;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 登录用户配置信息，单例模式
 */

public class LoginConfig {

    public static final String SP_IN_PUBLISH_ROOM = "SP_IN_PUBLISH_ROOM";
    public static final String SP_LOGIN_ED = "SP_LOGIN_ED";
    public static final String SP_LOGIN_USER_NAME = "SP_LOGIN_USER_NAME";
    public static final String SP_LOGIN_PWD = "SP_LOGIN_PWD";
    public static final String SP_LOGIN_TYPE = "SP_LOGIN_TYPE";
    public static final String SP_LOGIN_FRIST = "SP_LOGIN_FRIST";
    public static final String SP_LOGIN_UNIONID = "SP_LOGIN_UNIONID";

    public static final String SP_ACCOUNT = "SP_ACCOUNT";
    public static final String SP_LOGIN_WAI = "SP_LOGIN_WAI";

    public static final String SP_APP_MYSELF = "SP_APP_MYSELF";

    public static final String SP_APP_IN_ROOM_ID = "SP_APP_IN_ROOM_ID";  //已直播roomID
    public static final String SP_APP_MY_LIVE_LOG_ID = "SP_APP_MY_LIVE_LOG_ID";
    public static final String SP_APP_CITY = "SP_APP_CITY";
    public static final String SP_APP_ACCESSION_TOKEN = "SP_APP_ACCESSION_TOKEN";
    /**
     * 微信Token存储前缀
     */
    public static final String WX_OPENID = "w_openid";
    public static final String WX_ACCESS_TOKEN = "w_access_token";
    public static final String WX_REFRESH_TOKEN = "w_refresh_token";
    public static final String WX_EXPIRES_IN = "w_expires_in";
    public static final String WX_SCOPE = "w_scope";
    public static final String WX_CODE = "weixin_code";

    /**
     * Name of the preferences file that every accessor reads and writes. Changing it leaves
     * earlier saved values behind in the old file.
     */
    public static final String SHARE_PREFERENCE_NAME = "XX_SHARE_PREFERENCE";

    public static final String SP_GT_CLIENT_ID = "SP_GT_CLIENT_ID"; // GeTui Client ID

    public static LoginConfig sInstance;

    private SharedPreferences mSharedPreferences;

    /**
     * Reads MyApplication.instance, so getInstance must not be called before the application
     * object exists.
     */
    private LoginConfig() {
        mSharedPreferences = MyApplication.instance.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取本类实例
     */
    public static LoginConfig getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (PreferenceUtils.class) {
                if (sInstance == null) {
                    sInstance = new LoginConfig();
                }
            }
        }
        return sInstance;
    }

    public void saveLoginInfo(String userName, String pwd, int type, String unionID, String account) {
        // All values go into one editor and are written by a single commit, which returns only
        // after the write, so a following getLoginInfo sees them.
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(SP_LOGIN_USER_NAME, userName);
        edit.putString(SP_LOGIN_PWD, encryptPwd(pwd));
        edit.putInt(SP_LOGIN_TYPE, type);
        edit.putString(SP_ACCOUNT, account);
        // A null or empty union id writes nothing, so a value saved at an earlier login stays
        // stored and getLoginInfo still returns it.
        if (!StringUtils.isEmpty(unionID)) {
            edit.putString(SP_LOGIN_UNIONID, unionID);
        }
        // Marks that login details are stored.
        edit.putBoolean(SP_LOGIN_ED, true);
        edit.commit();
    }

    /**
     * Returns four entries, with absent keys read as empty strings and the type turned into text;
     * when nothing is saved, the type is "0". SP_ACCOUNT and SP_LOGIN_ED are not included.
     */
    public Map<String, String> getLoginInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put(SP_LOGIN_USER_NAME, mSharedPreferences.getString(SP_LOGIN_USER_NAME, ""));
        // When nothing is saved the empty default has no colon, so decryptPwd hands it back
        // unchanged as an empty string.
        map.put(SP_LOGIN_PWD, decryptPwd(mSharedPreferences.getString(SP_LOGIN_PWD, "")));
        int type = mSharedPreferences.getInt(SP_LOGIN_TYPE, 0);
        map.put(SP_LOGIN_TYPE, type + "");
        map.put(SP_LOGIN_UNIONID, mSharedPreferences.getString(SP_LOGIN_UNIONID, ""));
        return map;
    }

    /**
     * The login code is kept as "iv:data" (Base64, AES/GCM) under a key that stays in the Android
     * key store. Before Android 6.0 the key store holds no such key, and the code is kept as given.
     * If encrypting fails nothing is kept, and the next start opens the login screen.
     */
    private static String encryptPwd(String pwd) {
        // Empty passwords are returned as given, so an empty value never reaches the cipher.
        if (StringUtils.isEmpty(pwd) || Build.VERSION.SDK_INT < 23) {
            return pwd;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher picks a fresh one on init. That is why the IV is read
            // from this same cipher and stored in front of the data.
            cipher.init(Cipher.ENCRYPT_MODE, getPwdKey());
            // doFinal returns the ciphertext with the 128-bit GCM tag appended. For example, an
            // 8-byte password gives 24 bytes, which Base64 turns into 32 characters after the
            // colon.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A value without ":" was kept as given (before Android 6.0, or by an earlier version) and is
     * returned as it is. One whose key is gone (e.g. restored on another device) gives "".
     */
    private static String decryptPwd(String value) {
        // Base64 text contains no colon, so the first colon splits the value. For example,
        // "abc:xyz" gives colon 3, IV text "abc" and data text "xyz".
        int colon = value.indexOf(':');
        if (colon < 0) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A tag length of 128 matches the tag the encrypt side appended. A changed or cut
            // value fails the tag check and throws, and the catch below returns an empty string.
            cipher.init(Cipher.DECRYPT_MODE, getPwdKey(),
                    new GCMParameterSpec(128, Base64.decode(value.substring(0, colon), Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(value.substring(colon + 1), Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @TargetApi(23)
    private static SecretKey getPwdKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store must be loaded, with null as its parameter, before aliases or keys
        // can be read.
        keyStore.load(null);
        // The preference key name doubles as the key store alias. The first call creates the key
        // and later calls reuse it.
        if (!keyStore.containsAlias(SP_LOGIN_PWD)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The key is limited to GCM without padding, for both encrypt and decrypt, matching
            // the transformation the two cipher methods request.
            generator.init(new KeyGenParameterSpec.Builder(SP_LOGIN_PWD,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            // generateKey also stores the key in the Android key store under the alias, so the
            // next call takes the getKey branch.
            return generator.generateKey();
        }
        return (SecretKey) keyStore.getKey(SP_LOGIN_PWD, null);
    }

    /**
     * The typed getters and setters below all act on the same preferences file and just hand the
     * key and value to PreferenceUtils.
     */
    public String getStringValue(String key, String defValue) {
        return PreferenceUtils.getString(mSharedPreferences, key, defValue);
    }

    public void setStringValue(String key, String value) {
        PreferenceUtils.putString(mSharedPreferences, key, value);
    }

    public int getIntValue(String key, int defValue) {
        return PreferenceUtils.getInt(mSharedPreferences, key, defValue);
    }

    public void setIntValue(String key, int value) {
        PreferenceUtils.putInt(mSharedPreferences, key, value);
    }

    public Set<String> getSetValue(Context context, String key, Set<String> defValue) {
        return PreferenceUtils.getStringSet(mSharedPreferences, key, defValue);
    }

    public void setSetValue(Context context, String key, Set<String> value) {
        PreferenceUtils.putStringSet(mSharedPreferences, key, value);
    }

    public long getLongValue(String key, long defValue) {
        return PreferenceUtils.getLong(mSharedPreferences, key, defValue);
    }

    public void setLongValue(String key, long value) {
        PreferenceUtils.putLong(mSharedPreferences, key, value);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return PreferenceUtils.getBoolean(mSharedPreferences, key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        PreferenceUtils.putBoolean(mSharedPreferences, key, value);
    }

    public Object getObjectFromString(String key) {
        return PreferenceUtils.getObject(mSharedPreferences, key);
    }

    public void setObjectToString(String key, Object value) {
        PreferenceUtils.putObject(mSharedPreferences, key, value);
    }

    /**
     * Casts whatever is stored under SP_APP_MYSELF to User, so that key must hold only what
     * saveMyself wrote.
     */
    public User getMyself() {
        return (User) PreferenceUtils.getObject(mSharedPreferences, SP_APP_MYSELF);
    }

    public void saveMyself(User user) {
        PreferenceUtils.putObject(mSharedPreferences, SP_APP_MYSELF, user);
    }

}
