/*
 * Does the same for Gift: createFromParcel passes the Parcel through createGift to Gift's Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package io.vellenor.common.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftCreator implements Parcelable.Creator<Gift> {
    public Gift createGift(Parcel source) {
        return new Gift(source);
    }

    public Gift[] createGiftArray(int size) {
        return new Gift[size];
    }

    @Override
    public Gift createFromParcel(Parcel source) {
        return createGift(source);
    }

    @Override
    public Gift[] newArray(int size) {
        return createGiftArray(size);
    }
}
