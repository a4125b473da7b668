/*
 * Reads and writes numbered fields in an Android Parcel, framing each field with two ints: its
 * total size in bytes, header included, then its field number. On write, setOutputField closes the
 * previous field by patching its reserved size slot in closeField, records the new field's start
 * in d_5 and writes the header; the value writers that follow append straight to the parcel. On
 * read, readField walks header by header from j, jumping by each stored size, until it reaches the
 * wanted number, leaving the parcel just after that field's header. createSubParcel shares the
 * parcel and the three caches with a nested reader or writer.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class VersionedParcelParcel extends VersionedParcel {

    public final Parcel e;
    /**
     * End offset of the region; readField stops walking headers once j reaches it.
     */
    public final int g;
    /**
     * Start offset; while j still equals it no header has been read, which createSubParcel uses to
     * choose its end offset.
     */
    public final int f;
    // start position of every field written so far
    public final SparseIntArray d_5 = new SparseIntArray();
    /**
     * Indent text, two spaces longer at each level of createSubParcel.
     */
    public final String h;

    // field whose size still has to be written, -1 if none
    public int i = -1;
    // position of the next field header to read
    public int j = 0;
    // id of the field read last
    public int k = -1;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(Parcel parcel, int startOffset, int endOffset, String indent,
                 ArrayMap<String, Method> methodCache, ArrayMap<String, Method> secondMethodCache,
                 ArrayMap<String, Class> classCache) {
        super(methodCache, secondMethodCache, classCache);
        this.e = parcel;
        this.f = startOffset;
        this.g = endOffset;
        this.j = startOffset;
        this.h = indent;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The sub-parcel starts at the current position and ends at j, the start of the next
        // unread field, or at g when no field has been read yet.
        return new VersionedParcelParcel(e, e.dataPosition(),
                j == f ? g : j, h + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void setOutputField(int fieldNumber) {
        closeField();

        i = fieldNumber;
        d_5.put(fieldNumber, e.dataPosition());
        // Placeholder that closeField overwrites with the real size once the field's values are
        // written.
        e.writeInt(0); // reserve space for size
        e.writeInt(fieldNumber);
    }

    @Override
    public void closeField() {
        if (i < 0) {
            return;
        }

        int offset = d_5.get(i);
        int cur = e.dataPosition();
        // The size covers the 8 header bytes too, so a field started at 100 holding one int ends
        // at 112 and gets size 12.
        int size = cur - offset;

        e.setDataPosition(offset);
        e.writeInt(size);
        e.setDataPosition(cur);
    }

    @Override
    public boolean readField(int fieldNumber) {
        // Fields are expected in ascending order (compared as strings), so seeking
        // to a field that sorts before the current one fails.

        while (j < g) {
            if (k == fieldNumber) {
                return true;
            }
            if (String.valueOf(k).compareTo(String.valueOf(fieldNumber)) > 0) {
                return false;
            }

            // Each pass reads one header and moves j to the next one, so fields are skipped
            // without decoding their values.
            e.setDataPosition(j);
            int totalLength = e.readInt();
            k = e.readInt();
            j += totalLength;
        }
        return k == fieldNumber;
    }

    @Override
    public void writeInt(int n) {
        e.writeInt(n);
    }

    @Override
    public boolean readBoolean() {
        // Booleans are ints, 0 or 1, as writeBoolean writes them.
        return (e.readInt() != 0);
    }

    @Override
    public int readInt() {
        return e.readInt();
    }

    @Override
    public String readString() {
        return e.readString();
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public byte[] readByteArray() {
        // The count sizes the array before Parcel.readByteArray fills it.
        int count = e.readInt();
        // A negative count means null; writeByteArray writes -1 for a null array.
        if (count < 0) {
            return null;
        }
        byte[] byteArray = new byte[count];
        e.readByteArray(byteArray);
        return byteArray;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // The Parcelable's class is looked up with the class loader of this class.
        return e.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public void writeBoolean(boolean z) {
        e.writeInt(z ? 1 : 0);
    }

    @Override
    public void writeString(String bean) {
        e.writeString(bean);
    }

    @Override
    public void writeCharSequence(CharSequence bean) {
        TextUtils.writeToParcel(bean, e, 0);
    }

    @Override
    public void writeParcelable(Parcelable bean) {
        e.writeParcelable(bean, 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            e.writeInt(bytes.length);
            e.writeByteArray(bytes);
        } else {
            e.writeInt(-1);
        }
    }
}
