package d.a.b;

/**
 * Stand-in for the VPN SDK's logger: only its level.
 */
public class m0 {
    public int b;
}
