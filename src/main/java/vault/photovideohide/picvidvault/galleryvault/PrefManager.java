/*
 * Wraps the default SharedPreferences of the given context. Reads return an empty string or false
 * for a missing key, and the put methods throw NullPointerException on a null key or string value
 * before anything is written.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    private String emptyValue = "";
    private SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        return prefs.getString(key, emptyValue);
    }

    public void putString2(String key, String value) {
        checkKey(key);
        checkValue(value);
        // apply writes asynchronously: the value is readable from these preferences at once but
        // may reach disk later.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        checkKey(key);
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void checkValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
