package b.z;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes numbered fields in one Parcel. Each field is a size int, then the field id int,
 * then the data. The size counts from the start of that header, so it includes the 8 header bytes.
 */
public class b_2 extends a_2 {

    public final Parcel e;
    public final int g;
    public final int f;
    // start position of every field written so far
    public final SparseIntArray d_5 = new SparseIntArray();
    public final String h;

    // field whose size still has to be written, -1 if none
    public int i = -1;
    // position of the next field header to read
    public int j = 0;
    // id of the field read last
    public int k = -1;

    public b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel, int startOffset, int endOffset, String indent,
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
    public a_2 b() {
        // The child shares the parcel and starts at its current position. It ends at j, or at g
        // while no field has been read (j still equals f).
        return new b_2(e, e.dataPosition(),
                j == f ? g : j, h + "  ",
                a, b, c);
    }

    @Override
    public void p(int fieldNumber) {
        // Only one pending size is tracked, so the previous field must be closed before a new one
        // starts.
        a();

        i = fieldNumber;
        d_5.put(fieldNumber, e.dataPosition());
        e.writeInt(0); // reserve space for size
        e.writeInt(fieldNumber);
    }

    @Override
    public void a() {
        if (i < 0) {
            return;
        }

        int offset = d_5.get(i);
        int cur = e.dataPosition();
        // Example: a header at 100 followed by 12 data bytes leaves the cursor at 120, so the size
        // is 20.
        int size = cur - offset;

        e.setDataPosition(offset);
        e.writeInt(size);
        // Restores the cursor so later writes go after the field rather than over it.
        e.setDataPosition(cur);
    }

    @Override
    public boolean i(int fieldNumber) {
        // Fields are expected in ascending order (compared as strings), so seeking
        // to a field that sorts before the current one fails.

        while (j < g) {
            if (k == fieldNumber) {
                return true;
            }
            // For example, "10" sorts before "9", so ids of different lengths need not follow
            // numeric order.
            if (String.valueOf(k).compareTo(String.valueOf(fieldNumber)) > 0) {
                return false;
            }

            e.setDataPosition(j);
            int totalLength = e.readInt();
            k = e.readInt();
            // Adding the size lands on the next header. On a match the parcel is left just past
            // the header, at the field's data.
            j += totalLength;
        }
        return k == fieldNumber;
    }

    @Override
    public void t(int n) {
        e.writeInt(n);
    }

    @Override
    public boolean f() {
        // Booleans are ints, 0 or 1, as q writes them.
        return (e.readInt() != 0);
    }

    @Override
    public int j() {
        return e.readInt();
    }

    @Override
    public String n() {
        return e.readString();
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public byte[] g() {
        int count = e.readInt();
        // A negative count means null; r writes -1 for a null array.
        if (count < 0) {
            return null;
        }
        byte[] tyteArray = new byte[count];
        e.readByteArray(tyteArray);
        return tyteArray;
    }

    @Override
    public <T extends Parcelable> T l() {
        return e.readParcelable(b_2.class.getClassLoader());
    }

    @Override
    public void q(boolean z) {
        e.writeInt(z ? 1 : 0);
    }

    @Override
    public void v(String bean) {
        e.writeString(bean);
    }

    @Override
    public void s(CharSequence bean) {
        TextUtils.writeToParcel(bean, e, 0);
    }

    @Override
    public void u(Parcelable bean) {
        e.writeParcelable(bean, 0);
    }

    @Override
    public void r(byte[] bytes) {
        if (bytes != null) {
            e.writeInt(bytes.length);
            e.writeByteArray(bytes);
        } else {
            e.writeInt(-1);
        }
    }
}
