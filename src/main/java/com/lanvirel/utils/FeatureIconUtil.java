/*
 * Maps a facility feature code to the drawable resource id of its icon. Unrecognized or empty
 * codes give 0, which is never a valid resource id.
 */
package com.lanvirel.utils;

import com.lanvirel.inn.R;

public class FeatureIconUtil {
    /**
     * Codes are compared exactly and case-sensitively with equals, so "SWIFI" or " swifi" give 0.
     * Eighteen codes are recognized, each starting with s.
     */
    public static int getDrawableByCode(String featureCode) {
        int id = 0;
        // Input that OtherUtils.stringIsEmpty rejects skips every comparison and returns 0.
        if (!OtherUtils.stringIsEmpty(featureCode)) {
            if (featureCode.equals("swifi")) {
                id = R.drawable.divece_wifi;
            } else if (featureCode.equals("sairconditioner")) {
                id = R.drawable.divece_air_conditioning;
            } else if (featureCode.equals("shotwater")) {
                id = R.drawable.divece_hot_water;
            } else if (featureCode.equals("swash")) {
                id = R.drawable.divece_wash;
            } else if (featureCode.equals("swashingmachine")) {
                id = R.drawable.divece_washing;
            } else if (featureCode.equals("sbathtub")) {
                id = R.drawable.divece_bathtub;
            } else if (featureCode.equals("skitchen")) {
                id = R.drawable.divece_kitchen;
            } else if (featureCode.equals("sswimmingpool")) {
                id = R.drawable.divece_swim;
            } else if (featureCode.equals("srestaurant")) {
                id = R.drawable.divece_restaurant;
            } else if (featureCode.equals("sswingcard")) {
                id = R.drawable.divece_card;
            } else if (featureCode.equals("sinvoice")) {
                id = R.drawable.divece_invoice;
            } else if (featureCode.equals("sshuttle")) {
                id = R.drawable.divece_car;
            } else if (featureCode.equals("stravelservice")) {
                id = R.drawable.divece_travel;
            } else if (featureCode.equals("sbaggage")) {
                id = R.drawable.divece_deposit;
            } else if (featureCode.equals("sparking")) {
                id = R.drawable.divece_parking;
            } else if (featureCode.equals("srelax")) {
                id = R.drawable.divece_recreation;
            } else if (featureCode.equals("sbike")) {
                id = R.drawable.divece_bicycle;
            } else if (featureCode.equals("spets")) {
                id = R.drawable.divece_pet;
            }
        }
        // Example: "sbike" gives R.drawable.divece_bicycle, while "wifi" without the leading s
        // matches nothing and gives 0.
        return id;
    }


}
