/*
 * Wraps the app's private SharedPreferences file. The constructor stores itself in the static
 * instance, which AdManager reads for ad unit IDs, so one must be constructed before those reads.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static PreferenceStore instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        instance = this;
        prefs = context.getSharedPreferences("VflyEffectvideomacker",
                Context.MODE_PRIVATE);
    }

    /**
     * Any existing value is removed and committed first. The value is then stored by its type,
     * with an Enum saved as its toString(). A null value leaves the key removed. An unsupported
     * type throws after the removal has already been committed.
     */
    public void putPreference(String key, Object value) {
        editor = prefs.edit();
        if (prefs.contains(key)) {
            editor.remove(key).commit();
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, ((String) value));
        } else if (value instanceof Enum) {
            editor.putString(key, value.toString());
        } else if (value != null) {
            throw new RuntimeException(
                    "Attempting to save non-primitive preference");
        }

        editor.commit();
    }

}
