/*
 * Shows up to max (six) local image paths held in data, followed by an add cell while fewer than
 * six are present. Each bind installs fresh listeners. An image cell gets a DeleteClickListener on
 * its delete icon and, when imageItemClickListener is set, a WatchClickListener on the cell; the
 * add cell gets an AddClickListener. Deletion edits data directly and redraws the grid, while
 * watch and add are handed to imageItemClickListener with the cell position. The listener has to
 * be set before cells are bound for taps on image and add cells to do anything.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    /**
     * Receives watch and add taps. While it is null, bound cells get no click handler, though the
     * delete icon still works.
     */
    @Nullable
    public ImageGridAdapter.OnImageClickListener imageItemClickListener;
    /**
     * Paths of the shown images. DeleteClickListener removes entries from this list in place, so
     * it must be a mutable list.
     */
    @NotNull
    public List<String> data;
    public final int max;

    public ImageGridAdapter(@NotNull List<String> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        // Image cap. Once data holds this many paths, getItemCount drops the add cell.
        this.max = 6;
    }

    @NotNull
    public final List<String> getData() {
        return this.data;
    }

    @Nullable
    public final ImageGridAdapter.OnImageClickListener getImageItemClickListner() {
        return this.imageItemClickListener;
    }

    // One extra cell for the "add" button while fewer than max images are shown
    @Override
    public int getItemCount() {
        // Example: 4 paths give 5 cells, the fifth being the add cell; 6 paths give 6 cells and no
        // add cell.
        return this.data.size() < this.max ? this.data.size() + 1 : this.data.size();
    }

    public final int getMax() {
        return this.max;
    }

    /**
     * Replaces the list without notifying the adapter. The caller has to call a notify method
     * before the grid shows the new paths.
     */
    public final void setData(@NotNull List<String> data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public final void setImageItemClickListner(@Nullable ImageGridAdapter.OnImageClickListener imageItemClickListner) {
        this.imageItemClickListener = imageItemClickListner;
    }

    /**
     * A position equal to data.size() is the add cell, which exists only while data holds fewer
     * than max paths.
     */
    @Override
    public void onBindViewHolder(@NotNull ImageGridAdapter.ImageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Clears the handler left by the previous bind. Without this, a recycled cell would keep
        // its old watch or add listener whenever imageItemClickListener is null.
        holder.itemView.setOnClickListener((View.OnClickListener) null);

        if (position == this.data.size()) {
            if (this.imageItemClickListener != null) {
                View itemViews = holder.getItemViews();
                itemViews.setOnClickListener((View.OnClickListener) (new AddClickListener(300L, itemViews, this.imageItemClickListener, position)));
            }

            holder.getIv_del().setVisibility(View.GONE);
            // The add cell hides the delete icon and loads the icon_add_default drawable.
            // Utils.dp2px converts 120 dp to pixels for both size arguments.
            ImageLoaderHelper.INSTANCE.loadFrescoRes(holder.getIv(), R.mipmap.icon_add_default, Utils.dp2px(holder.itemView.getContext(), 120), Utils.dp2px(holder.itemView.getContext(), 120));
        } else {
            holder.getIv_del().setVisibility(View.VISIBLE);
            // The delete listener captures position now. The full redraw after a delete rebinds
            // every cell with its updated position.
            holder.getIv_del().setOnClickListener((View.OnClickListener) (new DeleteClickListener(300L, (View) holder.getIv_del(), this, position)));
            if (this.imageItemClickListener != null) {
                View itemViews = holder.getItemViews();
                itemViews.setOnClickListener((View.OnClickListener) (new WatchClickListener(300L, itemViews, this.imageItemClickListener, position)));
            }

            ImageLoaderHelper.INSTANCE.loadFrescoLocal(holder.getIv(), this.data.get(position), Utils.dp2px(holder.itemView.getContext(), 120), Utils.dp2px(holder.itemView.getContext(), 120), true);
        }
    }

    @NotNull
    @Override
    public ImageGridAdapter.ImageViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated with a null parent, so the inflater applies no layout params from
        // the item layout's root.
        return new ImageGridAdapter.ImageViewHolder(View.inflate(parent.getContext(), R.layout.item_show_image, null));
    }

    /**
     * Holds the cell root, its image and its delete icon, each looked up once in the constructor.
     * The getters throw if a field is read while still unset.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public SimpleDraweeView iv;
        @NotNull
        public ImageView iv_del;
        @NotNull
        public View itemViews;

        public ImageViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.setItemViews(view);
            // findViewById returns null when the id is missing. The following check then throws,
            // so a layout without iv or iv_del fails here rather than later during binding.
            View child = this.getItemViews().findViewById(R.id.iv);
            Intrinsics.checkNotNullExpressionValue(child, "itemViews.findViewById(R.id.iv)");
            this.setIv((SimpleDraweeView) child);
            child = this.getItemViews().findViewById(R.id.iv_del);
            Intrinsics.checkNotNullExpressionValue(child, "itemViews.findViewById(R.id.iv_del)");
            this.setIv_del((ImageView) child);
        }

        @NotNull
        public final View getItemViews() {
            View value = this.itemViews;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemViews");
            }

            return value;
        }

        @NotNull
        public final SimpleDraweeView getIv() {
            SimpleDraweeView value = this.iv;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv");
            }

            return value;
        }

        @NotNull
        public final ImageView getIv_del() {
            ImageView value = this.iv_del;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_del");
            }

            return value;
        }

        public final void setItemViews(@NotNull View itemViews) {
            Intrinsics.checkNotNullParameter(itemViews, "<set-?>");
            this.itemViews = itemViews;
        }

        public final void setIv(@NotNull SimpleDraweeView iv) {
            Intrinsics.checkNotNullParameter(iv, "<set-?>");
            this.iv = iv;
        }

        public final void setIv_del(@NotNull ImageView iv_del) {
            Intrinsics.checkNotNullParameter(iv_del, "<set-?>");
            this.iv_del = iv_del;
        }
    }

    /**
     * Callbacks for image cells (watch) and the add cell (add), each given the tapped cell's
     * adapter position. For add, that position equals the current number of images.
     */
    public interface OnImageClickListener {
        void watch(int position);

        void add(int position);
    }
}
