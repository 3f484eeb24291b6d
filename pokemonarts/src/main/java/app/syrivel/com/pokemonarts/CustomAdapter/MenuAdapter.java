/*
 * Supplies the side menu list with its rows. The row count and each label come from a
 * SlideMenuAdapterListener, and getView inflates menu_cell rows. It keeps each row's child views
 * in a MenuViewHolder stored in the row's tag, so a recycled row skips the lookups.
 */
package app.syrivel.com.pokemonarts.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.pokemonarts.CustomListener.SlideMenuAdapterListener;
import app.syrivel.com.pokemonarts.R;

public class MenuAdapter extends BaseAdapter {
    /**
     * This is static, so each new adapter replaces the inflater seen by every instance; getView
     * relies on the constructor having set it.
     */
    private static LayoutInflater inflater = null;
    private SlideMenuAdapterListener listener;
    private Context mContext;

    public MenuAdapter(Context context, SlideMenuAdapterListener listener) {
        mContext = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        MenuViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.menu_cell, parent, false);
            holder = new MenuViewHolder();
            holder.txtItemName = (TextView) vi.findViewById(R.id.txt_item_name);
            holder.selectedView = (FrameLayout) vi.findViewById(R.id.selected_view);
            holder.iconFlame = (ImageView) vi.findViewById(R.id.imageFlame);
            vi.setTag(holder);
        } else {
            holder = (MenuViewHolder) vi.getTag();
        }
        holder.txtItemName.setText(listener.getSideMenuItemAtIndex(position));
        // Only the third menu item shows the flame icon
        int flameVisible = View.INVISIBLE;
        if (position == 2) {
            flameVisible = View.VISIBLE;
        }
        // The visibility is set on every call, not only for position 2, because a recycled row
        // that last showed the third item would otherwise keep its flame.
        holder.iconFlame.setVisibility(flameVisible);
        return vi;
    }

    public static class MenuViewHolder {
        public TextView txtItemName;
        public FrameLayout selectedView;
        public ImageView iconFlame;
    }
}
