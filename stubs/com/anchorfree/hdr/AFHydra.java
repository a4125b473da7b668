package com.anchorfree.hdr;

/**
 * Stand-in for the VPN SDK's native hydra library. The native proxy cannot be had here, so
 * starting it returns normally.
 */
public class AFHydra {
    public static void NativeB() {
    }
}
