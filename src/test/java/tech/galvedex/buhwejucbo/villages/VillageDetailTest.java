/*
 * Drives the village detail screen and both members screens under Robolectric, after ScreenTest
 * has emptied the database and signed a user in. Most tests store a village, open its detail with
 * openDetail, click a view or menu item and check the intent that the activity's shadow recorded.
 * The role saved in SharedPreferences picks the members screen, and the active network of a shadow
 * ConnectivityManager drives the network check.
 */
package tech.galvedex.buhwejucbo.villages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tech.galvedex.buhwejucbo.R;
import tech.galvedex.buhwejucbo.villages.members.Members;
import tech.galvedex.buhwejucbo.villages.members.MembersLeader;

/** Jobs 6, 7, 11, 12 and 13: the detail screen, the members screens and Up. */
public class VillageDetailTest extends ScreenTest {

    @Test
    public void detailShowsEveryStoredField() {
        // openDetail idles, so the screen has read the record before any view is checked.
        VillageDetail detail = openDetail(store(village("Rutooma")));

        // Unlike FIELDS, sub_county comes fourth here, since the detail screen shows it in a text
        // view.
        int[] ids = {R.id.village_name, R.id.parish_name, R.id.group_name, R.id.sub_county,
                R.id.contribution_per_sitting, R.id.meeting_place, R.id.meeting_time, R.id.chairperson,
                R.id.chairperson_contact, R.id.secretary, R.id.secretary_contact, R.id.treasurer,
                R.id.treasurer_contact, R.id.lc1_chairperson, R.id.lc1_chairperson_contact, R.id.sitting_date};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(detail.findViewById(id))).append('|');
        }
        // Two values differ from what is stored: the contribution 5000 shows as UGX5000, and the
        // sitting_date view holds the monthly sitting day, not the record's date.
        assertEquals("Rutooma|Parish Rutooma|Group Rutooma|Rwengwe|UGX5000|Place Rutooma|10:00|Chair Rutooma|0701|"
                + "Secretary Rutooma|0702|Treasurer Rutooma|0703|LC1 Rutooma|0704|First Monday|", shown.toString());
    }

    @Test
    public void aKeyWithNoRecordIsNotFound() {
        openDetail("-missing");
        // "-missing" was never pushed into the emptied node, so no record is found.
        assertEquals("Record not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewMembersOpensTheScreenOfTheSavedRole() {
        VillageDetail detail = openDetail(store(village("Rutooma")));
        String[] roles = {"Administrator", "Secretary", "Leader", "Treasurer"};
        // Treasurer's null means no screen may start.
        Class<?>[] screens = {Members.class, Members.class, MembersLeader.class, null};
        for (int i = 0; i < roles.length; i++) {
            // One detail screen serves every role, so the role must be read when the button is
            // clicked, not when the screen opened.
            saveRole(roles[i]);
            detail.findViewById(R.id.view_members).performClick();
            // getNextStartedActivity removes what it returns, so each pass sees only its own
            // click.
            Intent started = shadowOf(detail).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(roles[i], started);
            } else {
                assertEquals(roles[i], screens[i].getName(), started.getComponent().getClassName());
                assertEquals("Rutooma", started.getStringExtra("village"));
                assertEquals("Group Rutooma", started.getStringExtra("group_name"));
            }
        }
    }

    @Test
    public void membersScreensOpenForTheirVillageAndGroup() {
        // MembersLeader adds nothing to Members, so both must build the same toolbar.
        for (Class<? extends AppCompatActivity> screen : new Class[]{Members.class, MembersLeader.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("village", "Rutooma").putExtra("group_name", "Tweyambe");
            AppCompatActivity members = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals("Tweyambe", members.getSupportActionBar().getTitle().toString());
            assertEquals("Rutooma", members.getSupportActionBar().getSubtitle().toString());
        }
    }

    @Test
    public void networkIsAvailableOnlyWhileConnected() {
        VillageDetail detail = openDetail("-missing");
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(detail.isNetworkAvailable());

        // Still flagged available but now disconnected, the network must count as unavailable.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(detail.isNetworkAvailable());

        // With no active network at all the check must give false, not an exception.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(detail.isNetworkAvailable());
    }

    @Test
    public void upOnEveryScreenGoesBack() {
        Class<?>[] screens = {Villages.class, AddVillage.class, EditVillage.class, VillageDetail.class,
                Members.class, MembersLeader.class};
        for (Class<?> screen : screens) {
            // Screens that look up "-missing" find no record, and Up must still finish them.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key", "-missing");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            // For Members this reaches onSupportNavigateUp, whose onBackPressed finishes the
            // activity.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
