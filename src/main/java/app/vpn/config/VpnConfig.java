/*
 * Carries the settings of a VPN start between processes as a Parcelable: the location string, the
 * connection parameters and a Bundle of extras.
 */
package app.vpn.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.vpn.remote.credentials.ConnectionParams;

/**
 * What a start asks for: the virtual location, how to connect and the caller's extras.
 */
public class VpnConfig implements Parcelable {
    public static final Creator<VpnConfig> CREATOR = new Creator<VpnConfig>() {
        @Override
        public VpnConfig createFromParcel(Parcel parcel) {
            // This class's loader is passed so that the nested parcelable and the Bundle's values
            // can be resolved to app classes when they are read.
            ClassLoader loader = VpnConfig.class.getClassLoader();
            // Java evaluates the arguments left to right, which matches the write order of string,
            // parcelable, then Bundle.
            return new VpnConfig(parcel.readString(), parcel.readParcelable(loader), parcel.readBundle(loader));
        }

        @Override
        public VpnConfig[] newArray(int size) {
            return new VpnConfig[size];
        }
    };

    public final String virtualLocation;
    public final ConnectionParams connectionParams;
    public final Bundle extras;

    public VpnConfig(String virtualLocation, ConnectionParams connectionParams, Bundle extras) {
        this.virtualLocation = virtualLocation;
        this.connectionParams = connectionParams;
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(virtualLocation);
        parcel.writeParcelable(connectionParams, flags);
        parcel.writeBundle(extras);
    }
}
