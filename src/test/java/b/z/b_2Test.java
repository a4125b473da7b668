package b.z;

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
public class b_2Test {

    @Test
    public void fieldsWrittenByIdAreReadBack() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        // ids go in the order their strings sort: "1" < "10" < "2"
        out.p(1);
        out.t(42);
        out.v("name");
        out.a();
        out.p(10);
        out.r(new byte[] {1, 2, 3});
        out.r(null);
        out.a();
        out.p(2);
        out.q(true);
        out.a();

        parcel.setDataPosition(0);
        b_2 in = new b_2(parcel);
        assertTrue(in.i(1));
        assertEquals(42, in.j());
        assertEquals("name", in.n());
        assertTrue(in.i(10));
        assertArrayEquals(new byte[] {1, 2, 3}, in.g());
        assertNull(in.g());
        assertTrue(in.i(2));
        assertTrue(in.f());
        assertFalse(in.i(3));
        parcel.recycle();
    }
}
