/*
 * Parcelable with no content: writeToParcel writes nothing and CREATOR returns a new instance
 * without reading the parcel, so a round trip carries only the type.
 */
package com.mivorio.dev660523.app697316;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable{
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Private, so new instances come only from CREATOR.
     */
    private AudioItem() {

    }


}
