// Stand-in for Google Play services' GoogleSignInClient (play-services-auth, not served here): the
// client that GoogleSignIn.getClient returns for an activity and its sign-in options. Its sign-in
// Intent asks the sign-in service for an account; the service's result is what
// GoogleSignIn.getSignedInAccountFromIntent reads.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    final Activity activity;
    final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Unlike Play services, this stub puts no sign-in options in the Intent.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
