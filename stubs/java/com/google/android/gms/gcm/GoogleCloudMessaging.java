// Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm, not served here; a push
// service that is not rebuilt): the token scope that InstanceID.getToken is asked for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
