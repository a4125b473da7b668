package d.a.b.f1;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Stand-in for the VPN SDK's result callback: a(..) gets the result, b(..) the error.
 */
public interface a_2 {
    void a(Object result);

    void b(HydraException e);
}
