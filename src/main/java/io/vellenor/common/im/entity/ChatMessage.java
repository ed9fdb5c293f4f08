/*
 * Holds one chat message and carries it across Android Parcel boundaries: its text, type, sender
 * and recipient ids, media size and duration, timestamp, optional gift, source and delivery
 * status. A Parcel is read back by position, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order. CREATOR hands each incoming parcel to that constructor.
 */
package io.vellenor.common.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.vellenor.common.im.entity.enums.ChatMsgStatus;
import io.vellenor.common.im.entity.enums.ChatMsgType;
import io.vellenor.common.im.entity.enums.ChatSourceType;

public class ChatMessage implements Parcelable {

    /**
     * The Parcelable framework looks this field up by the name CREATOR, so it must stay public,
     * static and named this way.
     */
    public static final Creator<ChatMessage> CREATOR = new ChatMessageCreator();

    private String text;
    private ChatMsgType type;
    private String fromId;
    private String fromName;
    private String fromAvatar;
    private String toId;
    private int width;
    private int height;
    private int duration;
    private long timestamp;
    private String extra;
    private Gift gift;
    private ChatSourceType sourceType;
    /**
     * Only the no-argument constructor keeps this as Default; the Parcel constructor overwrites it
     * with whatever was written.
     */
    private ChatMsgStatus status = ChatMsgStatus.Default;

    public ChatMessage() {}

    /**
     * Reads the fourteen fields in exactly the order writeToParcel writes them. A field added to
     * one method must go at the same position in the other, or every later value is misread.
     */
    protected ChatMessage(Parcel in) {
        this.text = in.readString();
        this.type = (ChatMsgType) in.readValue(ChatMsgType.class.getClassLoader());
        this.fromId = in.readString();
        this.fromName = in.readString();
        this.fromAvatar = in.readString();
        this.toId = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readInt();
        this.timestamp = in.readLong();
        this.extra = in.readString();
        this.gift = in.readParcelable(Gift.class.getClassLoader());
        this.sourceType = (ChatSourceType) in.readValue(ChatSourceType.class.getClassLoader());
        this.status = (ChatMsgStatus)in.readValue(ChatMsgStatus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeValue(this.type);
        dest.writeString(this.fromId);
        dest.writeString(this.fromName);
        dest.writeString(this.fromAvatar);
        dest.writeString(this.toId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.duration);
        dest.writeLong(this.timestamp);
        dest.writeString(this.extra);
        dest.writeParcelable(this.gift, flags);
        dest.writeValue(this.sourceType);
        dest.writeValue(this.status);
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChatMessage entity = (ChatMessage) o;
        // Only text is compared, so messages differing in sender, time or status are still equal;
        // two messages without text are equal too.
        if (getText() == null ? entity.getText() != null : !getText().equals(entity.getText())) {
            return false;
        }
        return true;
    }
}
