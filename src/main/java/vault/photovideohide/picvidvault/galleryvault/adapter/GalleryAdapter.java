/*
 * Shows a list of images held as byte arrays, loading each into its holder with Glide and passing
 * taps to a GalleryItemListener. The adapter keeps the caller's list reference rather than a copy,
 * so that list's size and order decide what is shown.
 */
package vault.photovideohide.picvidvault.galleryvault.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import vault.photovideohide.picvidvault.galleryvault.R;
import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryImageViewHolder;
import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryItemListener;

public class GalleryAdapter extends RecyclerView.Adapter {
    Activity activity;
    ArrayList<byte[]> imageData;
    GalleryItemListener listener;
    int selectedPosition = -1;

    public GalleryAdapter(Activity activity, ArrayList<byte[]> imageData, GalleryItemListener listener) {
        this.activity = activity;
        this.imageData = imageData;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imageData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GalleryImageViewHolder) holder, position);
    }

    /**
     * The click listener captures the position passed to this bind, so a tap reports the index the
     * holder was last bound with; a new listener replaces the old one on each rebind.
     */
    public void bindHolder(GalleryImageViewHolder holder, final int position) {
            Glide.with(activity).load(imageData.get(position)).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(position);
                }
            });
    }

    /**
     * Each holder wraps a newly inflated z_item_image_horizontal layout; onBindViewHolder casts
     * every holder to GalleryImageViewHolder, so this must stay the only holder type.
     */
    public GalleryImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GalleryImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.z_item_image_horizontal, null));
    }
}
