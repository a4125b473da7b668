package com.anchorfree.hydrasdk;

import d.a.b.n0;

/**
 * Stand-in for the VPN SDK's config: the three switches of its builder.
 */
public class HydraSDKConfig {
    public final boolean b;
    public final boolean c;
    public final boolean d;

    public HydraSDKConfig(n0 builder) {
        b = builder.b;
        c = builder.c;
        d = builder.d;
    }

    public static n0 newBuilder() {
        return new n0();
    }
}
