/*
 * Backs a grid of attached images that holds at most maxCount entries. While the grid still has
 * room, an Image with an empty path at index 0 stands for the add button. addImage and addImages
 * append new pictures after the existing ones and drop that placeholder once the last slot is
 * filled. removeImage takes a picture out and, when the grid was full without the placeholder,
 * restores the placeholder at index 0 so the count stays at maxCount. Binding shows either the add
 * button or a picture with a delete button, and both buttons report the bound position to the
 * ImageClickListener. Most methods first let a Robust hot patch replace them.
 */
package com.torlebex.qmuser.feedback.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.feedback.ui.Image;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ImagePickerAdapter";
    public ImageClickListener listener;
    /**
     * Starts with the add placeholder. removeImage never takes out the last entry, so through this
     * adapter's methods index 0 exists for the placeholder checks below.
     */
    public ArrayList<Image> images = new ArrayList();
    /**
     * Total number of grid cells, counting the add placeholder while it is present.
     */
    public int maxCount;
    public final int itemWidth;
    public final int itemHeight;

    public ImagePickerAdapter(int maxCount, Context mContext) {
        this.maxCount = maxCount;
        // Cell size in pixels, converted from 90 dp by 100 dp, passed to the image view when
        // loading each picture.
        this.itemWidth = KMScreenUtil.dpToPx(mContext, 90.0F);
        this.itemHeight = KMScreenUtil.dpToPx(mContext, 100.0F);
        // an image without path at index 0 stands for the "add" button
        this.images.add(new Image());
        this.notifyItemInserted(0);
    }

    public ImagePickerAdapter.ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 31058, new Class[]{ViewGroup.class, Integer.TYPE}, ImagePickerAdapter.ImageHolder.class);
        if (result.isSupported) {
            return (ImagePickerAdapter.ImageHolder) result.result;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_image_grid_recycle_item, parent, false);
            return new ImagePickerAdapter.ImageHolder(view);
        }
    }

    public void bindImageHolder(final ImagePickerAdapter.ImageHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 31059, new Class[]{ImagePickerAdapter.ImageHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Positions at or beyond maxCount are left unbound.
            if (holder != null && this.images != null && !this.images.isEmpty() && position < this.maxCount) {
                Image image = this.images.get(position);
                if (image != null) {
                    Uri uri;

                    // Only an empty path at position 0 is drawn as the add button; every other
                    // entry is drawn as a picture with its delete button.
                    if (TextUtil.isEmpty(image.getPath()) && position == 0) {
                        holder.imageView.setVisibility(View.GONE);
                        holder.deleteView.setVisibility(View.GONE);
                        holder.addView.setVisibility(View.VISIBLE);
                    } else {
                        holder.addView.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.deleteView.setVisibility(View.VISIBLE);

                        // Content-provider paths are used as given; other paths get a file:
                        // prefix, e.g. /sdcard/b.png becomes file:/sdcard/b.png.
                        String builder = image.getPath().startsWith("content") ?
                                image.getPath() : TextUtil.appendStrings("file:", image.getPath());
                        uri = Uri.parse(builder);
                        holder.imageView.setImageURI(uri, this.itemWidth, this.itemHeight);
                    }

                    // Both handlers capture the position of this bind, which is why removals below
                    // also notify the following rows as changed: rebinding them refreshes the
                    // captured positions. With no listener at bind time, a recycled holder keeps
                    // whatever handlers it had before.
                    if (this.listener != null) {
                        holder.deleteView.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31053, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    // Delete and add taps go to the same callback; the listener
                                    // tells them apart by the view it receives.
                                    ImagePickerAdapter.listenerOf(ImagePickerAdapter.this).onItemClick(v, position);
                                }
                            }
                        });
                        holder.addView.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31054, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    ImagePickerAdapter.listenerOf(ImagePickerAdapter.this).onItemClick(v, position);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31060, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return this.images != null ? this.images.size() : 0;
        }
    }

    /**
     * A null image is ignored. When the grid already has maxCount entries, the picture can only go
     * in if index 0 is the placeholder. For example, with maxCount 4 and [add, a, b, c], adding d
     * gives [a, b, c, d], and all four cells are rebound since every entry moved one place. A full
     * grid without the placeholder ignores the new image.
     */
    public void addImage(Image image) {
        if (!PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 31055, new Class[]{Image.class}, Void.TYPE).isSupported) {
            if (image != null) {
                if (this.images.size() == this.maxCount) {
                    // the last free slot is taken by the "add" placeholder, replace it
                    Image img = this.images.get(0);
                    if (img != null && TextUtil.isEmpty(img.getPath())) {
                        this.images.remove(0);
                        this.images.add(image);
                        this.notifyItemRangeChanged(0, this.maxCount);
                    }
                } else {
                    this.images.add(image);
                    this.notifyItemInserted(this.images.size() - 1);
                }
            }
        }
    }

    public void addImages(List<Image> images) {
        if (!PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 31056, new Class[]{List.class}, Void.TYPE).isSupported) {
            // count is the number of free cells. If the incoming pictures fit, they are appended
            // after the current entries, placeholder included.
            if (TextUtil.isNotEmpty(images)) {
                int size = images.size();
                int count = this.maxCount - this.images.size();
                int curItemCount;
                if (count >= size) {
                    curItemCount = this.images.size();
                    this.images.addAll(curItemCount, images);
                    this.notifyItemRangeInserted(curItemCount, images.size());
                } else {
                    // drop the "add" placeholder and fill every remaining slot
                    Image img = this.images.get(0);
                    if (img != null && TextUtil.isEmpty(img.getPath())) {
                        this.images.remove(0);
                        // The placeholder's cell is freed too, so count + 1 pictures are taken and
                        // the rest of the incoming list is dropped. This branch only runs when
                        // more pictures arrive than there are free cells, so the sublist always
                        // fits. For example, with maxCount 4, [add, a] and five new images, count
                        // is 2; removing add leaves [a] and taking three gives [a, x, y, z], with
                        // cells 0 and 1 reported changed and two inserted at 2. If index 0 is not
                        // the placeholder, the grid is full and nothing is added.
                        curItemCount = count + 1;
                        this.images.addAll(this.images.size(), images.subList(0, curItemCount));
                        this.notifyItemRangeChanged(0, this.maxCount - count);
                        this.notifyItemRangeInserted(this.maxCount - count, count);
                    }
                }
            }
        }
    }

    /**
     * Out-of-range positions are ignored, and so is any removal that would leave the list empty.
     */
    public void removeImage(int removePos) {
        if (!PatchProxy.proxy(new Object[]{removePos}, this, changeQuickRedirect, false, 31057, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int imagesCount = this.images.size();
            if (removePos < 0 || removePos >= imagesCount) {
                return;
            }

            if (imagesCount > 1) {
                // A full grid that still has the placeholder at index 0 loses the entry outright,
                // leaving a free cell.
                if (imagesCount == this.maxCount) {
                    Image img = this.images.get(0);
                    if (img != null && TextUtil.isEmpty(img.getPath())) {
                        this.images.remove(removePos);
                        this.notifyItemRemoved(removePos);
                        this.notifyItemRangeChanged(removePos, this.images.size() - removePos);
                    } else {
                        // list is full without placeholder: shift right and put the placeholder back at index 0
                        for (int i = removePos; i > 0; --i) {
                            this.images.set(i, this.images.get(i - 1));
                        }

                        this.images.set(0, new Image());
                        // For example, [a, b, c, d] with removePos 2 becomes [a, a, b, d] after
                        // the loop and [add, a, b, d] after the placeholder is set. The size stays
                        // maxCount and only cells 0 to removePos change, hence the range of
                        // removePos + 1.
                        this.notifyItemRangeChanged(0, removePos + 1);
                    }
                } else {
                    // Below the limit the entry is simply removed. The changed range from
                    // removePos to the end rebinds the shifted rows so their click handlers carry
                    // their new positions.
                    this.images.remove(removePos);
                    this.notifyItemRemoved(removePos);
                    this.notifyItemRangeChanged(removePos, this.images.size() - removePos);
                }
            }

        }
    }

    /**
     * Returns the backing list itself, including the empty-path placeholder when present.
     */
    public List<Image> getImages() {
        return this.images;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, position}, this, changeQuickRedirect, false, 31061, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.bindImageHolder((ImagePickerAdapter.ImageHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, viewType}, this, changeQuickRedirect, false, 31062, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            return this.createImageHolder(viewGroup, viewType);
        }
    }

    public void setOnItemClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public static ImagePickerAdapter.ImageClickListener listenerOf(ImagePickerAdapter adapter) {
        return adapter.listener;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView addView;
        public KMImageView imageView;
        public ImageView deleteView;

        public ImageHolder(final View itemView) {
            super(itemView);
            this.addView = (ImageView) itemView.findViewById(R.id.iv_grid_recycle_item_add);
            this.imageView = (KMImageView) itemView.findViewById(R.id.iv_grid_recycle_item_img);
            this.deleteView = (ImageView) itemView.findViewById(R.id.iv_grid_recycle_item_del);
        }
    }

    /**
     * Called for taps on a cell's add or delete button, with the tapped view and the position
     * captured at bind time.
     */
    public interface ImageClickListener {
        void onItemClick(View view, int position);
    }
}
