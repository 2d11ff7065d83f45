/*
 * Wraps a list of Contacts that starts empty rather than null.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class PhoneContacts {

    public ArrayList<Contacts> contacts = new ArrayList<>();

}
