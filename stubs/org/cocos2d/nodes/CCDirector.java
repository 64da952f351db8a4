// Stand-in for the cocos2d engine's director (the renderer is not rebuilt): it keeps what it is told.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector
{
	private static CCDirector sharedDirector;

	private CCGLSurfaceView view;
	private CGSize screenSize;
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector()
	{
		if (sharedDirector == null)
		{
			sharedDirector = new CCDirector();
		}
		return sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view)
	{
		this.view = view;
	}

	public Activity getActivity()
	{
		return (Activity) view.getContext();
	}

	/**
	 * Ignored here; cocos2d sets the screen orientation.
	 */
	public void setDeviceOrientation(int orientation)
	{
	}

	public CGSize winSize()
	{
		if (screenSize != null)
		{
			return screenSize;
		}
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return new CGSize(metrics.widthPixels, metrics.heightPixels);
	}

	public void setScreenSize(float width, float height)
	{
		screenSize = new CGSize(width, height);
	}

	/**
	 * Ignored here; cocos2d sets its frame interval.
	 */
	public void setAnimationInterval(double interval)
	{
	}

	/**
	 * Ignored here; cocos2d toggles its frame-rate display.
	 */
	public void setDisplayFPS(boolean display)
	{
	}

	public void runWithScene(CCScene scene)
	{
		runningScene = scene;
	}

	public CCScene getRunningScene()
	{
		return runningScene;
	}

	public void onPause()
	{
		paused = true;
	}

	public void onResume()
	{
		paused = false;
	}

	public boolean getIsPaused()
	{
		return paused;
	}
}
