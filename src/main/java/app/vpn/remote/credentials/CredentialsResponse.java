/*
 * Parcels the provider's answer: params, config text, session settings, client info, extras and
 * tracking data. The write and read sides keep the same order. ClientInfo goes through Gson as
 * JSON text rather than as a parcelable. Unlike AlwaysOnConfig, this class carries no connection
 * params and no attempt id. The constructor never reads settings, so a null settings is parcelled
 * as null and read back as null.
 */
package app.vpn.remote.credentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.hydrasdk.api.ClientInfo;
import com.google.gson.Gson;

import app.vpn.remote.SessionConfig;

/**
 * What the credentials provider answers, under the key "response".
 */
public class CredentialsResponse implements Parcelable {
    public static final Creator<CredentialsResponse> CREATOR = new Creator<CredentialsResponse>() {
        @Override
        public CredentialsResponse createFromParcel(Parcel parcel) {
            // The class's own loader lets the nested bundles and the SessionConfig parcelable be
            // resolved on the reading side.
            ClassLoader loader = CredentialsResponse.class.getClassLoader();
            // Reads in the order writeToParcel writes: params, config, settings, client info JSON,
            // extras, tracking data. Changing one side alone misreads every field after the
            // change.
            return new CredentialsResponse(parcel.readBundle(loader), parcel.readString(), parcel.readParcelable(loader),
                    new Gson().fromJson(parcel.readString(), ClientInfo.class), parcel.readBundle(loader),
                    parcel.readBundle(loader));
        }

        @Override
        public CredentialsResponse[] newArray(int size) {
            return new CredentialsResponse[size];
        }
    };

    public final Bundle params;
    public final String config;
    public final SessionConfig settings;
    public final ClientInfo clientInfo;
    public final Bundle extras;
    public final Bundle trackingData;

    public CredentialsResponse(Bundle params, String config, SessionConfig settings, ClientInfo clientInfo,
                               Bundle extras, Bundle trackingData) {
        this.params = params;
        this.config = config;
        this.settings = settings;
        this.clientInfo = clientInfo;
        this.extras = extras;
        this.trackingData = trackingData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(params);
        parcel.writeString(config);
        parcel.writeParcelable(settings, flags);
        // A null clientInfo is written as the text "null" and comes back as null.
        parcel.writeString(new Gson().toJson(clientInfo));
        parcel.writeBundle(extras);
        parcel.writeBundle(trackingData);
    }
}
