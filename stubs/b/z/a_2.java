package b.z;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Stand-in for the versioned-parcel base class: the three caches it keeps for its subclasses and
 * the field reads and writes a concrete parcel gives it.
 */
public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a_2(ArrayMap<String, Method> a, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // a child parcel over the same data
    public abstract a_2 b();

    // starts field id
    public abstract void p(int id);

    // closes the field being written
    public abstract void a();

    // seeks field id for reading
    public abstract boolean i(int id);

    public abstract void t(int n);

    public abstract boolean f();

    public abstract int j();

    public abstract String n();

    public abstract CharSequence h();

    public abstract byte[] g();

    public abstract <T extends Parcelable> T l();

    public abstract void q(boolean z);

    public abstract void v(String s);

    public abstract void s(CharSequence s);

    public abstract void u(Parcelable p);

    public abstract void r(byte[] bytes);
}
