package tech.galvedex.buhwejucbo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user's details, kept in the app's private SharedPreferences, where the sign-in
 * part saves them. VillageDetail reads the role to decide who may view members and edit.
 */
public class PrefManager {
    // shared preferences file name
    public static final String PREF_NAME = "buhwejucbo";
    // key of the user's role: Administrator, Secretary, Leader...
    public static final String KEY_ROLE = "role";

    SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    //get the stored user details
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_ROLE, pref.getString(KEY_ROLE, null));
        return user;
    }
}
