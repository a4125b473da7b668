/*
 * Empty interface for the listener passed to VpnTransport.setEventListener; it declares no
 * methods.
 */
package app.vpn.remote;

public interface VpnEventListener {
}
