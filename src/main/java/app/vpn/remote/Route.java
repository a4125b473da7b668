/*
 * Parcelable value type for one route: an address string plus an int mask. writeToParcel and the
 * Parcel constructor must keep the same field order, address then mask. CREATOR rebuilds instances
 * through that constructor.
 */
package app.vpn.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class Route implements Parcelable {
    public static final Creator<Route> CREATOR = new Creator() {
        @Override
        public Route createFromParcel(Parcel parcel) {
            return new Route(parcel);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    public final String address;
    public final int mask;

    public Route(Parcel parcel) {
        this.address = parcel.readString();
        this.mask = parcel.readInt();
    }

    public Route(String route, int mask) {
        this.address = route;
        this.mask = mask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact Route class rather than instanceof, so a subclass instance never equals a
     * Route. A null address on this instance throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null) {
            Class k = o.getClass();
            if (Route.class == k) {
                Route route = (Route) o;
                if (this.mask != route.mask) {
                    return false;
                } else {
                    return this.address.equals(route.address);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For address "a" (hash 97) and mask 8, this gives 97 * 31 + 8 = 3015. Routes equal under
        // equals use the same two fields, so they hash equally.
        return this.address.hashCode() * 31 + this.mask;
    }

    @Override
    public String toString() {
        // Produces, for example, Route{route='a', mask=8}.
        StringBuilder builder = new StringBuilder("Route{route='");
        builder.append(this.address);
        builder.append('\'');
        builder.append(", mask=");
        builder.append(this.mask);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.address);
        parcel.writeInt(this.mask);
    }
}
