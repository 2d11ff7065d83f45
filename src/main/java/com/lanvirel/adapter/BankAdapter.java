package com.lanvirel.adapter;

import java.util.ArrayList;

/**
 * Wheel adapter over the names of the supported banks. The list is kept by reference.
 */
public class BankAdapter implements WheelAdapter {

    private ArrayList<String> bankNames;

    public BankAdapter(ArrayList<String> bankNames) {
        this.bankNames = bankNames;
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < bankNames.size()) {
            return bankNames.get(position);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return bankNames.size();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String name : bankNames) {
            if (name != null && name.length() > max) {
                max = name.length();
            }
        }
        return max;
    }
}
