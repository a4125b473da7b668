package app.vpn.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Carries a HydraException to a state listener or a VpnCallback; the proxies write it as a
 * Serializable after the presence flag.
 */
public class VpnErrorParcel implements Parcelable {
    public static final Creator<VpnErrorParcel> CREATOR = new Creator<VpnErrorParcel>() {
        @Override
        public VpnErrorParcel createFromParcel(Parcel parcel) {
            return new VpnErrorParcel((HydraException) parcel.readSerializable());
        }

        @Override
        public VpnErrorParcel[] newArray(int size) {
            return new VpnErrorParcel[size];
        }
    };

    public final HydraException exception;

    public VpnErrorParcel(HydraException exception) {
        this.exception = exception;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(exception);
    }
}
