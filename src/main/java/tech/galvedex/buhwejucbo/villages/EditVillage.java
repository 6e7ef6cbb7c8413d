/*
 * Edits an existing village record in the Firebase Realtime Database "villages" node, using the
 * record's key and current values that the calling screen passes as Intent extras. onCreate reads
 * every extra, binds the form views, preselects the matching sub county in the spinner and fills
 * the text fields. Then it wires the submit button through the same empty-field check that
 * AddVillage uses. Submit writes each field to its own child under the record's key, leaving any
 * child it does not name unchanged. It then opens the Villages screen.
 */
package tech.galvedex.buhwejucbo.villages;

import android.content.Intent;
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

import tech.galvedex.buhwejucbo.R;

public class EditVillage extends AppCompatActivity {
    //declare variables
    TextInputEditText village_name, parish_name, group_name,
            contribution_per_sitting, meeting_place, meeting_time, chairperson,
            chairperson_contact, secretary, secretary_contact, treasurer,
            treasurer_contact, lc1_chairperson, lc1_chairperson_contact,sitting_date;
    Spinner sub_county;
    MaterialButton submit;
    //firebase references
    private DatabaseReference mDatabaseRef;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;

    // key of the village being edited
    String sKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_village);

        //keep the software keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //set action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleAppearance);
        setSupportActionBar(toolbar);
        setTitle("Edit Village");

        //get data passed on the intent
        Intent intent = getIntent();
        // The record key that Submit writes under; every database write in this activity depends
        // on it.
        sKey = intent.getStringExtra("key");
        String vname = intent.getStringExtra("village_name");
        String parish = intent.getStringExtra("parish_name");
        String sc = intent.getStringExtra("sub_county");
        String group = intent.getStringExtra("group_name");
        String cps = intent.getStringExtra("contribution_per_sitting");
        String mp = intent.getStringExtra("meeting_place");
        String mt = intent.getStringExtra("meeting_time");
        String cp = intent.getStringExtra("chairperson");
        String cpc = intent.getStringExtra("chairperson_contact");
        String sec = intent.getStringExtra("secretary");
        String secc = intent.getStringExtra("secretary_contact");
        String tr = intent.getStringExtra("treasurer");
        String trc = intent.getStringExtra("treasurer_contact");
        String l1c = intent.getStringExtra("lc1_chairperson");
        String l1cc = intent.getStringExtra("lc1_chairperson_contact");
        // Extras that are absent come back as null; setText then shows an empty field, so the
        // empty-field check blocks submitting until the user fills it.
        String spm = intent.getStringExtra("sitting_date");

        //customize back icon
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // White tint so the up arrow matches the toolbar text.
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
        // The spinner starts at the stored sub county passed in the extras, so submit keeps it
        // unless the user picks another.
        sub_county = findViewById(R.id.sub_county);
        // Walks the spinner's adapter items and selects the one whose text equals the passed sub
        // county. For example, if the items are A, B, C and sc is "B", position 1 is selected. If
        // nothing matches, or sc is null, the spinner keeps its default position. If two items
        // match, the later one wins.
        for (int i = 0; i < sub_county.getCount(); i++) {
            if (sub_county.getItemAtPosition(i).toString().equals(sc)) sub_county.setSelection(i);
        }

        //firebase instance
        mDatabaseRef = FirebaseDatabase.getInstance().getReference("villages");
        // instantiate Authentication
        mFirebaseAuth = FirebaseAuth.getInstance();
        // instantiate Firebase user
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        //automatically fill the edittexts
        village_name.setText(vname);
        // The fields are filled after the views are bound; the user sees the stored values and
        // edits them in place.
        parish_name.setText(parish);
        group_name.setText(group);
        contribution_per_sitting.setText(cps);
        meeting_place.setText(mp);
        meeting_time.setText(mt);
        chairperson.setText(cp);
        chairperson_contact.setText(cpc);
        secretary.setText(sec);
        secretary_contact.setText(secc);
        treasurer.setText(tr);
        treasurer_contact.setText(trc);
        lc1_chairperson.setText(l1c);
        lc1_chairperson_contact.setText(l1cc);
        sitting_date.setText(spm);

        // Same fifteen-field emptiness check as the add screen; the spinner is not checked because
        // it always has a selection once it holds items.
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
                    Toast.makeText(EditVillage.this.getApplicationContext(), "Fill in the missing field(s)", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Runs only when every text field holds at least one character.
                    Submit();
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //store data to firebase realtime database
    private void Submit() {

        // Each child name equals the property key that Village's getters give the record when
        // AddVillage stores it whole, for example getmVillageName gives mVillageName. Each call
        // therefore overwrites one existing field. The calls are sent as separate writes, one per
        // field.
        mDatabaseRef.child(sKey).child("mVillageName").setValue(village_name.getText().toString());
        mDatabaseRef.child(sKey).child("mParishName").setValue(parish_name.getText().toString());
        // Stores the spinner's current text, which is the preselected stored value unless the user
        // chose another.
        mDatabaseRef.child(sKey).child("mSubCounty").setValue(sub_county.getSelectedItem().toString());
        mDatabaseRef.child(sKey).child("mGroupName").setValue(group_name.getText().toString());
        mDatabaseRef.child(sKey).child("mContributionPerSitting").setValue(contribution_per_sitting.getText().toString());
        mDatabaseRef.child(sKey).child("mMeetingPlace").setValue(meeting_place.getText().toString());
        mDatabaseRef.child(sKey).child("mMeetingTime").setValue(meeting_time.getText().toString());
        mDatabaseRef.child(sKey).child("mChairperson").setValue(chairperson.getText().toString());
        mDatabaseRef.child(sKey).child("mChairpersonContact").setValue(chairperson_contact.getText().toString());
        mDatabaseRef.child(sKey).child("mSecretary").setValue(secretary.getText().toString());
        mDatabaseRef.child(sKey).child("mSecretaryContact").setValue(secretary_contact.getText().toString());
        mDatabaseRef.child(sKey).child("mTreasurer").setValue(treasurer.getText().toString());
        mDatabaseRef.child(sKey).child("mTreasurerContact").setValue(treasurer_contact.getText().toString());
        mDatabaseRef.child(sKey).child("mLC1Chairperson").setValue(lc1_chairperson.getText().toString());
        mDatabaseRef.child(sKey).child("mLc1ChairpersonContact").setValue(lc1_chairperson_contact.getText().toString());
        // mDistrict, mDate and mAdded_by are never written here, so they keep the values set when
        // the record was added.
        mDatabaseRef.child(sKey).child("mSittingDatePerMonth").setValue(sitting_date.getText().toString());

         //Reset the fields
        village_name.setText("");
        meeting_place.getText().clear();

        //display success message
        Toast.makeText(EditVillage.this.getApplicationContext(), "Successfully edited the village", Toast.LENGTH_LONG).show();

        //navigate to Villages activity
        Intent villagesIntent = new Intent(getApplicationContext(), Villages.class);
        // Opens the Villages screen as a new activity. This activity is not finished, so it stays
        // beneath it in the back stack.
        startActivity(villagesIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, final PersistableBundle outPersistentState) {
        // Defers entirely to the framework; the form state is rebuilt from the Intent extras in
        // onCreate instead.
        super.onSaveInstanceState(outState, outPersistentState);


    }

}
