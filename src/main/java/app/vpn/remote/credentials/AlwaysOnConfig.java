/*
 * Parcels the credentials and settings of one connection, with its connection params, attempt id
 * and tracking bundles, so they can cross the binder and be rebuilt on the other side.
 * writeToParcel and the CREATOR must keep the same field order. sessionId and connectTimeout are
 * never written: the constructor copies them from settings each time, on creation and after
 * unparceling.
 */
package app.vpn.remote.credentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.hydrasdk.api.ClientInfo;
import com.google.gson.Gson;

import app.vpn.client.ConnectionAttemptId;
import app.vpn.remote.SessionConfig;

/**
 * Credentials for one connection, as fetched from the credentials provider, with what the
 * connection was asked for. The service keeps the last one, and a client reads it back to start
 * the VPN again (always-on).
 */
public class AlwaysOnConfig implements Parcelable {
    public static final Creator<AlwaysOnConfig> CREATOR = new Creator<AlwaysOnConfig>() {
        @Override
        public AlwaysOnConfig createFromParcel(Parcel parcel) {
            // The class's own loader lets readParcelable and readBundle find the classes of the
            // nested values, such as ConnectionParams and SessionConfig.
            ClassLoader loader = AlwaysOnConfig.class.getClassLoader();
            // Reads in write order: connection params, params, config, settings, client info as
            // Gson JSON text, attempt id, extras, tracking data. Moving one read or write shifts
            // every later field.
            return new AlwaysOnConfig(parcel.readParcelable(loader), parcel.readBundle(loader), parcel.readString(),
                    parcel.readParcelable(loader), new Gson().fromJson(parcel.readString(), ClientInfo.class),
                    parcel.readParcelable(loader), parcel.readBundle(loader), parcel.readBundle(loader));
        }

        @Override
        public AlwaysOnConfig[] newArray(int size) {
            return new AlwaysOnConfig[size];
        }
    };

    public final ConnectionParams connectionParams;
    public final Bundle params;
    // the transport's own config text
    public final String config;
    public final SessionConfig settings;
    public final ClientInfo clientInfo;
    public final ConnectionAttemptId attemptId;
    public final Bundle extras;
    public final Bundle trackingData;
    public final String sessionId;
    // ms the transport may take to connect; 0 or less waits without limit
    public final int connectTimeout;

    public AlwaysOnConfig(ConnectionParams connectionParams, Bundle params, String config, SessionConfig settings,
                          ClientInfo clientInfo, ConnectionAttemptId attemptId, Bundle extras, Bundle trackingData) {
        this.connectionParams = connectionParams;
        this.params = params;
        this.config = config;
        this.settings = settings;
        this.clientInfo = clientInfo;
        this.attemptId = attemptId;
        this.extras = extras;
        this.trackingData = trackingData;
        // settings must not be null, because both derived fields are read from it; this holds
        // after unparceling too.
        this.sessionId = settings.sessionId;
        this.connectTimeout = settings.connectTimeout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(connectionParams, flags);
        parcel.writeBundle(params);
        parcel.writeString(config);
        parcel.writeParcelable(settings, flags);
        // ClientInfo travels as JSON text; a null clientInfo becomes the text "null", which Gson
        // reads back as null.
        parcel.writeString(new Gson().toJson(clientInfo));
        parcel.writeParcelable(attemptId, flags);
        parcel.writeBundle(extras);
        parcel.writeBundle(trackingData);
    }
}
