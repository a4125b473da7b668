package com.anchorfree.hydrasdk.api;

import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import d.a.b.e1.n.l;
import d.a.b.p0;

/**
 * Stand-in for the VPN SDK's backend API client and the backend itself: the country list is read
 * from a data file (lines "type,country,servers") for the requested connection type.
 */
public class BackendApi {
    // the backend's data, a class-path resource next to this class
    public static String data = "countries.csv";

    public void f(l type, p0 callback) {
        List<Country> countries;
        try {
            countries = countries(type);
        } catch (HydraException e) {
            callback.failure(e);
            return;
        }
        callback.success(countries);
    }

    public static List<Country> countries(l type) throws HydraException {
        InputStream in = BackendApi.class.getResourceAsStream(data);
        if (in == null) {
            throw new HydraException("country list not available: " + data);
        }
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split(",");
                if (fields.length == 3 && fields[0].equals(type.name())) {
                    countries.add(new Country(fields[1], Integer.parseInt(fields[2].trim())));
                }
            }
        } catch (Exception e) {
            throw HydraException.cast(e);
        }
        return countries;
    }
}
