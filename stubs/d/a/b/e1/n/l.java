package d.a.b.e1.n;

/**
 * Stand-in for the VPN SDK's connection types.
 */
public enum l {
    HYDRA_TCP
}
