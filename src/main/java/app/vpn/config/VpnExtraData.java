/*
 * Wraps a single Bundle so it can be passed between processes as a Parcelable. The parcel holds
 * only that Bundle.
 */
package app.vpn.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra data sent with a stop, as a Bundle.
 */
public class VpnExtraData implements Parcelable {
    public static final Creator<VpnExtraData> CREATOR = new Creator<VpnExtraData>() {
        @Override
        public VpnExtraData createFromParcel(Parcel parcel) {
            // Uses this class's loader so that app classes stored in the Bundle can be resolved
            // when its values are read.
            return new VpnExtraData(parcel.readBundle(VpnExtraData.class.getClassLoader()));
        }

        @Override
        public VpnExtraData[] newArray(int size) {
            return new VpnExtraData[size];
        }
    };

    public final Bundle data;

    public VpnExtraData(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
