/*
 * Rebuilds MessagePush objects from a Parcel by handing the parcel to MessagePush's parcel
 * constructor, and allocates typed MessagePush arrays for the Parcelable machinery.
 */
package io.vellenor.common.im.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

final class MessagePushCreator implements Parcelable.Creator<MessagePush>{
	@Override
	public MessagePush createFromParcel(Parcel source) {
		return new MessagePush(source);
	}

	@Override
	public MessagePush[] newArray(int size) {
		return new MessagePush[size];
	}

}
