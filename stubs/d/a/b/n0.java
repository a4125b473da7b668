package d.a.b;

/**
 * Stand-in for the VPN SDK's config builder.
 */
public class n0 {
    public boolean b;
    public boolean c;
    public boolean d;
}
