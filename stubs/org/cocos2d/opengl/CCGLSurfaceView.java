// Stand-in for the cocos2d engine's OpenGL view: a view with no renderer.
package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class CCGLSurfaceView extends GLSurfaceView
{
	public CCGLSurfaceView(Context context)
	{
		super(context);
	}
}
