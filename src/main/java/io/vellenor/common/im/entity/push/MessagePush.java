/*
 * Parcels only the inherited messageType int. The Parcel constructor reads exactly what
 * writeToParcel writes, in the same order, and any added field must be written and read at
 * matching positions.
 */
package io.vellenor.common.im.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push entity that can be handed between components as a Parcelable.
 */
public class MessagePush extends PushEntity implements Parcelable {

	public static final Creator<MessagePush> CREATOR = new MessagePushCreator();

	MessagePush(Parcel in) {
		this.messageType = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.messageType);
	}

}
