// Stand-in for the UI kit's COUIPopupListWindow: a PopupWindow holding a ListView of o_2 items.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class COUIPopupListWindow extends PopupWindow {
    private final ListView listView;
    private final List<o_2> items = new ArrayList<>();

    public COUIPopupListWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<o_2>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
                view.setText(items.get(position).getTitle());
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(items.get(position).getIcon(), null, null, null);
                view.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return items.get(position).isEnabled();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public void setItemList(List<o_2> list) {
        items.clear();
        items.addAll(list);
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setDismissTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Shows the list at ([x], [y]) off the anchor. */
    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }
}
