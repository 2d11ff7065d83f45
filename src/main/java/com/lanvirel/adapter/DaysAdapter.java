package com.lanvirel.adapter;

/**
 * Wheel adapter over a String array, e.g. the quantity choices "1".."10".
 */
public class DaysAdapter implements WheelAdapter {

    private String[] items;

    public DaysAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < items.length) {
            return items[position];
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String item : items) {
            if (item != null && item.length() > max) {
                max = item.length();
            }
        }
        return max;
    }
}
