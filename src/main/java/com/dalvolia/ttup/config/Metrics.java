/*
 * Derives fixed horizontal and vertical bounds from LayoutConstants once, when the class is first
 * initialized.
 */
package com.dalvolia.ttup.config;

import com.dalvolia.layout.LayoutConstants;

public class Metrics {
	public static float leftMargin;
	public static float rightMargin;
	public static float insetLeftX;
	public static float insetRightX;
	public static float bottomEdge;
	
	static {
		// With sideMargin 40 and screenWidth 480, rightMargin is 440 and insetLeftX is 55.
		leftMargin = LayoutConstants.sideMargin;
		rightMargin = LayoutConstants.screenWidth - leftMargin;
		insetLeftX = LayoutConstants.sideMargin + 15;
		// Mirrors insetLeftX, so with the same numbers it is 425; bottomEdge sits 5 above
		// screenHeight.
		insetRightX = LayoutConstants.screenWidth - insetLeftX;
		bottomEdge = LayoutConstants.screenHeight - 5;
	}
}
