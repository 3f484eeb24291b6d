/*
 * Feeds a side-menu list: the row count and each row's label come from the
 * SlideMenuAdapterListener, and getView inflates menu_cell rows and reuses them through a holder
 * stored as the view's tag. The adapter keeps only the listener and context, so it reads the
 * listener's data again each time a row is bound.
 */
package app.syrivel.com.hdwallpaper.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.hdwallpaper.CustomListener.SlideMenuAdapterListener;
import app.syrivel.com.hdwallpaper.R;

public class MenuAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    private Context mContext;
    private SlideMenuAdapterListener listener;

    public MenuAdapter(Context mContext, SlideMenuAdapterListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listener.getNumberOfSideMenuItems();
    }

    @Override
    public Object getItem(int position) {
        return listener.getSideMenuItemAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move if the listener's items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        MenuViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.menu_cell, parent, false);
            holder = new MenuViewHolder();
            holder.txtItemName = (TextView) vi.findViewById(R.id.txt_item_name);
            holder.selectedView = (FrameLayout) vi.findViewById(R.id.selected_view);
            holder.iconFlame = (ImageView) vi.findViewById(R.id.imageFlame);
            vi.setTag(holder);
        }
        else
            holder = (MenuViewHolder) vi.getTag();
        holder.txtItemName.setText(listener.getSideMenuItemAtIndex(position));
        // Only the row at position 2 shows the icon; setting INVISIBLE on every other row also
        // clears the icon when a recycled view that showed it is rebound.
        holder.iconFlame.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        return vi;
    }

    public static class MenuViewHolder {
        public FrameLayout selectedView;
        public TextView txtItemName;
        public ImageView iconFlame;
    }
}
