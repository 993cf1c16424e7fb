/*
 * Shows videos, given as byte arrays, in a three-column grid of selectable cells, drawing each
 * thumbnail by having Glide load the bytes as a bitmap. Selected positions are kept in a list that
 * toggleSelection and clearSelection change, redrawing the affected cells and reporting the count
 * to VideoSelectionListener, while bindVideo reads it to show a checking overlay and half opacity.
 * Cell taps and long taps pass the holder's current adapter position to the same listener. getFile
 * reads VideoShowCase.videoFiles by position, so that list must keep videoData's order.
 */
package vault.photovideohide.picvidvault.galleryvault.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.R;
import vault.photovideohide.picvidvault.galleryvault.VideoShowCase;

public class SelectableVideoAdapter extends RecyclerView.Adapter implements com.afollestad.dragselectrecyclerview.IDragSelectAdapter {
    boolean changed = false;
    boolean visible = false;
    private ArrayList<byte[]> videoData;
    private Context context;
    /**
     * Positions of selected cells; toggleSelection adds or removes one at a time, so none repeats.
     */
    private List<Integer> selectedPositions = new ArrayList<>(16);
    private List<File> files = new ArrayList<>(32);
    private VideoSelectionListener listener;

    public SelectableVideoAdapter(Context context, ArrayList<byte[]> videoData,
          VideoSelectionListener listener) {
        this.listener = listener;
        this.context = context;
        this.videoData = videoData;
    }


    public File getFile(int position) {
        return VideoShowCase.videoFiles.get(position);
    }

    public interface VideoSelectionListener {

        void onItemClicked(int position);

        void onItemLongClicked(int position);

        void onSelectionCountChanged(int count);
    }

    @Override
    public int getItemCount() {
        return videoData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    @Override
    public void setSelected(int index, boolean selected) {
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((VideoViewHolder) holder, position);
    }

    public void bindVideo(VideoViewHolder holder, int position) {
        // asBitmap asks Glide for a Bitmap result, which is then drawn into the thumbnail
        // ImageView.
        Glide.with(context)
            .asBitmap()
                .load(videoData.get(position))
                .into(holder.thumbnailView);
        VideoView videoView = new VideoView(context);

        // Recycled holders may come from a selected cell, so the overlay and alpha are reset in
        // the unselected branch too.
        if (selectedPositions.contains(position)) {
            holder.overlayView.setBackground(ContextCompat.getDrawable(context, R.drawable.checking));
            holder.thumbnailView.setAlpha(0.5f);
        } else {
            holder.overlayView.setBackground(null);
            holder.thumbnailView.setAlpha(1f);
        }

    }


    public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
        // Inflates item_card_video, whose image_card and image_card_overlay views the holder looks
        // up; cells are square at a third of the screen less 2 px, e.g. 358 px on a 1080 px
        // screen, with 1 px margins adding the 2 px back.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_video, parent, false);
        int screenWidth = ScreenUtils.getScreenWidth();
        int desiredColumns = 3;
        int margin = 2;
        int itemWidth = (screenWidth / desiredColumns) - margin;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        layoutParams.setMargins(1,1,1,1);
        view.setLayoutParams(layoutParams);
        return new VideoViewHolder(view, listener);
    }

    /**
     * Returns the live list, so edits made through it are not redrawn or reported to the listener.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void clearSelection() {
        // Nothing is redrawn or reported when no cell is selected.
        if (!selectedPositions.isEmpty()) {
            selectedPositions.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionCountChanged(0);
            }
        }
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Cast to Integer so remove matches the value; with a plain int it would remove by
            // index, e.g. position 5 from [2, 5] would be out of range.
            selectedPositions.remove((Integer) position);
        } else {
            selectedPositions.add(position);
        }
        // Redraws only the toggled cell, then reports the new total, e.g. 2 after selecting a
        // second cell.
        notifyItemChanged(position);
        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }


    }

    public byte[] getVideoBytes(int position){
        // Reads VideoShowCase.previewData, so its order must match videoData.
        return VideoShowCase.previewData.get(position);
    }


    /**
     * Sends the whole cell's click and long-click to the listener given at creation.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView thumbnailView;
        private ImageView overlayView;
        private final VideoSelectionListener listener;

        public VideoViewHolder(View itemView, VideoSelectionListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            thumbnailView = itemView.findViewById(R.id.image_card);
            overlayView = itemView.findViewById(R.id.image_card_overlay);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time, so it follows later inserts and removals; it
                // is RecyclerView.NO_POSITION (-1) while the item is being removed.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClicked(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
