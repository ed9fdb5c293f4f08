/*
 * Holds a chat user's account, nickname, avatar and a message so they can be passed between
 * Android components in a Parcel. writeToParcel writes the four strings and the Parcel constructor
 * reads them back in the same order. CREATOR is how the framework rebuilds instances and arrays.
 * The ChartMsgBean constructor copies the same four fields out of a chat message.
 */
package io.vellenor.chidaotv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可通过{@link Parcel} 传递的聊天用户信息
 */
public class ChartUserBean implements Parcelable {
    public static final Creator<ChartUserBean> CREATOR = new Creator<ChartUserBean>() {
        @Override
        public ChartUserBean createFromParcel(Parcel source) {
            return new ChartUserBean(source);
        }

        @Override
        public ChartUserBean[] newArray(int size) {
            return new ChartUserBean[size];
        }
    };
    private String account; // 用户账号
    private String nickname; // 用户昵称
    private String head_url; // 用户头像
    private String message;

    public ChartUserBean() {
        super();
    }

    /**
     * Reads must follow writeToParcel's order exactly: account, nickname, head_url, message.
     * Reordering either side swaps values between fields.
     */
    protected ChartUserBean(Parcel in) {
        this.account = in.readString();
        this.nickname = in.readString();
        this.head_url = in.readString();
        this.message = in.readString();
    }

    /**
     * Copies the four references from the message; a null bean throws NullPointerException on the
     * first getter.
     */
    public ChartUserBean(ChartMsgBean bean) {
        this.account = bean.getAccount();
        this.nickname = bean.getNickname();
        this.head_url = bean.getHead_url();
        this.message = bean.getMessage();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.nickname);
        dest.writeString(this.head_url);
        dest.writeString(this.message);
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
