/*
 * Stand-in for Google Sign-In (play-services-auth). Only the members the app calls.
 * See stubs/README.md.
 */
package com.google.android.gms.auth.api.signin;

/** The signed-in Google account as the app sees it: its ID token. */
public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
