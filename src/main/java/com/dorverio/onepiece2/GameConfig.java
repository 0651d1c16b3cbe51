/*
 * Holds the global rendering scale and zoom and the music and sound-effect switches as statics,
 * which cinitclone resets to defaults when the class loads.
 */
package com.dorverio.onepiece2;

import app.game.Static;

/**
 * Cấu hình game
 */
public final class GameConfig
{

	public static float scale;
	public static float zoom;
	public static boolean musicOn;
	public static boolean sfxOn;

	static
	{
		Static.regClass(39);
		cinitclone();
	}

	public static void cinitclone()
	{
		scale = 0.5f;
		zoom = 1.2f;
		musicOn = true;
		sfxOn = true;
	}

}
