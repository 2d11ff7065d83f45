package com.lanvirel.adapter;

import java.util.List;

/**
 * Wheel adapter over the names of the owner's inns. The list is kept by reference.
 */
public class InnNameListAdapter implements WheelAdapter {

    private List<String> names;

    public InnNameListAdapter(List<String> names) {
        this.names = names;
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < names.size()) {
            return names.get(position);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return names.size();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String name : names) {
            if (name != null && name.length() > max) {
                max = name.length();
            }
        }
        return max;
    }
}
