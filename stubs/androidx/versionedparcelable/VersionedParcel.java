package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Stand-in for the versioned-parcel base class: the three caches it keeps for its subclasses and
 * the field reads and writes a concrete parcel gives it.
 */
public abstract class VersionedParcel {
    public final ArrayMap<String, Method> mReadCache;
    public final ArrayMap<String, Method> mWriteCache;
    public final ArrayMap<String, Class> mParcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                           ArrayMap<String, Class> parcelizerCache) {
        this.mReadCache = readCache;
        this.mWriteCache = writeCache;
        this.mParcelizerCache = parcelizerCache;
    }

    // a child parcel over the same data
    public abstract VersionedParcel createSubParcel();

    // starts field id
    public abstract void setOutputField(int id);

    // closes the field being written
    public abstract void closeField();

    // seeks field id for reading
    public abstract boolean readField(int id);

    public abstract void writeInt(int n);

    public abstract boolean readBoolean();

    public abstract int readInt();

    public abstract String readString();

    public abstract CharSequence readCharSequence();

    public abstract byte[] readByteArray();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void writeBoolean(boolean z);

    public abstract void writeString(String s);

    public abstract void writeCharSequence(CharSequence s);

    public abstract void writeParcelable(Parcelable p);

    public abstract void writeByteArray(byte[] bytes);
}
