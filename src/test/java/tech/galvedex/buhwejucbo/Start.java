package tech.galvedex.buhwejucbo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: runs the app under Robolectric, its host here. The plain test run leaves it
 * out; the README's start command runs it with the user's email and role:
 * mvn -q test -Dtest=Start -Demail=EMAIL -Drole=ROLE
 * It signs the user in, saves the role where PrefManager reads it, launches the launcher activity
 * that the manifest names and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String email = System.getProperty("email");
        String role = System.getProperty("role");
        if (email == null || role == null) {
            throw new IllegalArgumentException("Give the user's email and role: -Demail=EMAIL -Drole=ROLE");
        }
        FirebaseAuth.getInstance().signInWithEmail(email);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(PrefManager.KEY_ROLE, role).commit();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Screen: " + activity.getTitle() + " (" + email + ", " + role + ")");
        RecyclerView list = null;
        for (View view : views(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof RecyclerView) {
                list = (RecyclerView) view;
            }
        }
        int rows = list == null ? 0 : list.getChildCount();
        for (int i = 0; i < rows; i++) {
            StringBuilder row = new StringBuilder("  -");
            for (View view : views(list.getChildAt(i), new ArrayList<>())) {
                if (view instanceof TextView) {
                    row.append(" | ").append(((TextView) view).getText());
                }
            }
            System.out.println(row);
        }
        System.out.println(rows + " row(s)");
    }

    private static List<View> views(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
