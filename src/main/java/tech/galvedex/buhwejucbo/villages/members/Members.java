package tech.galvedex.buhwejucbo.villages.members;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tech.galvedex.buhwejucbo.R;

/**
 * Members of one village's savings group, opened from VillageDetail with the extras "village" and
 * "group_name": the group name is the toolbar's title and the village its subtitle.
 */
public class Members extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members);

        //set action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleAppearance);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("group_name"));

        //customize back icon
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setSubtitle(getIntent().getStringExtra("village"));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back, returning to the village's detail screen.
        onBackPressed();
        return true;
    }
}
