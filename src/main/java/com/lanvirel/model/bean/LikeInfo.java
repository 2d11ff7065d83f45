/*
 * Like summary made of the total and mylike strings plus a non-null list of recent Liker entries.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LikeInfo implements Serializable {

	public String total;
	public String mylike;
	public List<Liker> latest = new ArrayList<Liker>();

}
