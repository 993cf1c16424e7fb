/*
 * Each constant carries an ARGB int that is passed straight to setBackgroundColor or setTextColor.
 */
package vault.photovideohide.picvidvault.galleryvault.TGallery;

import android.graphics.Color;

/**
 * The colours the gallery viewer takes for its background and text.
 */
public enum ThemeColor {
    BLACK(Color.BLACK),
    WHITE(Color.WHITE);

    public final int color;

    ThemeColor(int color) {
        this.color = color;
    }
}
