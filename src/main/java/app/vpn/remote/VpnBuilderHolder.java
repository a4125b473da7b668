/*
 * Holds one VpnService.Builder in a final field so it can be passed around as a single object.
 */
package app.vpn.remote;

import android.net.VpnService;

public class VpnBuilderHolder {
    public final VpnService.Builder builder;

    public VpnBuilderHolder(VpnService.Builder builder) {
        this.builder = builder;
    }
}
