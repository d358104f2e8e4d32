package com.drasavik.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.signin.SignInLandingFragment;
import com.drasavik.features.signinup.signup.SignUpAfterFBFragment;
import com.drasavik.features.starter.StarterActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** Facebook and Google sign-in: their services cannot be reached here, so each test hands the app the result the SDK would. */
public class SocialSignInTest extends AccountTestCase {

    @Test
    public void facebookSignUpThenFacebookSignIn() throws Exception {
        // Facebook's servers cannot be reached from here: the SDK's own requests (the Graph e-mail lookup the
        // sign-up screen makes) are left unanswered, so the user types the e-mail
        FacebookSdk.setExecutor(task -> { });
        SignInSignUpActivity activity = openSignInFromSplash();
        shown(activity, SignInLandingFragment.class);
        logInWithFacebook(activity, "fb-token-amaka");

        // no account has this Facebook login yet: the app asks for the rest of the sign-up
        shown(activity, SignUpAfterFBFragment.class);
        type(activity, R.id.usernameField, "amaka");
        type(activity, R.id.emailField, "amaka@example.com");
        click(activity, R.id.completeSignUp);
        next(StarterActivity.class);
        assertEquals("amaka", UserManager.getInstance().getUser().getUsername());

        // Clearing the account signs out on the device; the second Facebook login with the same
        // token must find the account made above and skip the sign-up form.
        UserManager.getInstance().clearAccount();
        activity = openSignInFromSplash();
        shown(activity, SignInLandingFragment.class);
        logInWithFacebook(activity, "fb-token-amaka");
        next(StarterActivity.class);
        assertEquals("amaka", UserManager.getInstance().getUser().getUsername());
        assertTrue(activity.isFinishing());
    }

    /** Clicks the Facebook button, then answers the login screen the SDK opened as Facebook would: with a token. */
    private static void logInWithFacebook(SignInSignUpActivity activity, String token) throws Exception {
        click(activity, R.id.facebookButton);
        Intent login = nextIntent();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());

        // The token result is built around the request the SDK itself sent, taken from the launch
        // intent.
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The user id is derived from the token, so token "T" gives "fb-user-T" and the same token
        // always means the same Facebook user; it expires 3,600,000 ms, one hour, after now.
        AccessToken accessToken = new AccessToken(token, activity.getString(R.string.facebook_app_id), "fb-user-" + token,
                Collections.singletonList("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // createTokenResult is not public, so it is found by reflection, keyed on the request's
        // runtime class, and made accessible.
        Method createTokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        createTokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) createTokenResult.invoke(null, request, accessToken));
        // Delivers the result as if the Facebook screen had returned RESULT_OK to the activity.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, result);
    }

    @Test
    public void googleSignUpThenGoogleSignIn() throws Exception {
        SignInSignUpActivity activity = openSignInFromSplash();
        shown(activity, SignInLandingFragment.class);
        logInWithGoogle(activity, "google-code-bola");

        // no account has this Google login yet: the sign-up screen comes filled in from the Google account
        shown(activity, SignUpAfterFBFragment.class);
        // The display name "Bola Ade" comes back as the username with its space turned into an
        // underscore.
        assertEquals("Bola_Ade", ((TextView) activity.findViewById(R.id.usernameField)).getText().toString());
        assertEquals("bola@example.com", ((TextView) activity.findViewById(R.id.emailField)).getText().toString());
        click(activity, R.id.completeSignUp);
        next(StarterActivity.class);
        assertEquals("Bola_Ade", UserManager.getInstance().getUser().getUsername());

        // The second login with the same auth code finds the account and goes straight to the main
        // screen.
        UserManager.getInstance().clearAccount();
        activity = openSignInFromSplash();
        shown(activity, SignInLandingFragment.class);
        logInWithGoogle(activity, "google-code-bola");
        next(StarterActivity.class);
        assertEquals("Bola_Ade", UserManager.getInstance().getUser().getUsername());
    }

    /** Clicks the Google button, then answers the sign-in screen Play services opened as it would: with the account. */
    private static void logInWithGoogle(SignInSignUpActivity activity, String serverAuthCode) throws Exception {
        click(activity, R.id.googleButton);
        Intent signIn = nextIntent();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());

        // GoogleSignInAccount.zaa is the SDK's (obfuscated) fromJson, the form Play services stores the account in
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"104200\",\"email\":\"bola@example.com\","
                + "\"displayName\":\"Bola Ade\",\"givenName\":\"Bola\",\"familyName\":\"Ade\",\"serverAuthCode\":\"" + serverAuthCode + "\","
                + "\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"104200\","
                + "\"grantedScopes\":[\"email\",\"profile\",\"openid\"]}");
        // The account and a success status go under the extra keys the result is read from.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, result);
    }
}
