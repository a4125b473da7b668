package com.anchorfree.hydrasdk.api;

/**
 * Stand-in for the VPN SDK's client info: the carrier id and the backend's base URL.
 */
public class ClientInfo {
    public final String carrierId;
    public final String baseUrl;

    ClientInfo(Builder builder) {
        carrierId = builder.a;
        baseUrl = builder.b;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        // carrier id
        public String a;
        // base URL
        public String b;

        public ClientInfo build() {
            return new ClientInfo(this);
        }
    }
}
