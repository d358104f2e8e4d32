/*
 * Opens another user's profile through ProfileEditActivity.start and checks that it shows only
 * public information: the name, the location and a list of at least three books. The balance, the
 * lower list and the edit button stay GONE because the profile is not the signed-in user's.
 */
package com.drasavik.features.profile;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OtherProfileTest extends AppTestCase {

    @Test
    public void anAuthorsProfileShowsTheirPublicInfoAndBooks() {
        ProfileEditActivity.start(RuntimeEnvironment.getApplication(), "tunde_writes");
        // next picks up the activity that start queued on the application.
        ProfileEditActivity profile = next(ProfileEditActivity.class);

        RecyclerView books = profile.findViewById(R.id.verticalRecyclerView);
        // The book list gets its adapter only once the books load, so the wait first checks for
        // null.
        waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() >= 3);
        TextView name = profile.findViewById(R.id.otherProfileName);
        waitFor(() -> name.getText().toString().equals("tunde_writes"));
        assertEquals("Books by tunde_writes", ((TextView) profile.findViewById(R.id.lowerPartBookListTitle)).getText().toString());
        assertEquals("Ibadan", ((TextView) profile.findViewById(R.id.location)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.balanceContainer).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.lowerPartsListPart).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.editBtn).getVisibility());
    }
}
