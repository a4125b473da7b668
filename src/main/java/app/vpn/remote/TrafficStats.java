/*
 * Parcelable snapshot of received and transmitted byte counts. The parcel is written and read in
 * the same order, bytesRx then bytesTx, and the two must stay matched for a round trip.
 */
package app.vpn.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class TrafficStats implements Parcelable {
    public static final Creator<TrafficStats> CREATOR = new Creator() {
        @Override
        public TrafficStats createFromParcel(Parcel parcel) {
            return new TrafficStats(parcel);
        }

        @Override
        public TrafficStats[] newArray(int size) {
            return new TrafficStats[size];
        }
    };

    public final long bytesRx;
    public final long bytesTx;

    /**
     * Parameters come as (bytesTx, bytesRx), the reverse of the field and parcel order. For
     * example, new TrafficStats(100, 5) has bytesTx 100 and bytesRx 5.
     */
    public TrafficStats(long bytesTx, long bytesRx) {
        this.bytesRx = bytesRx;
        this.bytesTx = bytesTx;
    }

    public TrafficStats(Parcel parcel) {
        this.bytesRx = parcel.readLong();
        this.bytesTx = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TrafficStats{bytesRx=");
        builder.append(this.bytesRx);
        builder.append(", bytesTx=");
        builder.append(this.bytesTx);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.bytesRx);
        parcel.writeLong(this.bytesTx);
    }

}
