/*
 * Drives the add and edit forms: a helper types fifteen values into the FIELDS text views, taps
 * submit and idles, and the test then reads the database back through stored(). Editing starts on
 * the detail screen, and the saved role decides whether its Edit menu starts anything. That intent
 * goes straight to EditVillage, so the form opens with the record's extras. Each test checks both
 * the toast and whether the record changed.
 */
package tech.galvedex.buhwejucbo.villages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import tech.galvedex.buhwejucbo.R;

/** Jobs 4, 8 and 9: adding a village, and editing one from its detail screen. */
public class VillageFormTest extends ScreenTest {

    /** Types into the fifteen text fields, in the order of FIELDS. */
    private static void fill(Activity form, String... values) {
        // values must hold at least FIELDS.length entries; the sub county is a spinner, so it is
        // set apart from these text fields.
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private static void submit(Activity form) {
        form.findViewById(R.id.submit).performClick();
        // Without idling, the database write and its toast would not yet have run when the test
        // checks them.
        idle();
    }

    private AddVillage openAddFormAndFill() {
        AddVillage form = Robolectric.buildActivity(AddVillage.class).setup().get();
        // The values follow the order of FIELDS, from village name to sitting day.
        fill(form, "Rutooma", "Kitojo", "Tweyambe", "5000", "Church", "14:00", "Amos", "0701",
                "Beth", "0702", "Cato", "0703", "Dora", "0704", "First Monday");
        ((Spinner) form.findViewById(R.id.sub_county)).setSelection(5);
        return form;
    }

    @Test
    public void submitStoresANewVillageWithEveryField() {
        AddVillage form = openAddFormAndFill();
        submit(form);

        Iterator<DataSnapshot> children = stored().getChildren().iterator();
        Village v = children.next().getValue(Village.class);
        assertFalse(children.hasNext());
        // Rwengwe comes from spinner position 5, and Buhweju, which no field holds, is filled in
        // by the form.
        assertEquals("Rutooma Kitojo Rwengwe Buhweju Tweyambe 5000 Church 14:00 Amos 0701 Beth 0702 Cato 0703 Dora 0704 First Monday",
                String.join(" ", v.getmVillageName(), v.getmParishName(), v.getmSubCounty(), v.getmDistrict(),
                        v.getmGroupName(), v.getmContributionPerSitting(), v.getmMeetingPlace(), v.getmMeetingTime(),
                        v.getmChairperson(), v.getmChairpersonContact(), v.getmSecretary(), v.getmSecretaryContact(),
                        v.getmTreasurer(), v.getmTreasurerContact(), v.getmLC1Chairperson(),
                        v.getmLc1ChairpersonContact(), v.getmSittingDatePerMonth()));
        // The stored date is formed at saving as year.month.day, free text, "at", hh:mm:ss and
        // more free text; on failure the message shows the value read.
        assertTrue(v.getmDate(), v.getmDate().matches("\\d{4}\\.\\d\\d\\.\\d\\d .+ at \\d\\d:\\d\\d:\\d\\d .+"));
        // The adder is the email that the FirebaseAuth stub signed in before the test.
        assertEquals(EMAIL, v.getmAdded_by());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        // After success the village name and meeting place are cleared, yet the group name stays.
        assertEquals("", text(form.findViewById(R.id.village_name)));
        assertEquals("", text(form.findViewById(R.id.meeting_place)));
        assertEquals("Tweyambe", text(form.findViewById(R.id.group_name)));
    }

    @Test
    public void anEmptyFieldStoresNothing() {
        AddVillage form = openAddFormAndFill();
        ((TextView) form.findViewById(R.id.sitting_date)).setText("");
        submit(form);

        assertEquals("Fill in the missing field(s)", ShadowToast.getTextOfLatestToast());
        // The node was emptied before the test, so nothing exists unless submit wrote despite the
        // blank sitting date.
        assertFalse(stored().exists());
    }

    /** Opens the detail screen of the village at key as role, and taps its Edit menu item. */
    private Intent tapEdit(String key, String role) {
        // Saved before opening, so the menu tap reads this role.
        saveRole(role);
        VillageDetail detail = openDetail(key);
        shadowOf(detail).clickMenuItem(R.id.edit_village);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void editMenuOpensTheFormOnlyForAdministratorAndSecretary() {
        String key = store(village("Rutooma"));
        for (String role : new String[]{"Administrator", "Secretary"}) {
            Intent edit = tapEdit(key, role);
            assertEquals(EditVillage.class.getName(), edit.getComponent().getClassName());
            // The record's push key and its fields travel as extras named after the form's views,
            // the contribution as plain 5000 without UGX.
            assertEquals(key, edit.getStringExtra("key"));
            assertEquals("Rutooma Parish Rutooma Group Rutooma 5000 Place Rutooma 10:00 Chair Rutooma 0701 Secretary Rutooma 0702 Treasurer Rutooma 0703 LC1 Rutooma 0704 First Monday",
                    String.join(" ", edit.getStringExtra("village_name"), edit.getStringExtra("parish_name"),
                            edit.getStringExtra("group_name"), edit.getStringExtra("contribution_per_sitting"),
                            edit.getStringExtra("meeting_place"), edit.getStringExtra("meeting_time"),
                            edit.getStringExtra("chairperson"), edit.getStringExtra("chairperson_contact"),
                            edit.getStringExtra("secretary"), edit.getStringExtra("secretary_contact"),
                            edit.getStringExtra("treasurer"), edit.getStringExtra("treasurer_contact"),
                            edit.getStringExtra("lc1_chairperson"), edit.getStringExtra("lc1_chairperson_contact"),
                            edit.getStringExtra("sitting_date")));
        }

        // A Leader gets no form, only a refusal toast.
        assertNull(tapEdit(key, "Leader"));
        assertEquals("Functionality unavailable to your profile", ShadowToast.getTextOfLatestToast());
        // A key with no record leaves nothing to edit.
        assertNull(tapEdit("-missing", "Administrator"));
    }

    @Test
    public void editWritesTheFormAndKeepsTheRestOfTheRecord() {
        String key = store(village("Rutooma"));
        // The Edit intent is used as it is, so the form is filled from the extras that the detail
        // screen put in it.
        EditVillage form = Robolectric.buildActivity(EditVillage.class, tapEdit(key, "Secretary")).setup().get();
        assertEquals("Chair Rutooma", text(form.findViewById(R.id.chairperson)));
        // The spinner must preselect the stored sub county.
        assertEquals("Rwengwe", ((Spinner) form.findViewById(R.id.sub_county)).getSelectedItem().toString());

        ((TextView) form.findViewById(R.id.meeting_place)).setText("School");
        submit(form);

        Village v = stored().getChildren().iterator().next().getValue(Village.class);
        // Only the meeting place changed; fields the form lacks, such as the district, the date
        // and the adder, must keep their stored values rather than the editing time or the
        // signed-in EMAIL.
        assertEquals("School", v.getmMeetingPlace());
        assertEquals("Rwengwe", v.getmSubCounty());
        assertEquals("Chair Rutooma", v.getmChairperson());
        assertEquals("Buhweju", v.getmDistrict());
        assertEquals("2026.12.18 AD at 10:00:00 EAT", v.getmDate());
        assertEquals("founder@buhweju.test", v.getmAdded_by());
        assertEquals("Successfully edited the village", ShadowToast.getTextOfLatestToast());
        // A successful edit goes on to the village list.
        assertEquals(Villages.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editWithAnEmptyFieldWritesNothing() {
        String key = store(village("Rutooma"));
        EditVillage form = Robolectric.buildActivity(EditVillage.class, tapEdit(key, "Administrator")).setup().get();
        ((TextView) form.findViewById(R.id.meeting_place)).setText("School");
        ((TextView) form.findViewById(R.id.treasurer)).setText("");
        submit(form);

        assertEquals("Fill in the missing field(s)", ShadowToast.getTextOfLatestToast());
        // One blank field rejects the whole edit, so the new meeting place, School, was not
        // written either.
        assertEquals("Place Rutooma", stored().getChildren().iterator().next().getValue(Village.class).getmMeetingPlace());
        // A rejected edit stays on the form.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
