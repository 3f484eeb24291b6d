/*
 * Feeds a side-menu list from a SlideMenuAdapterListener, which supplies both the item count and
 * each item's label, so the adapter holds no data of its own. getView reuses recycled rows through
 * the MenuViewHolder kept in each row's tag, and inflates menu_cell only when no row is offered
 * for reuse.
 */
package app.syrivel.com.fantasticanime.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.fantasticanime.CustomListener.SlideMenuAdapterListener;
import app.syrivel.com.fantasticanime.R;

public class MenuAdapter extends BaseAdapter {
    private Context mContext;
    private SlideMenuAdapterListener listener;
    /**
     * Static, so every MenuAdapter instance shares it and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    public MenuAdapter(Context context, SlideMenuAdapterListener _listener) {
        mContext = context;
        listener = _listener;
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
        // The id is the position itself, so an item's id changes if the listener's items change
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final MenuViewHolder holder;

        // A null convertView means no row is free for reuse. Inflating with attachToRoot false
        // lets the list add the row itself.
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
        // Only the third row (index 2) shows the flame icon. INVISIBLE keeps the icon's space on
        // the other rows so labels line up, and it resets a recycled row that once showed the
        // icon.
        holder.iconFlame.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);

        return vi;
    }

    public static class MenuViewHolder {
        public TextView txtItemName;
        public FrameLayout selectedView;
        public ImageView iconFlame;
    }
}
