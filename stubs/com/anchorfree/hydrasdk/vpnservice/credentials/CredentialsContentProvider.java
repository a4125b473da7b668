package com.anchorfree.hydrasdk.vpnservice.credentials;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.anchorfree.hydrasdk.HydraSDKConfigProviderRemote;
import com.anchorfree.hydrasdk.api.BackendApi;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;

import java.util.Collections;
import java.util.Random;
import java.util.UUID;

import app.vpn.remote.Route;
import app.vpn.remote.SessionConfig;
import app.vpn.remote.credentials.CredentialsResponse;
import d.a.b.e1.n.l;

/**
 * Stand-in for the VPN SDK's credentials provider and the backend it asks: the service calls it
 * through ContentResolver.call ("load_credentials", "get_credentials", "preload_credentials") with
 * a virtualLocation, and it answers with credentials for one of that country's servers in the
 * backend's country data ("response"), or with the error ("exception") when the country has none.
 */
public class CredentialsContentProvider extends ContentProvider {
    // ms the backend gives a transport to connect
    public static int connectTimeout = 30000;
    public final Random random = new Random();

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".vpn.credentials");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!method.endsWith("_credentials")) {
            return null;
        }
        Bundle result = new Bundle();
        try {
            result.putParcelable("response", credentials(extras.getString("virtualLocation")));
        } catch (HydraException e) {
            result.putSerializable("exception", e);
        }
        return result;
    }

    public CredentialsResponse credentials(String location) throws HydraException {
        for (Country country : BackendApi.countries(l.HYDRA_TCP)) {
            if (country.country.equalsIgnoreCase(location) && country.servers > 0) {
                String server = country.country + "-" + (1 + random.nextInt(country.servers));
                Bundle params = new Bundle();
                params.putString("server", server);
                SessionConfig settings = new SessionConfig(UUID.randomUUID().toString(), country.country,
                        l.HYDRA_TCP.name(), connectTimeout, Collections.singletonList(new Route("0.0.0.0", 0)));
                // the client as the app stored it at start
                HydraSDKConfigProviderRemote.a_2 stored = HydraSDKConfigProviderRemote.b(getContext());
                return new CredentialsResponse(params, l.HYDRA_TCP.name() + " " + server, settings,
                        stored != null ? stored.a : null, new Bundle(), new Bundle());
            }
        }
        throw new HydraException("No server for location " + location);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
