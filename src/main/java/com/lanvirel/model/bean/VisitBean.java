/*
 * Holds today's visit count and a Visiting object with a current count and a list of ClerkBean
 * users.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class VisitBean {

    public String todayvisitcount;
    public Visiting visiting;

    /**
     * Non-static inner class, so creating one needs an enclosing VisitBean instance.
     */
    public class Visiting {

        public String visitingcount;
        public ArrayList<ClerkBean> visitinguser = new ArrayList<>();

    }
}
