/*
 * Collects options through chained setters; show then builds the whole dialog in code. The dialog
 * is a vertical LinearLayout with the title, an image view taking the leftover height and a 100 dp
 * horizontal RecyclerView. Taps on the strip call showImage, which records the index and decodes
 * that byte array into the big view. The static last lets other code reach the open viewer and its
 * current index, and the dismiss listener resets it.
 */
package vault.photovideohide.picvidvault.galleryvault.TGallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vault.photovideohide.picvidvault.galleryvault.adapter.GalleryAdapter;

/**
 * A full-screen viewer of byte[] images: the title on top, the current image in the middle and a
 * strip of thumbnails below whose tap shows that image.
 */
public class GalleryPickerBuilder {
    private Activity activity;
    private ArrayList<byte[]> images;
    /**
     * Defaults: white text on black until the setters change them.
     */
    private ThemeColor backgroundColor = ThemeColor.BLACK, textColor = ThemeColor.WHITE;
    private String title = "";
    /**
     * startPosition is the requested index; position is the index actually shown, which showImage
     * sets.
     */
    private int startPosition, themeMode, position;
    private ImageView imageView;
    /** The builder whose viewer shows now (callers do not keep the builder); null once dismissed. */
    private static GalleryPickerBuilder last;

    private GalleryPickerBuilder(Activity activity, ArrayList<byte[]> images) {
        this.activity = activity;
        this.images = images;
    }

    public static GalleryPickerBuilder with(Activity activity, ArrayList<byte[]> images) {
        return new GalleryPickerBuilder(activity, images);
    }

    public GalleryPickerBuilder setBackgroundColor(ThemeColor color) {
        backgroundColor = color;
        return this;
    }

    public GalleryPickerBuilder setTextColor(ThemeColor color) {
        textColor = color;
        return this;
    }

    public GalleryPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public GalleryPickerBuilder setStartPosition(int position) {
        startPosition = position;
        return this;
    }

    /** 1 gives the dialog the dark framework theme, 0 the light one. */
    public GalleryPickerBuilder setThemeMode(int mode) {
        themeMode = mode;
        return this;
    }

    public void show() {
        // Any themeMode other than 1 gives the light theme.
        Dialog dialog = new Dialog(activity, themeMode == 1 ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor.color);
        int pad = dp(12);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(textColor.color);
        titleView.setTextSize(20);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);

        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the image all the height left after the title and the
        // strip.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new GalleryAdapter(activity, images, new GalleryItemListener() {
            @Override
            public void onItemClicked(int position) {
                showImage(position);
            }
        }));
        strip.setPadding(0, pad, 0, pad);
        root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));

        // The start index is clamped into the list: with 5 images, 9 becomes 4 and -2 becomes 0.
        // An empty list gives 0, which showImage treats as out of range and clears.
        showImage(Math.max(0, Math.min(startPosition, images.size() - 1)));
        // Scrolls to the clamped index that showImage just stored, not to the raw start position.
        strip.scrollToPosition(position);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                last = null;
            }
        });
        dialog.show();
        // Set after dialog.show, so last refers to a viewer that is on screen.
        last = this;
    }

    /** Shows image index in the big view; an index outside the list shows nothing. */
    public void showImage(int index) {
        // Recorded even when out of range, so getCurrentPosition can return an index with no
        // image. imageView exists only after show, so this needs show first.
        position = index;
        if (index < 0 || index >= images.size()) {
            imageView.setImageDrawable(null);
            return;
        }
        byte[] bytes = images.get(index);
        // The bytes are decoded afresh on every call. decodeByteArray returns null for bytes it
        // cannot decode, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** The index of the image shown now. */
    public int getCurrentPosition() {
        return position;
    }

    public static GalleryPickerBuilder getLast() {
        return last;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density: at density 2, dp(12) is 24 px and
        // dp(100) is 200 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
