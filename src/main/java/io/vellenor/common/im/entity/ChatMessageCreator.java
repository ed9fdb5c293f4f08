/*
 * Builds ChatMessage objects for the Parcelable framework. createFromParcel and newArray delegate
 * to public helpers: one calls the protected Parcel constructor, which is reachable because both
 * classes share a package, and the other allocates an empty array.
 */
package io.vellenor.common.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatMessageCreator implements Parcelable.Creator<ChatMessage> {
    public ChatMessage createChatMessage(Parcel source) {
        return new ChatMessage(source);
    }

    public ChatMessage[] createChatMessageArray(int size) {
        return new ChatMessage[size];
    }

    @Override
    public ChatMessage createFromParcel(Parcel source) {
        return createChatMessage(source);
    }

    @Override
    public ChatMessage[] newArray(int size) {
        return createChatMessageArray(size);
    }
}
