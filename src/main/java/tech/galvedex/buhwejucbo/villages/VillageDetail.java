/*
 * Shows one village record, read once from the Firebase "villages" node under the key passed in
 * the launching intent, and sends the user onward according to the role stored in PrefManager.
 * onCreate styles the toolbar, binds the text views, then starts a single read whose callback
 * fills those views and keeps the record in upload. The view-members button passes the displayed
 * village and group names to Members or MembersLeader, depending on the role. The edit menu item
 * copies every field of upload into the extras for EditVillage, so the read must have succeeded
 * before that item does anything.
 */
package tech.galvedex.buhwejucbo.villages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import tech.galvedex.buhwejucbo.PrefManager;
import tech.galvedex.buhwejucbo.R;
import tech.galvedex.buhwejucbo.villages.members.Members;
import tech.galvedex.buhwejucbo.villages.members.MembersLeader;

public class VillageDetail extends AppCompatActivity {
    /**
     * Database key of the record to show, taken from the "key" extra set by the list adapters; it
     * is the child path of the single read below.
     */
    String sKey;
    TextView parish_name, village_name, group_name, sub_county, contribution_per_sitting,
            meeting_place, meeting_time, chairperson, chairperson_contact, secretary, secretary_contact,
            treasurer, treasurer_contact, lc1_chairperson, lc1_chairperson_contact, sitting_date;
    private FirebaseUser mFirebaseUser;
    private FirebaseAuth mFirebaseAuth;
    MaterialButton view_members;
    /**
     * Record from the successful read, with its database key set on it; stays null until the
     * callback finds the record.
     */
    Village upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.village_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleAppearance);
        // The back arrow is tinted white with SRC_ATOP so it matches the white title and subtitle
        // set just above.
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // getSupportActionBar is non-null here because setSupportActionBar ran a few lines
        // earlier.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The overflow icon is wrapped and mutated before tinting, so the white tint applies to
        // this toolbar's copy rather than to drawable state shared with other users of the same
        // icon.
        Drawable drawable = toolbar.getOverflowIcon();
        if (drawable != null) {
            final Drawable wrapped = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapped.mutate(), getResources().getColor(R.color.white));
            toolbar.setOverflowIcon(wrapped);
        }

        sKey = getIntent().getStringExtra("key");

        view_members = findViewById(R.id.view_members);
        parish_name = findViewById(R.id.parish_name);
        village_name = findViewById(R.id.village_name);
        group_name = findViewById(R.id.group_name);
        sub_county = findViewById(R.id.sub_county);
        contribution_per_sitting = findViewById(R.id.contribution_per_sitting);
        meeting_place = findViewById(R.id.meeting_place);
        meeting_time = findViewById(R.id.meeting_time);
        chairperson = findViewById(R.id.chairperson);
        chairperson_contact = findViewById(R.id.chairperson_contact);
        secretary = findViewById(R.id.secretary);
        secretary_contact = findViewById(R.id.secretary_contact);
        treasurer = findViewById(R.id.treasurer);
        treasurer_contact = findViewById(R.id.treasurer_contact);
        lc1_chairperson = findViewById(R.id.lc1_chairperson);
        lc1_chairperson_contact = findViewById(R.id.lc1_chairperson_contact);
        sitting_date = findViewById(R.id.sitting_date);

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        // A single-value read fetches the record once; later changes in the database do not
        // refresh this screen, and the views show layout text until the callback runs.
        FirebaseDatabase.getInstance().getReference("villages").child(sKey)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            upload = dataSnapshot.getValue(Village.class);
                            // setKey stores the snapshot's key on the object, and the edit menu
                            // later sends it to EditVillage as the "key" extra.
                            upload.setKey(dataSnapshot.getKey());

                            village_name.setText(upload.getmVillageName());
                            parish_name.setText(upload.getmParishName());
                            group_name.setText(upload.getmGroupName());
                            sub_county.setText(upload.getmSubCounty());
                            // The amount is appended straight after the currency code with no
                            // space, so a stored 5000 shows as "UGX5000".
                            contribution_per_sitting.setText("UGX"+upload.getmContributionPerSitting());
                            meeting_place.setText(upload.getmMeetingPlace());
                            meeting_time.setText(upload.getmMeetingTime());
                            chairperson.setText(upload.getmChairperson());
                            chairperson_contact.setText(upload.getmChairpersonContact());
                            secretary.setText(upload.getmSecretary());
                            secretary_contact.setText(upload.getmSecretaryContact());
                            treasurer.setText(upload.getmTreasurer());
                            treasurer_contact.setText(upload.getmTreasurerContact());
                            lc1_chairperson.setText(upload.getmLC1Chairperson());
                            lc1_chairperson_contact.setText(upload.getmLc1ChairpersonContact());
                            sitting_date.setText(upload.getmSittingDatePerMonth());

                        } else {
                            // When no record exists at the key, the fields keep their layout text
                            // and upload is not assigned, so the edit menu opens nothing.
                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Shows the database's own error message, for example when the read is
                        // denied or cancelled.
                        Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        view_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read again on every click, so a role saved in PrefManager takes
                // effect without reopening this screen.
                PrefManager prefManager = new PrefManager(getApplicationContext());
                HashMap<String, String> user = prefManager.getUserDetails();
                String role = user.get("role");

                // Administrator and Secretary open Members, Leader opens MembersLeader, and any
                // other role opens nothing.
                if (role.equals("Administrator")) {
                    Intent intent = new Intent(getApplicationContext(), Members.class);
                    // The names come from the visible text, so a tap before the read finishes
                    // passes whatever the layout shows in those fields.
                    intent.putExtra("village", village_name.getText().toString());
                    intent.putExtra("group_name", group_name.getText().toString());
                    startActivity(intent);
                } else if (role.equals("Secretary")) {
                    Intent intent = new Intent(getApplicationContext(), Members.class);
                    intent.putExtra("village", village_name.getText().toString());
                    intent.putExtra("group_name", group_name.getText().toString());
                    startActivity(intent);
                } else if (role.equals("Leader")) {
                    Intent intent = new Intent(getApplicationContext(), MembersLeader.class);
                    intent.putExtra("village", village_name.getText().toString());
                    intent.putExtra("group_name", group_name.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the edit_village menu, which holds the edit item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.edit_village, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.edit_village) {
            PrefManager prefManager = new PrefManager(getApplicationContext());
            HashMap<String, String> user = prefManager.getUserDetails();
            String role = user.get("role");

            // Only Administrator and Secretary may edit; every other role gets a toast instead.
            // Nothing opens until the read above has found the record.
            if (!role.equals("Administrator") && !role.equals("Secretary")) {
                Toast.makeText(getApplicationContext(), "Functionality unavailable to your profile", Toast.LENGTH_LONG).show();
            } else if (upload != null) {
                Intent intent = new Intent(getApplicationContext(), EditVillage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each Village field goes under its own extra name, with the record key under
                // "key", so EditVillage can fill its form without another read.
                intent.putExtra("key", upload.getKey());
                intent.putExtra("village_name", upload.getmVillageName());
                intent.putExtra("parish_name", upload.getmParishName());
                intent.putExtra("sub_county", upload.getmSubCounty());
                intent.putExtra("group_name", upload.getmGroupName());
                intent.putExtra("contribution_per_sitting", upload.getmContributionPerSitting());
                intent.putExtra("meeting_place", upload.getmMeetingPlace());
                intent.putExtra("meeting_time", upload.getmMeetingTime());
                intent.putExtra("chairperson", upload.getmChairperson());
                intent.putExtra("chairperson_contact", upload.getmChairpersonContact());
                intent.putExtra("secretary", upload.getmSecretary());
                intent.putExtra("secretary_contact", upload.getmSecretaryContact());
                intent.putExtra("treasurer", upload.getmTreasurer());
                intent.putExtra("treasurer_contact", upload.getmTreasurerContact());
                intent.putExtra("lc1_chairperson", upload.getmLC1Chairperson());
                intent.putExtra("lc1_chairperson_contact", upload.getmLc1ChairpersonContact());
                intent.putExtra("sitting_date", upload.getmSittingDatePerMonth());
                startActivity(intent);
            }
        }

        // The superclass result is returned for every item, including the edit item handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the system reports an active network that is connected;
     * getActiveNetworkInfo gives null when there is none, and that case returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
