package com.anchorfree.hydrasdk.api.data;

/**
 * Stand-in for the VPN SDK's country entry: a country code and its number of servers.
 */
public class Country {
    public final String country;
    public final int servers;

    public Country(String country, int servers) {
        this.country = country;
        this.servers = servers;
    }

    public String getCountry() {
        return country;
    }

    public int getServers() {
        return servers;
    }
}
