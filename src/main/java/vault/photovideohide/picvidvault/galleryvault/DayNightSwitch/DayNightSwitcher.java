/*
 * Wraps PrefManager for the theme: the night flag, a theme-changed flag and a style id stored as
 * text. An instance snapshots the night flag when it is built. setNight compares against that
 * snapshot to raise the changed flag, and only callers clear that flag, through
 * setThemeChanged(false).
 */
package vault.photovideohide.picvidvault.galleryvault.DayNightSwitch;

import android.content.Context;

import vault.photovideohide.picvidvault.galleryvault.PrefManager;

/**
 * The saved night/light choice. It shares the "DARK_THEME" key that Settings writes itself, so
 * both always agree. The theme-changed flag and the chosen style are kept in the preferences too,
 * because each screen reads them through a new instance.
 */
public class DayNightSwitcher {
    static final String NIGHT = "DARK_THEME";
    static final String CHANGED = "THEME_CHANGED";
    static final String STYLE = "THEME_STYLE";

    private Context context;
    private PrefManager prefManager;
    /** The choice this instance started with; setNight compares against it. */
    private boolean night;

    public DayNightSwitcher(Context context) {
        this.context = context;
        prefManager = new PrefManager(context);
        night = isNightMode();
    }

    public boolean isNightMode() {
        return prefManager.getBoolean(NIGHT);
    }

    /**
     * Saves the choice. Settings writes DARK_THEME before calling this, so a change is told from
     * the choice this instance was made with, not from the stored value.
     */
    public void setNight(boolean isNight) {
        // Example: an instance is made while DARK_THEME is false. Settings writes true, then calls
        // setNight(true). The stored value already says true, but night is false, so the changed
        // flag is set.
        if (isNight != night) {
            setThemeChanged(true);
        }
        night = isNight;
        prefManager.putBoolean2(NIGHT, isNight);
    }

    /** Sets the style on the screen; call it before setContentView. */
    public void applyTheme(int style) {
        context.setTheme(style);
    }

    public boolean isThemeChanged() {
        return prefManager.getBoolean(CHANGED);
    }

    public void setThemeChanged(boolean changed) {
        prefManager.putBoolean2(CHANGED, changed);
    }

    public void saveTheme(int style) {
        // The int style id is kept as its decimal text, so a reader must parse it back.
        prefManager.putString2(STYLE, String.valueOf(style));
    }
}
