/*
 * Drives the village list activity and its two adapters under Robolectric. openList builds
 * Villages and idles so that the database listener has filled the RecyclerView, and names reads
 * back the title of each laid-out row. Later stores or removals reach the same open list without
 * rebuilding it, because the rows are read again after store() or idle(). Row taps and menu
 * actions are checked through started intents, the toast and stored().
 */
package tech.galvedex.buhwejucbo.villages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.galvedex.buhwejucbo.R;

/** Jobs 1, 2, 3, 5 and 10: the village list, its rows and its buttons. */
public class VillageListTest extends ScreenTest {

    private RecyclerView openList() {
        Villages activity = Robolectric.buildActivity(Villages.class).setup().get();
        idle();
        return activity.findViewById(R.id.fragment_demo_recycler_view);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i).findViewById(R.id.title)));
        }
        return names;
    }

    @Test
    public void listShowsEveryVillageByNameAndFollowsTheDatabase() {
        // Rutooma is stored first yet listed after Bitooma, and Kashenyi, stored last, lands
        // between them: the list must be ordered by name, not by push order.
        store(village("Rutooma"));
        store(village("Bitooma"));
        RecyclerView list = openList();

        assertEquals(Arrays.asList("Bitooma", "Rutooma"), names(list));
        View row = list.getChildAt(0);
        assertEquals("Group Bitooma", text(row.findViewById(R.id.details)));
        assertEquals("Chairperson: Chair Bitooma", text(row.findViewById(R.id.email)));
        assertEquals("2026.12.18 AD at 10:00:00 EAT", text(row.findViewById(R.id.date)));
        // The tile draws the name's first letter.
        final StringBuilder drawn = new StringBuilder();
        ((ImageView) row.findViewById(R.id.logo)).getDrawable().draw(new Canvas() {
            // drawRect does nothing and drawText records its text, so the tile's letter can be
            // read without a bitmap.
            @Override
            public void drawRect(Rect rect, Paint paint) {
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        // B, the first letter of Bitooma.
        assertEquals("B", drawn.toString());

        store(village("Kashenyi"));
        // store() idles, so the open list has already followed the new village.
        assertEquals(Arrays.asList("Bitooma", "Kashenyi", "Rutooma"), names(list));
    }

    @Test
    public void deleteFromTheRowMenuRemovesTheVillage() {
        store(village("Bitooma"));
        store(village("Rutooma"));
        RecyclerView list = openList();

        // Robolectric's internal menu builder lets the row's context-menu listener fill a real
        // menu.
        ContextMenuBuilder menu = new ContextMenuBuilder(list.getContext());
        list.getChildAt(0).createContextMenu(menu);
        assertEquals("Select Action", menu.getHeaderTitle().toString());
        assertEquals("Delete", menu.getItem(0).getTitle().toString());
        // Runs the Delete item as if it were tapped; idle then lets the removal and its callbacks
        // run.
        menu.performItemAction(menu.getItem(0), 0);
        idle();

        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // Row 0 is Bitooma by name order, so Bitooma is deleted from both the list and the
        // database.
        assertEquals(Arrays.asList("Rutooma"), names(list));
        assertEquals("Rutooma", stored().getChildren().iterator().next().getValue(Village.class).getmVillageName());
    }

    @Test
    public void addButtonOpensTheForm() {
        Villages activity = Robolectric.buildActivity(Villages.class).setup().get();
        activity.findViewById(R.id.add_farmer).performClick();
        assertEquals(AddVillage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingARowOpensItsDetail() {
        store(village("Bitooma"));
        // Bitooma sorts first, so Rutooma, whose key is kept, is row 1.
        String key = store(village("Rutooma"));
        RecyclerView list = openList();

        list.getChildAt(1).performClick();
        // The row's start is read from the application's shadow rather than from an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VillageDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("key"));

        // A row tapped after its village is removed opens nothing.
        View removed = list.getChildAt(1);
        villages.child(key).removeValue();
        idle();
        // The same row view, clicked after its record is gone, must start nothing.
        removed.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aClosedListStopsFollowingTheDatabase() {
        ActivityController<Villages> controller = Robolectric.buildActivity(Villages.class).setup();
        idle();
        VillagesAdapter shown = controller.get().adapter;
        controller.pause().stop().destroy();
        store(village("Rutooma"));
        // An adapter field left unchanged after the store shows that the teardown stopped the list
        // from following the database.
        assertSame(shown, controller.get().adapter);
    }

    @Test
    public void secondAdapterShowsRowsAndOpensTheTappedVillage() {
        Village village = village("Rutooma");
        // No database push gives this village a key, so it is set by hand to be checked in the
        // intent.
        village.setKey("-k1");
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new VillageSecAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(village)));
        // Measuring and laying out the detached list at 480 by 800 makes it bind rows without an
        // activity.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(0);
        assertEquals("Rutooma", text(row.findViewById(R.id.title)));
        assertEquals("Chairperson: Chair Rutooma", text(row.findViewById(R.id.email)));
        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VillageDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("-k1", started.getStringExtra("key"));

        // Once an empty adapter replaces the one that bound it, the old row's click must start
        // nothing.
        list.setAdapter(new VillageSecAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Village>()));
        row.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
