/*
 * Parcelable snapshot of the transport session, returned across the binder by getSessionConfig.
 * writeToParcel writes the three strings, the int and the typed route list in a fixed order, and
 * CREATOR reads them back in the same order. A new field must be written and read at the same
 * position on both sides, or every later field is misread.
 */
package app.vpn.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Settings of the current transport session: which session, where to, over which protocol, how
 * long a connect may take (ms) and the routes sent into the tunnel.
 */
public class SessionConfig implements Parcelable {
    public static final Creator<SessionConfig> CREATOR = new Creator<SessionConfig>() {
        @Override
        public SessionConfig createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads follow the write order:
            // sessionId, virtualLocation, protocol, connectTimeout, routes.
            return new SessionConfig(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.createTypedArrayList(Route.CREATOR));
        }

        @Override
        public SessionConfig[] newArray(int size) {
            return new SessionConfig[size];
        }
    };

    public final String sessionId;
    public final String virtualLocation;
    public final String protocol;
    public final int connectTimeout;
    public final List<Route> routes;

    public SessionConfig(String sessionId, String virtualLocation, String protocol, int connectTimeout, List<Route> routes) {
        this.sessionId = sessionId;
        this.virtualLocation = virtualLocation;
        this.protocol = protocol;
        this.connectTimeout = connectTimeout;
        this.routes = routes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sessionId);
        parcel.writeString(virtualLocation);
        parcel.writeString(protocol);
        parcel.writeInt(connectTimeout);
        parcel.writeTypedList(routes);
    }
}
