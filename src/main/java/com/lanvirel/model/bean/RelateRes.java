/*
 * Adds nothing to BaseRes; it only gives the base fields their own type.
 */
package com.lanvirel.model.bean;

public class RelateRes extends BaseRes{

}
