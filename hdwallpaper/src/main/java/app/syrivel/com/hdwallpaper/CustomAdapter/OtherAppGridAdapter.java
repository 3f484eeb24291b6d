/*
 * Binds a grid of other-app cells, each showing a name and an icon loaded through Universal Image
 * Loader, with a donut ring that reports download progress. Data comes from the
 * OtherAppGridAdapterListener on every call, and a tap on an icon is sent back to it as
 * otherAppSelected with that app's ID. Cells are recycled through a ViewHolder stored as the
 * view's tag, and the image-loading callbacks drive the ring through that same holder.
 */
package app.syrivel.com.hdwallpaper.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.hdwallpaper.CustomListener.OtherAppGridAdapterListener;
import app.syrivel.com.hdwallpaper.Model.OtherAppObject;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.ColorUtils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class OtherAppGridAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    private Context context;
    /**
     * Package-private and replaceable through setListener. getCount, getItem, getView and the
     * click handlers all call it, so it must be set before the grid binds.
     */
    OtherAppGridAdapterListener listener;

    public OtherAppGridAdapter(Context mContext, OtherAppGridAdapterListener listener) {
        this.context = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    public OtherAppGridAdapterListener getListener() {
        return listener;
    }

    public void setListener(OtherAppGridAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listener.getNumberOfApps();
    }

    @Override
    public Object getItem(int position) {
        return listener.getAppAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            // convertView is null only when the grid has no cell to reuse; the layout is then
            // inflated and the holder stored as its tag.
            vi = inflater.inflate(R.layout.other_app_cell, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) vi.findViewById(R.id.image_view);
            holder.textViewName = (TextView) vi.findViewById(R.id.txt_app_name);
            holder.donutProgress = (DonutProgress) vi.findViewById(R.id.donut_progress);
            // Stroke widths and colours are set only when a cell is first inflated; a recycled
            // cell keeps them.
            holder.donutProgress.setUnfinishedStrokeWidth(15);
            holder.donutProgress.setFinishedStrokeWidth(15);
            holder.donutProgress.setFinishedStrokeColor(ColorUtils.getLoadingColor());
            holder.donutProgress.setUnfinishedStrokeColor(ColorUtils.colorWithOpacity("b6b1b1", 20));
            holder.donutProgress.setTextColor(ColorUtils.getLoadingColor());
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        final OtherAppObject app = listener.getAppAtIndex(position);
        // The click listener is replaced on each bind so it captures this position's app, not the
        // one the recycled cell showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.otherAppSelected(app.getAppID());
            }
        });
        holder.textViewName.setText(app.getAppName());
        ImageAware imageAware = new ImageViewAware(holder.imageView, false);
        // resetViewBeforeLoading clears the image a recycled cell still holds, and showImageOnFail
        // puts icon_unavailable in its place when the load fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.icon_unavailable)
                .build();
        ImageLoader.getInstance().displayImage(app.getAppIcon(), imageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                // Each load restarts the ring at 0 of 100, the scale that the percent values below
                // use.
                holder.donutProgress.setMax(100);
                holder.donutProgress.setProgress(0);
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // The ring is hidden whenever a load ends, whether it failed, completed or was
                // cancelled.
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
                // The division is done in integers, e.g. 512 of 2048 bytes gives 25. If total is
                // 0 this throws ArithmeticException.
                int progressValue = (current * 100)/total;
                // A negative value is clamped to 0, and a value of 0 leaves the ring as it was, so
                // the ring becomes visible only once at least 1 percent has arrived; for example,
                // 10 of 2048 bytes gives 0 and shows nothing.
                if (progressValue <= 0)
                    progressValue = 0;
                if (progressValue > 0) {
                    holder.donutProgress.setVisibility(View.VISIBLE);
                    holder.donutProgress.setProgress(progressValue);
                }
            }
        });
        return vi;
    }

    /**
     * Holds one cell's views so getView looks them up only when the cell is inflated.
     */
    public static class ViewHolder {
        public TextView textViewName;
        public ImageView imageView;
        public DonutProgress donutProgress;
    }
}
