/*
 * Backs a selectable grid of picked images. Each cell shows one Image, a mask and a check box that
 * mirror the image's selected flag. A tap on a cell goes from the holder's click listener through
 * dispatchToggle to toggleSelection. That method asks the ImageCountProvider how many images are
 * already selected and refuses a new pick once ImagePickerActivity.MAX_IMAGE_COUNT is reached;
 * otherwise it flips the check box, the mask and the Image's selected flag, then tells the
 * ImageCheckListener. Because the selection lives on the Image objects, rebinding a recycled cell
 * restores its state from them. Most methods first ask the Robust PatchProxy whether a hot patch
 * replaces them, and if so they return the patch's result.
 */
package com.torlebex.qmuser.feedback.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.feedback.ui.Image;
import com.torlebex.qmuser.feedback.ui.ImagePickerActivity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

public class ImageAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ImageAdapter";
    /**
     * Live list shown by the grid. setData refills it in place rather than swapping the reference,
     * and the click listener indexes into it by adapter position.
     */
    public List<Image> images;
    /**
     * Receives every accepted toggle; a cell tap is ignored while this is null.
     */
    public ImageCheckListener listener;
    /**
     * Queried on each toggle for the current selected count, so it must be non-null before the
     * first tap.
     */
    public ImageAdapter.ImageCountProvider countProvider;

    public ImageAdapter(List<Image> images, ImageAdapter.ImageCountProvider countProvider) {
        this.images = images;
        this.countProvider = countProvider;
    }

    /**
     * Replaces the content in place. A null or empty argument leaves the current items untouched
     * but still triggers a full refresh.
     */
    public void setData(List<Image> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 31045, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.images == null) {
            this.images = new ArrayList();
        }
        if (images != null && !images.isEmpty()) {
            // Copying first keeps the new items when the caller passes the very list this adapter
            // holds, which clear() would otherwise empty.
            List<Image> source = new ArrayList<Image>(images);
            this.images.clear();
            this.images.addAll(0, source);
        }
        notifyDataSetChanged();
    }

    public ImageAdapter.ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 31046, new Class[]{ViewGroup.class, Integer.TYPE}, ImageAdapter.ImageHolder.class);
        if (result.isSupported) {
            return (ImageAdapter.ImageHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_grid_image_item, parent, false);
        return new ImageAdapter.ImageHolder(view);
    }

    /**
     * Skips binding when the holder is null or there is no data. When the Image or its path is
     * empty, the cell keeps the picture it showed before.
     */
    public void bindImageHolder(final ImageAdapter.ImageHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 31047, new Class[]{ImageAdapter.ImageHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null && this.images != null && !this.images.isEmpty()) {
            final Image image = this.images.get(position);
            if (image != null && !TextUtil.isEmpty(image.getPath())) {
                // Content-provider paths are used as they are; anything else is treated as a file
                // path, e.g. /sdcard/a.jpg becomes file:/sdcard/a.jpg.
                String builder = image.getPath().startsWith("content") ?
                        image.getPath() : TextUtil.appendStrings("file:", image.getPath());
                Uri uri = Uri.parse(builder);
                holder.imageView.setImageURI(uri, 200, 200);
                // Mask and check box are both driven by the Image's selected flag, so a recycled
                // cell shows the state of its new item.
                holder.maskView.setVisibility(image.isSelected() ? View.VISIBLE : View.GONE);
                holder.checkBox.setChecked(image.isSelected());
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31048, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // A null list counts as empty.
            return this.images != null ? this.images.size() : 0;
        }
    }

    /**
     * The limit only applies when the image is not yet selected, so deselecting is always allowed.
     * If the limit were 4 with 4 selected, tapping a fifth image shows a toast and leaves it
     * unchecked, while tapping a selected one clears it.
     */
    private void toggleSelection(final ImageAdapter.ImageHolder holder, final int position, final Image image) {
        if (PatchProxy.proxy(new Object[]{holder, position, image}, this, changeQuickRedirect, false, 31049, new Class[]{ImageAdapter.ImageHolder.class, Integer.TYPE, Image.class}, Void.TYPE).isSupported) {
            return;
        }
        // refuse a new selection once the maximum number of pictures is selected
        if (this.countProvider.getSelectedCount() >= ImagePickerActivity.MAX_IMAGE_COUNT && !image.isSelected()) {
            // Unchecks the box in case it was left checked, keeping the view in line with the
            // unselected Image.
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
            }

            // The limit is formatted into the localized message.
            SetToast.setToastStrShort(AppContext.getContext(), TextUtil.getString(AppContext.getContext().getString(R.string.feedback_most_pictures), ImagePickerActivity.MAX_IMAGE_COUNT));
        } else {
            // The new state is derived from the check box rather than from the Image, then written
            // back to the Image and passed to the listener. The listener is called without a null
            // check here, so it has to be set whenever this branch can run.
            boolean wasChecked = holder.checkBox.isChecked();
            holder.checkBox.setChecked(!wasChecked);
            holder.maskView.setVisibility(wasChecked ? View.GONE : View.VISIBLE);
            boolean isNowChecked = holder.checkBox.isChecked();
            image.setSelected(isNowChecked);
            this.listener.onImageChecked(position, image, isNowChecked);
        }
    }

    /**
     * Public entry point to the same toggle logic. Unlike a cell tap, it does not check that a
     * listener is set.
     */
    public void toggleImageSelection(ImageAdapter.ImageHolder holder, int position, Image image) {
        this.toggleSelection(holder, position, image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, viewType}, this, changeQuickRedirect, false, 31051, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            return this.createImageHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, position}, this, changeQuickRedirect, false, 31050, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.bindImageHolder((ImageAdapter.ImageHolder) viewHolder, position);
        }
    }

    public void setOnItemClickListener(ImageAdapter.ImageCheckListener checkListener) {
        this.listener = checkListener;
    }

    /**
     * Static route used by the holder's click listener to reach toggleSelection on the adapter.
     */
    public static void dispatchToggle(ImageAdapter adapter, ImageAdapter.ImageHolder holder, int position, Image image) {
        if (PatchProxy.proxy(new Object[]{adapter, holder, position, image}, null, changeQuickRedirect, true, 31052, new Class[]{ImageAdapter.class, ImageAdapter.ImageHolder.class, Integer.TYPE, Image.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.toggleSelection(holder, position, image);
    }

    /**
     * Static accessors used by the holder's click listener to read the adapter's list and
     * listener.
     */
    public static List imagesOf(ImageAdapter adapter) {
        return adapter.images;
    }

    public static ImageCheckListener listenerOf(ImageAdapter adapter) {
        return adapter.listener;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public KMImageView imageView;
        public View maskView;
        public CheckBox checkBox;

        /**
         * Looks up the cell's image, mask and check box once, and installs a tap handler for the
         * whole cell.
         */
        public ImageHolder(final View itemView) {
            super(itemView);
            this.imageView = (KMImageView) itemView.findViewById(R.id.ivImage);
            this.maskView = itemView.findViewById(R.id.masker);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31044, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (ImageAdapter.listenerOf(ImageAdapter.this) != null) {
                            // The position is read at click time rather than captured at bind
                            // time, so it stays correct after inserts or removals. NO_POSITION
                            // means the item is gone or not yet laid out, and the tap is dropped.
                            int position = ImageHolder.this.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            Image image = (Image) ImageAdapter.imagesOf(ImageAdapter.this).get(position);
                            ImageAdapter.dispatchToggle(ImageHolder.this.getOuterAdapter(), ImageHolder.this, position, image);
                        }
                    }
                }
            });
        }

        final ImageAdapter getOuterAdapter() {
            return ImageAdapter.this;
        }
    }

    /**
     * Told after a toggle is applied, with the item's position, the Image and its new checked
     * state.
     */
    public interface ImageCheckListener {
        void onImageChecked(int position, Image image, boolean checked);
    }

    /**
     * Supplies the number of images already selected, which is compared against the maximum before
     * a new selection.
     */
    public interface ImageCountProvider {
        int getSelectedCount();
    }
}
