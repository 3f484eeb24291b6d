/*
 * Fills a grid with app cells whose count, data and click handling all go through an
 * OtherAppGridAdapterListener. For each cell, getView shows the app name and starts an
 * asynchronous icon load with Universal Image Loader. While the icon downloads, a DonutProgress
 * ring in the cell shows the percentage, and the ring is hidden once the load ends in any way.
 * Cells are recycled through a ViewHolder kept in the view tag, so ring styling happens once per
 * inflated cell while binding happens on every call.
 */
package app.syrivel.com.pokemonarts.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.pokemonarts.CustomListener.OtherAppGridAdapterListener;
import app.syrivel.com.pokemonarts.Model.OtherAppObject;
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

public class OtherAppGridAdapter extends BaseAdapter {
    /**
     * This is static, so every construction replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater = null;
    OtherAppGridAdapterListener listener;
    private Context context;

    public OtherAppGridAdapter(Context context, OtherAppGridAdapterListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    public OtherAppGridAdapterListener getListener() {
        return listener;
    }

    /**
     * A replaced listener takes effect on the next getCount, getItem or getView call; views
     * already bound keep click handlers that call through the field, so they also reach the new
     * listener.
     */
    public void setListener(OtherAppGridAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A listener must be set; a null listener makes this throw NullPointerException.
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
            // The stroke widths and colours are set only when a cell is inflated, because a
            // recycled cell keeps them.
            holder.donutProgress.setUnfinishedStrokeWidth(15.0F);
            holder.donutProgress.setFinishedStrokeWidth(15.0F);
            holder.donutProgress.setFinishedStrokeColor(ColorUtils.getLoadingColor());
            holder.donutProgress.setUnfinishedStrokeColor(ColorUtils.colorWithOpacity("b6b1b1", 20));
            holder.donutProgress.setTextColor(ColorUtils.getLoadingColor());
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The app is captured as final so the click handler reports the app bound in this call;
        // the handler is replaced on each bind, so a recycled cell never reports its previous app.
        final OtherAppObject app = listener.getAppAtIndex(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.otherAppSelected(app.getAppID());
            }
        });
        holder.textViewName.setText(app.getAppName());
        ImageAware imageAware = new ImageViewAware(holder.imageView, false);
        // resetViewBeforeLoading clears a recycled cell's old icon while the new one loads, and a
        // failed load shows icon_unavailable instead of leaving the cell blank.
        DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageOnFail(R.drawable.icon_unavailable).build();
        ImageLoader.getInstance().displayImage(app.getAppIcon(), imageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                // The ring is reset to 0 of 100 here but not made visible; only a positive
                // progress update shows it.
                holder.donutProgress.setMax(100);
                holder.donutProgress.setProgress(0);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // Failure, completion and cancellation all hide the ring, so it never stays on
                // screen after a load ends.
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
                // Integer division truncates; 512 of 2048 bytes gives 25. A zero total would throw
                // ArithmeticException.
                int percent = current * 100 / total;
                // A negative result is clamped to 0, and only a positive percentage shows and
                // advances the ring, so a 0% update leaves the ring's visibility unchanged.
                percent = (percent > 0) ? percent : 0;
                if (percent > 0) {
                    holder.donutProgress.setVisibility(View.VISIBLE);
                    holder.donutProgress.setProgress(percent);
                }
            }
        });

        return vi;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView textViewName;
        public DonutProgress donutProgress;
    }
}
