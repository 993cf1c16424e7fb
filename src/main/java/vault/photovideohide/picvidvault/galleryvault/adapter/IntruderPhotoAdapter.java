/*
 * Shows intruder photos, given as byte arrays, in a square three-column grid and opens a
 * full-screen gallery on tap. Cell size is fixed from the screen width when a holder is created,
 * and binding loads the bytes with Glide and attaches a click handler. A tap opens
 * GalleryPickerBuilder on IntruderPhotos.decryptedPhotos at the tapped position, so that list must
 * line up index for index with imageData.
 */
package vault.photovideohide.picvidvault.galleryvault.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;
import vault.photovideohide.picvidvault.galleryvault.IntruderPhotos;
import vault.photovideohide.picvidvault.galleryvault.R;
import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryPickerBuilder;
import vault.photovideohide.picvidvault.galleryvault.TGallery.ThemeColor;

public class IntruderPhotoAdapter extends RecyclerView.Adapter {
    boolean selectionEnabled = false;

    boolean pendingRefresh = false;
    private ArrayList<byte[]> imageData;
    private Context context;
    private ArrayList<File> files = new ArrayList<>();

    public IntruderPhotoAdapter(Context context, ArrayList<byte[]> imageData) {
        this.context = context;
        this.imageData = imageData;
    }

    @Override
    public int getItemCount() {
        return imageData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createImageHolder(viewGroup, i);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder comes from createImageHolder, so this cast to ImageViewHolder always holds.
        bindImage((ImageViewHolder) holder, i);
    }


    /**
     * Holds the image_card view of item_card_image, which Glide fills on each bind.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_card);
        }
    }


    /**
     * Glide replaces whatever a recycled holder showed before, and the new click listener replaces
     * the old one, so the captured position is the one from the latest bind.
     */
    public void bindImage(ImageViewHolder holder, final int position) {
        Glide.with(context)
                .load(imageData.get(position))
                .into(holder.imageView);


        holder.imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The day/night mode is read on every tap, so a theme change applies
                        // without rebinding; night uses a black background, white text and theme
                        // mode 1, day the reverse with mode 0.
                        DayNightSwitcher day = new DayNightSwitcher(context);
                        if (day.isNightMode()) {
                            // The context is cast to Activity, so the adapter must be built with
                            // an Activity context.
                            GalleryPickerBuilder
                                    .with((Activity) context, IntruderPhotos.decryptedPhotos)
                                    .setBackgroundColor(ThemeColor.BLACK)
                                    .setStartPosition(position)
                                    .setTitle("Intruder")
                                    .setThemeMode(1)
                                    .setTextColor(ThemeColor.WHITE)
                                    .show();
                        } else {
                            GalleryPickerBuilder
                                    .with((Activity) context, IntruderPhotos.decryptedPhotos)
                                    .setBackgroundColor(ThemeColor.WHITE)
                                    .setStartPosition(position)
                                    .setTitle("Intruder")
                                    .setThemeMode(0)
                                    .setTextColor(ThemeColor.BLACK)
                                    .show();
                        }
                    }
                }
        );

    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {



        // Inflating against the parent without attaching gives the view parent-typed params, which
        // are replaced below anyway.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_image, parent, false);

        int screenWidth = ScreenUtils.getScreenWidth();
        int desiredColumns = 3;
        int margin = 2;
        // Each cell is a third of the screen less 2 px, and the 1 px margins on each side add
        // those 2 px back: on a 1080 px screen, 358 + 2 = 360 per cell and three cells fill the
        // width.
        int itemWidth = (screenWidth / desiredColumns) - margin;
        int itemHeight = itemWidth;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.setMargins(1,1,1,1);
        view.setLayoutParams(layoutParams);

        return new ImageViewHolder(view);
    }
}
