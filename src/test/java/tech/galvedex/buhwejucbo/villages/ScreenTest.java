package tech.galvedex.buhwejucbo.villages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tech.galvedex.buhwejucbo.PrefManager;
import tech.galvedex.buhwejucbo.R;

/** Shared setup of the screen tests: an empty "villages" node and a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String EMAIL = "clerk@buhweju.test";
    /** The form's fifteen text fields, in the order fill() takes their values. */
    static final int[] FIELDS = {R.id.village_name, R.id.parish_name, R.id.group_name,
            R.id.contribution_per_sitting, R.id.meeting_place, R.id.meeting_time, R.id.chairperson,
            R.id.chairperson_contact, R.id.secretary, R.id.secretary_contact, R.id.treasurer,
            R.id.treasurer_contact, R.id.lc1_chairperson, R.id.lc1_chairperson_contact, R.id.sitting_date};

    final DatabaseReference villages = FirebaseDatabase.getInstance().getReference("villages");

    @Before
    public void emptyDatabaseAndSignIn() {
        villages.removeValue();
        idle();
        FirebaseAuth.getInstance().signInWithEmail(EMAIL);
    }

    /** The text of the TextView that findViewById gave. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the detail screen of the village at key, as a row tap does. */
    static VillageDetail openDetail(String key) {
        VillageDetail detail = Robolectric.buildActivity(VillageDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), VillageDetail.class).putExtra("key", key)).setup().get();
        idle();
        return detail;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void saveRole(String role) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(PrefManager.KEY_ROLE, role).commit();
    }

    /** A village whose every field tells which village it belongs to, in sub county Rwengwe. */
    static Village village(String name) {
        return new Village(name, "Parish " + name, "Rwengwe", "Buhweju", "Group " + name, "5000",
                "Place " + name, "10:00", "Chair " + name, "0701", "Secretary " + name, "0702",
                "Treasurer " + name, "0703", "LC1 " + name, "0704", "First Monday",
                "2026.12.18 AD at 10:00:00 EAT", "founder@buhweju.test");
    }

    /** Stores the village under a push key, as AddVillage does, and gives the key. */
    String store(Village village) {
        DatabaseReference child = villages.push();
        child.setValue(village);
        idle();
        return child.getKey();
    }

    /** What the database holds under "villages" now. */
    DataSnapshot stored() {
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        villages.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return snapshot[0];
    }
}
