/*
 * Supplies rows for a spinner from two parallel arrays, one flag drawable id and one name per
 * position. The spinner asks for the count, then for each row calls getView, which fills in the
 * flag and name at that position, while getItem returns the name and getItemId the position
 * itself.
 */
package com.melvolix.learnitalianvocabulary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the language spinner: the flag at an index beside the name at the same index. The open
 * list uses the same rows.
 */
public class AdapterLanguage extends BaseAdapter {
    private final Context context;
    private final int[] flags;
    private final String[] names;

    public AdapterLanguage(Context context, int[] flags, String[] names) {
        this.context = context;
        this.flags = flags;
        this.names = names;
    }
    @Override
    public int getCount() {
        // The count comes from flags alone, so names needs at least as many entries or getView and
        // getItem throw at the last positions.
        return flags.length;
    }
    @Override
    public Object getItem(int position) {
        return names[position];
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse. Passing false keeps
            // the row unattached, because the spinner adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.flag)).setImageResource(flags[position]);
        ((TextView) convertView.findViewById(R.id.name)).setText(names[position]);
        return convertView;
    }
}
