/*
 * Receives the state after the flip, so isNight is the new value.
 */
package vault.photovideohide.picvidvault.galleryvault.DayNightSwitch;

/**
 * Told by DayNightSwitch when a tap flips day and night, before the animation runs.
 */
public interface DayNightSwitchListener {
    void onSwitch(boolean isNight);
}
