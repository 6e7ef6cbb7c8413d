/*
 * Collects a new village group's details from a form and stores them as one new record under the
 * "villages" node of the Firebase Realtime Database. onCreate styles the toolbar, binds every
 * input view, opens the database reference and captures the signed-in user, then attaches a click
 * handler to the submit button. That handler checks that all fifteen text fields are filled and
 * only then calls Submit. Submit builds a Village from the inputs plus a timestamp, the fixed
 * district "Buhweju" and the user's email, and writes it under a freshly pushed key.
 */
package tech.galvedex.buhwejucbo.villages;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import tech.galvedex.buhwejucbo.R;

public class AddVillage extends AppCompatActivity {
    //declare variables
    TextInputEditText village_name, parish_name, group_name,
            contribution_per_sitting, meeting_place, meeting_time, chairperson,
            chairperson_contact, secretary, secretary_contact, treasurer,
            treasurer_contact, lc1_chairperson, lc1_chairperson_contact,sitting_date;
    /**
     * The sub county comes from this spinner's selected item, so it is the one input the
     * empty-field check does not cover.
     */
    Spinner sub_county;
    MaterialButton submit;
    //firebase references
    private DatabaseReference mDatabaseRef;
    private FirebaseAuth mFirebaseAuth;
    /**
     * Read once in onCreate; Submit uses its email to record who added the village.
     */
    private FirebaseUser mFirebaseUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_village);

        //keep the software keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //set action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // White title and subtitle text, with a custom title style, set before the toolbar becomes
        // the support action bar.
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleAppearance);
        setSupportActionBar(toolbar);
        setTitle("Add Village");

        //customize back icon
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_back);
        // SRC_ATOP keeps the icon's shape but paints it white, so the back arrow matches the
        // toolbar text.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //set back button
        //get reference to the Home Indicator
        ActionBar actionBar = getSupportActionBar();
        // Enable the Up button
        if (actionBar != null) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //get id
        submit = findViewById(R.id.submit);
        village_name = findViewById(R.id.village_name);
        parish_name = findViewById(R.id.parish_name);
        group_name = findViewById(R.id.group_name);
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
        sub_county = findViewById(R.id.sub_county);

        //firebase instance
        mDatabaseRef = FirebaseDatabase.getInstance().getReference("villages");
        // instantiate Authentication
        mFirebaseAuth = FirebaseAuth.getInstance();
        // instantiate Firebase user
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        // Only this handler leads to Submit, so every saved record has passed the empty-field
        // check below.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check for empty fields
                if(TextUtils.isEmpty(village_name.getText().toString()) || TextUtils.isEmpty(group_name.getText().toString())
                        || TextUtils.isEmpty(parish_name.getText().toString()) || TextUtils.isEmpty(contribution_per_sitting.getText().toString())
                        || TextUtils.isEmpty( meeting_place.getText().toString()) || TextUtils.isEmpty(meeting_time.getText().toString())
                        || TextUtils.isEmpty(chairperson.getText().toString()) || TextUtils.isEmpty(chairperson_contact.getText().toString())
                        || TextUtils.isEmpty(secretary.getText().toString()) || TextUtils.isEmpty(secretary_contact.getText().toString())
                        || TextUtils.isEmpty(treasurer.getText().toString()) || TextUtils.isEmpty(treasurer_contact.getText().toString())
                        || TextUtils.isEmpty(lc1_chairperson.getText().toString()) || TextUtils.isEmpty(lc1_chairperson_contact.getText().toString())
                        || TextUtils.isEmpty(sitting_date.getText().toString()) ){
                    //display a toast
                    Toast.makeText(AddVillage.this.getApplicationContext(), "Fill in the missing field(s)", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Reached only when none of the fifteen text fields has zero length;
                    // TextUtils.isEmpty tests length alone, so a field holding only spaces still
                    // passes.
                    Submit();
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through the normal back handling; returning true tells the
        // framework the up event was handled.
        onBackPressed();
        return true;
    }

    //store data to firebase realtime database
    private void Submit() {
        //get a reference to the current date and time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");
        // The pattern yields the year, month and day joined by dots, then the era, the literal
        // word "at", the 24-hour time and the time-zone name, using the device's default locale
        // and zone; the result is stored as the record's date string.
        String currentDateandTime = sdf.format(new Date());

        //show progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(AddVillage.this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage("Adding a user...");
        // The dialog is shown and later dismissed within this same method, so it is visible only
        // while the record is built and the write is queued.
        progressDialog.show();

        //Village
        Village newVillage = new Village(village_name.getText().toString(),
                parish_name.getText().toString(),
                sub_county.getSelectedItem().toString(),
                "Buhweju",
                group_name.getText().toString(),
                contribution_per_sitting.getText().toString(),
                meeting_place.getText().toString(),
                meeting_time.getText().toString(),
                chairperson.getText().toString(),
                chairperson_contact.getText().toString(),
                secretary.getText().toString(),
                secretary_contact.getText().toString(),
                treasurer.getText().toString(),
                treasurer_contact.getText().toString(),
                lc1_chairperson.getText().toString(),
                lc1_chairperson_contact.getText().toString(),
                sitting_date.getText().toString(),
                currentDateandTime,
                mFirebaseUser.getEmail());

        //generate unique key
        String uploadId = mDatabaseRef.push().getKey();
        //push data to firebase db
        mDatabaseRef.child(uploadId).setValue(newVillage);

        //Reset the fields
        village_name.setText("");
        meeting_place.getText().clear();

        //display success message
        Toast.makeText(AddVillage.this.getApplicationContext(), "Successful", Toast.LENGTH_LONG).show();

        // setValue is not awaited, so the dialog closes and "Successful" appears as soon as the
        // write is queued, before the database confirms it.
        progressDialog.dismiss();


    }

    @Override
    public void onSaveInstanceState(Bundle outState, final PersistableBundle outPersistentState) {
        // Only passes through to the framework; nothing extra is saved here.
        super.onSaveInstanceState(outState, outPersistentState);


    }
}
