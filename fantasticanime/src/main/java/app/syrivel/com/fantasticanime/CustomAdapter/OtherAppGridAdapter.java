/*
 * Builds grid cells for apps supplied by an OtherAppGridAdapterListener, which also receives the
 * app id when an icon is tapped. Each cell holds an icon that Universal Image Loader loads
 * asynchronously, the app name, and a DonutProgress ring that tracks the download percentage.
 * getView reuses rows through the ViewHolder stored in the row's tag. The ring styling is applied
 * once per inflated row, while the click handler, name and image load are rebound on every call.
 */
package app.syrivel.com.fantasticanime.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.fantasticanime.CustomListener.OtherAppGridAdapterListener;
import app.syrivel.com.fantasticanime.Model.OtherAppObject;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.ColorUtils;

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
     * Package-private and replaceable through setListener. getCount, getItem and getView all read
     * it at call time, so a new listener shows up on the grid's next refresh.
     */
    OtherAppGridAdapterListener listener;

    public OtherAppGridAdapter(Context _context, OtherAppGridAdapterListener listener) {
        context = _context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.other_app_cell, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) vi.findViewById(R.id.image_view);
            holder.textViewName = (TextView) vi.findViewById(R.id.txt_app_name);
            holder.donutProgress = (DonutProgress) vi.findViewById(R.id.donut_progress);

            // The styling depends only on the row, not on the app, so it is done at inflation and
            // recycled rows keep it. The unfinished track uses a grey at opacity 20.
            holder.donutProgress.setUnfinishedStrokeWidth(15);
            holder.donutProgress.setFinishedStrokeWidth(15);
            holder.donutProgress.setFinishedStrokeColor(ColorUtils.getLoadingColor());
            holder.donutProgress.setUnfinishedStrokeColor(ColorUtils.colorWithOpacity("b6b1b1", 20));
            holder.donutProgress.setTextColor(ColorUtils.getLoadingColor());

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // app is final so the anonymous click listener can capture it. A new listener replaces the
        // old one on each bind, so a recycled cell never reports the previous app's id.
        final OtherAppObject app = listener.getAppAtIndex(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.otherAppSelected(app.getAppID());
            }
        });
        holder.textViewName.setText(app.getAppName());

        // Using ImageLoader to load image with progress.
        ImageAware imageAware = new ImageViewAware(holder.imageView, false);
        // resetViewBeforeLoading clears a recycled icon, so the previous app's image does not stay
        // visible while the new one loads. cacheOnDisk keeps downloaded icons. IN_SAMPLE_INT
        // decodes the image scaled down by an integer factor. showImageOnFail shows
        // icon_unavailable when a load fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.icon_unavailable)
                .build();

        // The callbacks write to the captured holder, not to the view argument. When loading
        // starts, the ring is reset to 0 of 100. It is hidden on completion, failure or
        // cancellation, so it shows only while data is arriving.
        ImageLoader.getInstance().displayImage(app.getAppIcon(), imageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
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
                // Integer division truncates; e.g. 250 of 1000 bytes gives 25.
                int progress = current * 100 / total;
                if (progress <= 0) {
                    progress = 0;
                }
                // The ring becomes visible only once some progress is reported. A recycled cell
                // whose ring was hidden by an earlier load therefore stays blank until bytes
                // arrive.
                if (progress > 0) {
                    holder.donutProgress.setVisibility(View.VISIBLE);
                    holder.donutProgress.setProgress(progress);
                }
            }
        });
        return vi;
    }

    /**
     * Caches the three child views found at inflation, so rebinding a recycled cell skips
     * findViewById.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView textViewName;
        public DonutProgress donutProgress;
    }
}
