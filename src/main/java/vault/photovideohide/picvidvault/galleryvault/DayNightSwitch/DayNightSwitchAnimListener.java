/*
 * Order: start, per-frame progress, end; a run replaced mid-way gets no end.
 */
package vault.photovideohide.picvidvault.galleryvault.DayNightSwitch;

/**
 * Told by DayNightSwitch how its switch animation runs; progress goes from 0 to 1.
 */
public interface DayNightSwitchAnimListener {
    void onAnimStart();

    void onAnimValueChanged(float progress);

    void onAnimEnd();
}
