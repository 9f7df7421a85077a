package com.telvadex.evdict.logic_vechu;

import java.util.ArrayList;

/**
 * One stroke: its points in drawing order.
 */
public class ListPointOj {
	ArrayList<PointOj> pointOjs = new ArrayList<PointOj>();

	public ArrayList<PointOj> getPointOjs() {
		return pointOjs;
	}
}
