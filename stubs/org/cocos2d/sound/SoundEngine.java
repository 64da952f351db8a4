// Stand-in for the cocos2d engine's sound engine (no sound is played): it keeps whether sound is paused.
package org.cocos2d.sound;

public class SoundEngine
{
	private static SoundEngine sharedEngine;

	private boolean paused;

	public static SoundEngine sharedEngine()
	{
		if (sharedEngine == null)
		{
			sharedEngine = new SoundEngine();
		}
		return sharedEngine;
	}

	public void pauseSound()
	{
		paused = true;
	}

	public void resumeSound()
	{
		paused = false;
	}

	/**
	 * Does nothing here; cocos2d's releases all loaded sounds.
	 */
	public void realesAllSounds()
	{
	}

	public boolean isPaused()
	{
		return paused;
	}
}
