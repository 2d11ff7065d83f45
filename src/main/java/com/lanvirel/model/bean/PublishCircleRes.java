/*
 * Adds no fields of its own; everything it carries comes from BaseRes.
 */
package com.lanvirel.model.bean;

public class PublishCircleRes extends BaseRes {


}
