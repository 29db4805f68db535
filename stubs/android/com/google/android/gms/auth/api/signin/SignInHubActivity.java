/*
 * Stand-in for Google's account picker (play-services-auth). See stubs/README.md.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the Google account set on this "device" (the system property gms.google.account, an
 * email) without showing anything, and returns an ID token for it: a JWT with no signature whose
 * audience is the web client id the app asked for. With no account set, the result is cancelled.
 */
public class SignInHubActivity extends Activity {
    static final String EXTRA_CLIENT_ID = "client_id";
    static final String EXTRA_ID_TOKEN = "id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("gms.google.account");
        String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        if (email == null || email.isEmpty() || clientId == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, idToken(email, clientId)));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    private static String idToken(String email, String clientId) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
        // Unlike Google's numeric account id, sub here is a hex hash of the lowercased email.
        JSONObject claims = new JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("aud", clientId)
                .put("sub", Integer.toHexString(email.toLowerCase().hashCode()))
                .put("email", email)
                .put("name", email.substring(0, email.indexOf('@') > 0 ? email.indexOf('@') : email.length()))
                .put("iat", now)
                .put("exp", now + 3600);
        return encode(header) + "." + encode(claims) + ".";
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
