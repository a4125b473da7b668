/*
 * Checks that values written into an Android Parcel under numeric field ids can be read back by a
 * second reader over the same parcel. Each field is opened with setOutputField and ended with
 * closeField, and on reading, readField locates an id before that field's values are read in the
 * order they were written. It also checks that a null byte array comes back as null and that an id
 * never written is reported absent.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelParcelTest {

    @Test
    public void fieldsWrittenByIdAreReadBack() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        // ids go in the order their strings sort: "1" < "10" < "2"
        out.setOutputField(1);
        out.writeInt(42);
        out.writeString("name");
        out.closeField();
        out.setOutputField(10);
        out.writeByteArray(new byte[] {1, 2, 3});
        out.writeByteArray(null);
        out.closeField();
        out.setOutputField(2);
        out.writeBoolean(true);
        out.closeField();

        // Rewinds the shared parcel so the reader starts at the first field written rather than at
        // the end of the data.
        parcel.setDataPosition(0);
        VersionedParcelParcel in = new VersionedParcelParcel(parcel);
        assertTrue(in.readField(1));
        assertEquals(42, in.readInt());
        assertEquals("name", in.readString());
        assertTrue(in.readField(10));
        assertArrayEquals(new byte[] {1, 2, 3}, in.readByteArray());
        // The second array was written as null and must come back as null, not as an empty array.
        assertNull(in.readByteArray());
        assertTrue(in.readField(2));
        assertTrue(in.readBoolean());
        // Id 3 was never written, so readField must answer false instead of landing on another
        // field.
        assertFalse(in.readField(3));
        parcel.recycle();
    }
}
