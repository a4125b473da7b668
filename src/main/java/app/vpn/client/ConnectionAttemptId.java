/*
 * Names a connection attempt by a random UUID string and its creation time, and travels between
 * processes as a Parcelable.
 */
package app.vpn.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Names one connection attempt, with the time (ms) it was made.
 */
public class ConnectionAttemptId implements Parcelable {
    public static final Creator<ConnectionAttemptId> CREATOR = new Creator<ConnectionAttemptId>() {
        @Override
        public ConnectionAttemptId createFromParcel(Parcel parcel) {
            // Reads the string and then the long, the same order in which writeToParcel writes
            // them. Swapping either side would misread both fields.
            return new ConnectionAttemptId(parcel.readString(), parcel.readLong());
        }

        @Override
        public ConnectionAttemptId[] newArray(int size) {
            return new ConnectionAttemptId[size];
        }
    };

    public final String id;
    public final long time;

    public ConnectionAttemptId(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public static ConnectionAttemptId create() {
        // Each call yields a new random id together with the current wall-clock time in ms.
        return new ConnectionAttemptId(UUID.randomUUID().toString(), System.currentTimeMillis());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeLong(time);
    }
}
