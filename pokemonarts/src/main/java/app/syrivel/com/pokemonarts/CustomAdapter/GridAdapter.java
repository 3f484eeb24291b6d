/*
 * Feeds a GridView of wallpaper thumbnails without holding any data itself: the count and each
 * WallpaperObject come from GridviewAdapterListener on every call. getView inflates grid_cell only
 * when no recycled view is passed in. It keeps the image and donut views in a ViewHolder stored as
 * the view tag, and rebinds the click handler and image request on each call. Thumbnails load
 * through the shared Universal Image Loader instance, whose callbacks drive the holder's progress
 * ring. A tap reports the wallpaper's full image link and its position.
 */
package app.syrivel.com.pokemonarts.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.syrivel.com.pokemonarts.CustomListener.GridviewAdapterListener;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.ColorUtils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Wallpaper grid adapter; count, items and taps all go through the listener.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares it and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private Context context;
    /**
     * Must be non-null; getCount, getItem and getView all call it, and getView fetches the
     * wallpaper itself rather than going through getItem.
     */
    GridviewAdapterListener listener;

    public GridAdapter(Context _context, GridviewAdapterListener listener) {
        context = _context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listener.getNumberOfWallpapers();
    }

    @Override
    public Object getItem(int position) {
        return listener.getWallpaperAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the listener's ordering rather than the
        // wallpaper.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        // Inflation and ring styling run once per new cell; a recycled view keeps both, and only
        // its holder is read back.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.grid_cell, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) vi.findViewById(R.id.image_view);
            holder.donutProgress = (DonutProgress) vi.findViewById(R.id.donut_progress);

            holder.donutProgress.setUnfinishedStrokeWidth(15);
            holder.donutProgress.setFinishedStrokeWidth(15);
            holder.donutProgress.setFinishedStrokeColor(ColorUtils.getLoadingColor());
            holder.donutProgress.setUnfinishedStrokeColor(ColorUtils.colorWithOpacity("b6b1b1", 20));
            holder.donutProgress.setTextColor(ColorUtils.getLoadingColor());

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The click handler is replaced on every bind so a recycled cell reports the wallpaper and
        // position it shows now, not the ones it showed before.
        final WallpaperObject wallpaper = listener.getWallpaperAtIndex(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.imageSelected(wallpaper.getImage(), position);
            }
        });

        ImageAware imageAware = new ImageViewAware(holder.imageView, false);
        // resetViewBeforeLoading clears a recycled cell's old thumbnail while the new one loads; a
        // failed load shows icon_unavailable instead.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.icon_unavailable)
                .build();

        // The ring shows from the start of a load until it ends in success, failure or cancellation.
        ImageLoader.getInstance().displayImage(wallpaper.getThumb(), imageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                // The end callbacks leave the ring invisible, so a recycled cell needs it shown
                // again here; resetting to 0 of 100 drops the previous cell's percent.
                holder.donutProgress.setVisibility(View.VISIBLE);
                holder.donutProgress.setMax(100);
                holder.donutProgress.setProgress(0);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                holder.donutProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                holder.donutProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                holder.donutProgress.setVisibility(View.INVISIBLE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Integer division truncates, so 512 of 2048 bytes gives 25; a total of 0 would
                // throw ArithmeticException.
                holder.donutProgress.setProgress(current * 100 / total);
            }
        });
        return vi;
    }

    /**
     * Holds the cell's views so findViewById runs only once per inflated cell.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public DonutProgress donutProgress;
    }
}
