/*
 * Lists every village from the Firebase "villages" node, ordered by mVillageName, and keeps the
 * list live while the screen exists. onCreate attaches a value listener; each callback clears
 * mVillages, refills it from the snapshot and builds a fresh VillagesAdapter over it through
 * PopulateRows, and onDestroy detaches that listener. The floating button opens AddVillage. A
 * row's Delete context item comes back through onDeleteClick, which removes the record by key, and
 * the live listener then fires again and redraws the list without it.
 */
package tech.galvedex.buhwejucbo.villages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import tech.galvedex.buhwejucbo.R;

public class Villages extends AppCompatActivity implements VillagesAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * One list object, cleared and refilled on every update, so positions reported by the adapter
     * index the same data it shows.
     */
    private List<Village> mVillages;
    VillagesAdapter adapter;
    private DatabaseReference mDatabaseRef;
    FloatingActionButton add_village;
    ProgressBar progress;
    CoordinatorLayout coordinatorLayout;

    /**
     * Kept so onDestroy can detach the same listener that onCreate attached.
     */
    private ValueEventListener mDBListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleAppearance);
        final Drawable upArrow = getResources().getDrawable(R.mipmap.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        progress = findViewById(R.id.progress);
        add_village = findViewById(R.id.add_farmer);

        recyclerView = findViewById(R.id.fragment_demo_recycler_view);
        // Rows do not change the RecyclerView's own size, so layout can skip remeasuring it when
        // items change.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mVillages = new ArrayList<Village>();

        mDatabaseRef = FirebaseDatabase.getInstance().getReference("villages");
        // addValueEventListener delivers the whole ordered node now and again after every change,
        // including this screen's own deletes.
        mDBListener = mDatabaseRef.orderByChild("mVillageName").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mVillages.clear();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Village upload = postSnapshot.getValue(Village.class);
                    // The database key is not read from the child's fields, so it is set from the
                    // snapshot; deletes and the detail screen rely on it.
                    upload.setKey(postSnapshot.getKey());
                    mVillages.add(upload);
                }

                // Children arrive in mVillageName order because of the query, and that order is
                // kept in mVillages.
                PopulateRows();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        add_village.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddVillage.class));
            }
        });

    }


    /**
     * A new adapter is built on each update, and this screen re-registers as its listener so the
     * Delete menu keeps reaching onDeleteClick.
     */
    void PopulateRows() {
        adapter = new VillagesAdapter(getApplicationContext(), mVillages);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The live listener goes with the screen, so a closed or recreated screen is not updated.
        mDatabaseRef.removeEventListener(mDBListener);
    }

    public boolean onSupportNavigateUp() {

        onBackPressed();

        return true;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDeleteClick(int position) {
        // The position indexes mVillages, the same list instance the adapter displays.
        String selectedKey = mVillages.get(position).getKey();
        // Removing the child by key triggers the value listener, which rebuilds mVillages and the
        // rows without it.
        mDatabaseRef.child(selectedKey).removeValue();

        Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();

    }

}
