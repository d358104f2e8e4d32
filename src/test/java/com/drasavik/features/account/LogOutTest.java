/*
 * Checks logging out from the profile menu from start to end: sign in, open the profile tab, pick
 * the logout row and confirm the dialog. It then expects the main screen to finish, the stored
 * account to be cleared, a logout message on the sign-in screen, and the server to reject the
 * token held before. The token is read right after sign-in, before logout clears it.
 */
package com.drasavik.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

public class LogOutTest extends AccountTestCase {

    @Test
    public void logOutFromTheProfileMenuClearsTheAccountAndReturnsToSignIn() throws Exception {
        StarterActivity starter = signIn("ngozi", "poems12345");
        String token = UserManager.getInstance().getAccessToken();
        ProfileFragment profile = openProfile(starter);

        RecyclerView menu = profile.getView().findViewById(R.id.recyclerView);
        View[] logOut = new View[1];
        // The menu rows may not be laid out yet, so the lookup is retried until a row with the
        // logout title exists; the array carries the found view out of the lambda.
        waitFor(() -> (logOut[0] = rowTitled(menu, ResUtils.getString(R.string.title_logout))) != null);
        logOut[0].findViewById(R.id.container).performClick();
        // The first alert is the confirmation; only its positive button goes on to log out.
        assertEquals(ResUtils.getString(R.string.logout_confirm), alertMessage());
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        next(SignInSignUpActivity.class);
        assertTrue(starter.isFinishing());
        assertNull(UserManager.getInstance().getAccount());
        assertEquals("", SharedPrefsUtils.getInstance().getString("ACCOUNT_INFO"));
        assertEquals(ResUtils.getString(R.string.logout_message), alertMessage());
        // the server no longer takes the old token
        HttpURLConnection me = (HttpURLConnection) new URL(server.getUrl() + "api/users/me").openConnection();
        me.setRequestProperty("Authorization", token);
        assertEquals(401, me.getResponseCode());
    }

    /**
     * Scans only the list's current child views, so a row not laid out returns null and the wait
     * keeps trying.
     */
    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
