// Stand-in for Google Play services' GoogleSignInClient (play-services-auth, not served here): the
// client that GoogleSignIn.getClient returns for an activity and its sign-in options. The app keeps
// it only as a field.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignInClient {
    final Activity activity;
    final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }
}
