// Stand-in for Google Play services' InstanceID (play-services-iid, GCM; not served here, and GCM is
// a push service that is not rebuilt). With no GCM service on this machine, and the app's sender id
// a placeholder, getToken fails with IOException as the real one does when the service is missing.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public class InstanceID {
    private static InstanceID instance;

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) instance = new InstanceID();
        return instance;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE: no GCM service for sender " + authorizedEntity + " (" + scope + ")");
    }
}
