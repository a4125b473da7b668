package app.vpn.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the VPN service. It crosses the binder as its ordinal alone, so the order of the
 * constants is part of the wire contract.
 */
public enum VpnState implements Parcelable {
    IDLE,
    CONNECTING_CREDENTIALS,
    CONNECTING_PERMISSIONS,
    CONNECTED,
    DISCONNECTING,
    PAUSED;

    // Reads the ordinal only: the presence flag before it is read by the caller
    public static final Creator<VpnState> CREATOR = new Creator<VpnState>() {
        @Override
        public VpnState createFromParcel(Parcel parcel) {
            return values()[parcel.readInt()];
        }

        @Override
        public VpnState[] newArray(int size) {
            return new VpnState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }
}
