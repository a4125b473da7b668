/*
 * Carries a HydraException across a binder call inside a Parcelable: writeToParcel writes it with
 * writeSerializable and CREATOR reads it back with readSerializable. The presence flag in front of
 * it is written and read by CommandCallback, so both sides must keep that order.
 */
package app.vpn.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * The error a CommandCallback receives; it travels as a Serializable after the presence flag.
 */
public class ExceptionWrapper implements Parcelable {
    public static final Creator<ExceptionWrapper> CREATOR = new Creator<ExceptionWrapper>() {
        @Override
        public ExceptionWrapper createFromParcel(Parcel parcel) {
            // The cast throws ClassCastException if the serialized object is not a HydraException.
            return new ExceptionWrapper((HydraException) parcel.readSerializable());
        }

        @Override
        public ExceptionWrapper[] newArray(int size) {
            return new ExceptionWrapper[size];
        }
    };

    public final HydraException exception;

    public ExceptionWrapper(HydraException exception) {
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
