package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiResource;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.SpiText;

/**
 * The engine's splash: it shows the library name and plays its jingle, then hands over to the
 * game's first state, which waits in SpiG.currentGameState.
 */
public class SpiSplashScreen extends SpiState
{
	/**
	 * Seconds the splash is shown.
	 */
	private static final float DURATION = 2;
	/**
	 * Glyph size of the default font (see SpiG.init).
	 */
	private static final int GLYPH_WIDTH = 16;
	private static final int GLYPH_HEIGHT = 20;
	
	private float _timer;
	private boolean _done;
	
	@Override
	public void create()
	{
		super.create();
		_timer = 0;
		_done = false;
		
		// The library name, centred with the default font
		String name = SpiG.getLibraryName();
		// Width 320 and a 10 character name give x = (320 - 160) / 2 = 80; height 480 gives y =
		// 250.
		SpiText text = new SpiText((SpiG.width - name.length() * GLYPH_WIDTH) / 2f,
				(SpiG.height + GLYPH_HEIGHT) / 2f, name);
		add(text);
		
		SpiG.loadSound(SpiResource.getRawResource("flixel_female")).play();
	}
	
	/**
	 * Counts the time shown and asks once for the state change.
	 */
	@Override
	public void update()
	{
		super.update();
		// _done keeps stateChange from being set again on the frames after the time is up.
		if (!_done)
		{
			_timer += SpiG.elapsed;
			if (_timer >= DURATION)
			{
				_done = true;
				SpiG.stateChange = true;
			}
		}
	}
}
