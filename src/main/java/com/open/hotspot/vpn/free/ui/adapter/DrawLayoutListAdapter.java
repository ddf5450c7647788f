/*
 * ListView adapter for drawer entries, each a Personal item drawn as an icon with a text. It keeps
 * its own copy of the items. getView uses the view-holder pattern: a recycled row carries its
 * ListViewHolder in its tag, so findViewById runs only when a row is first inflated.
 */
package com.open.hotspot.vpn.free.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Personal;

import java.util.ArrayList;
import java.util.List;

public class DrawLayoutListAdapter extends BaseAdapter {
    private Context context;
    private final List<Personal> list = new ArrayList<>();

    public DrawLayoutListAdapter(Context context, List<Personal> list) {
        this.context = context;
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions. The list is fixed after construction, so these ids stay stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drawable_list, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.item_image_icon);
            viewHolder.textView = convertView.findViewById(R.id.item_tv_select);
            // Stores the holder in the tag so the else branch can reuse it when this row comes
            // back as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }

        // imgResource is used as a drawable resource id. Both views are set on every call because
        // a recycled row still shows its previous item.
        viewHolder.imageView.setImageResource(list.get(position).imgResource);
        viewHolder.textView.setText(list.get(position).select);
        return convertView;
    }


    class ListViewHolder {
        public ImageView imageView;
        public TextView textView;

    }
}
