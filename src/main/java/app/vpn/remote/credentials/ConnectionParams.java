/*
 * Parcels an int of flags and a list of names in that order, and reads them back in the same
 * order.
 */
package app.vpn.remote.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * How to connect: flags and a list of names. It travels as an int and then a string list.
 */
public class ConnectionParams implements Parcelable {
    public static final Creator<ConnectionParams> CREATOR = new Creator<ConnectionParams>() {
        @Override
        public ConnectionParams createFromParcel(Parcel parcel) {
            // createStringArrayList gives null when a null list was written.
            return new ConnectionParams(parcel.readInt(), parcel.createStringArrayList());
        }

        @Override
        public ConnectionParams[] newArray(int size) {
            return new ConnectionParams[size];
        }
    };

    public final int flags;
    public final List<String> names;

    public ConnectionParams(int flags, List<String> names) {
        this.flags = flags;
        this.names = names;
    }

    public static ConnectionParams createDefault() {
        // The default has no flags and an empty list that can still be added to.
        return new ConnectionParams(0, new ArrayList<>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // this.flags is the connection's own flags, not the parcel-writing flags passed in as the
        // parameter.
        parcel.writeInt(this.flags);
        parcel.writeStringList(names);
    }
}
