// Stand-in for Google Play services' ConnectionResult (play-services-base, not served here): the
// reason a GoogleApiClient could not connect. The app only names the type in its failure callback,
// and the stand-in client never fails to connect, so it carries nothing.
package com.google.android.gms.common;

/**
 * This stub is empty, while the Play services ConnectionResult carries an error code and a
 * resolution.
 */
public class ConnectionResult {
}
