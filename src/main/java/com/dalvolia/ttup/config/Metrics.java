package com.dalvolia.ttup.config;

import com.dalvolia.layout.LayoutConstants;

public class Metrics {
	public static float leftMargin;
	public static float rightMargin;
	public static float topOffset;
	public static float bottomPad;
	public static float bottomEdge;
	
	static {
		// With sideMargin 40 and screenWidth 480, rightMargin is 440 and topOffset is 55.
		leftMargin = LayoutConstants.sideMargin;
		rightMargin = LayoutConstants.screenWidth - leftMargin;
		topOffset = LayoutConstants.sideMargin + 15;
		// Derived from screenWidth; with the numbers above it is 425.
		bottomPad = LayoutConstants.screenWidth - topOffset;
		bottomEdge = LayoutConstants.screenHeight - 5;
	}
}
