/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two match. A field added later must be written and read in the same order.
 */
package io.vellenor.common.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The gift carried by a ChatMessage.
 */
public class Gift implements Parcelable {

    /**
     * Android finds this public static field by name when it unparcels.
     */
    public static final Creator<Gift> CREATOR = new GiftCreator();

    protected Gift(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
