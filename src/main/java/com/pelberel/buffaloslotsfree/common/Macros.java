/*
 * Scale factors from a 960×640 design layout to the real window, e.g. 1920×1280 gives 2.0 and 2.0;
 * until INIT_SIZE_SCALE runs they stay 1.
 */
package com.pelberel.buffaloslotsfree.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class Macros
{
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;

	public static void INIT_SIZE_SCALE()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		scaleX = winSize.width / 960.0f;
		scaleY = winSize.height / 640.0f;
	}
}
