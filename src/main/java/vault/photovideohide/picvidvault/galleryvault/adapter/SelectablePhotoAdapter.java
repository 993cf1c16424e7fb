/*
 * Shows photos, given as byte arrays, in a three-column grid where cells can be selected, marking
 * selected ones with a checking overlay and half opacity. Selection lives in a list of positions
 * that toggleSelection and clearSelection change; each change redraws the affected cells and
 * reports the new count to PhotoSelectionListener. Taps and long taps on a cell go to the same
 * listener with the holder's current adapter position, so the caller decides what each gesture
 * does. The drag-select hooks only redraw an index and accept every index, leaving the selection
 * list untouched.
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

import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.R;
import vault.photovideohide.picvidvault.galleryvault.ShowCase;

public class SelectablePhotoAdapter extends RecyclerView.Adapter implements com.afollestad.dragselectrecyclerview.IDragSelectAdapter {
    boolean changed = false;
    boolean visible = false;
    private ArrayList<byte[]> imageData;
    private Context context;
    /**
     * Selected adapter positions in the order picked; toggleSelection adds or removes one at a
     * time, so none repeats, and bindImage checks membership.
     */
    private List<Integer> selectedPositions = new ArrayList<>(16);
    private List<File> files = new ArrayList<>(32);
    private PhotoSelectionListener listener;

    public SelectablePhotoAdapter(Context context, ArrayList<byte[]> imageData,
          PhotoSelectionListener listener) {
        this.listener = listener;
        this.context = context;
        this.imageData = imageData;
    }


    /**
     * Reads ShowCase.photoFiles, not imageData, so both lists must share indexes.
     */
    public File getFile(int position) {
        return ShowCase.photoFiles.get(position);
    }

    public interface PhotoSelectionListener {

        void onItemClicked(int position);

        void onItemLongClicked(int position);

        void onSelectionCountChanged(int count);
    }

    @Override
    public int getItemCount() {
        return imageData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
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
        bindImage((PhotoViewHolder) holder, position);
    }

    public void bindImage(PhotoViewHolder holder, int position) {
        Glide.with(context)
                .load(imageData.get(position))
                .into(holder.imageView);

        // Both branches are needed because holders are recycled: a cell reused from a selected
        // item would otherwise keep its overlay and faded image.
        if (selectedPositions.contains(position)) {
            holder.overlayView.setBackground(ContextCompat.getDrawable(context, R.drawable.checking));
            holder.imageView.setAlpha(0.5f);
        } else {
            holder.overlayView.setBackground(null);
            holder.imageView.setAlpha(1f);
        }
    }


    /**
     * Cells are square, a third of the screen wide less the 2 px that the 1 px margins add back,
     * e.g. 358 px on a 1080 px screen.
     */
    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_image, parent, false);
        int screenWidth = ScreenUtils.getScreenWidth();
        int desiredColumns = 3;
        int margin = 2;
        int itemWidth = (screenWidth / desiredColumns) - margin;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        layoutParams.setMargins(1,1,1,1);
        view.setLayoutParams(layoutParams);
        return new PhotoViewHolder(view, listener);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip both the redraw
     * and the count callback.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void clearSelection() {
        // An empty selection returns without redrawing or calling the listener.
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
            // The Integer cast makes remove match by value; remove(int) would drop the entry at
            // that index instead, e.g. removing position 5 from [2, 5] would throw for an
            // out-of-range index.
            selectedPositions.remove((Integer) position);
        } else {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
        // Reports the size after the toggle, e.g. 3 when one of four selected cells is deselected.
        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }


    }

    public byte[] getImageBytes(int position){
        // Reads ShowCase.photoBytes, so its order must match imageData.
        return ShowCase.photoBytes.get(position);
    }

    /**
     * Wires the whole cell's click and long-click to the listener given at creation.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView imageView;
        private ImageView overlayView;
        private final PhotoSelectionListener listener;

        public PhotoViewHolder(View itemView, PhotoSelectionListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            imageView = itemView.findViewById(R.id.image_card);
            overlayView = itemView.findViewById(R.id.image_card_overlay);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it follows later inserts and
                // removals; it is RecyclerView.NO_POSITION (-1) while the item is being removed.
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
