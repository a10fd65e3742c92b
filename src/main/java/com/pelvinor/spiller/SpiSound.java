package com.pelvinor.spiller;

/**
* A simple sound class.
 */
public class SpiSound extends SpiAudio
{
	/**
	 * Playback rate is passed to the pool on every play; setRate keeps it within 0.5 to 2.
	 */
	private float _rate;
	private int _soundID;
	/**
	 * Zero means the sound has not been played yet, so pause, stop and resume do nothing until
	 * play returns a stream.
	 */
	private int _streamID;
	private boolean _autoDestroy;
    private int _loop;

	/**
	 * Creates a new <code>SpiSound</code> object.
	 * 
	 * @param soundID
	 *            The sound to play.
	 */
	public SpiSound(int soundID)
	{
		super();

		// Unlike play and dispose, this load does not check the pool for null, so the pool must
		// exist before any SpiSound is built.
		_soundID = SpiG.soundPool.load(SpiResource.context, soundID, 1);

		// Init control variables
		_rate = 1;
        _loop = 0;
        _streamID = 0;
	}

	/**
	 * Plays sound.
	 */
	public void play()
	{
		if (SpiG.soundPool != null) {

			// Play the sound
			_streamID = SpiG.soundPool.play(_soundID, leftVolume, rightVolume, 0, _loop, _rate);
		}
	}
	
	/**
	 * Pauses sound.
	 */
	public void pause() {
		
		// Check if the sound has been played
		if (_streamID != 0) {
			
			// Pause the sound
			SpiG.soundPool.pause(_streamID);		
		}
	}
	
	/**
	 * Stops sound.
	 */
	public void stop() {
		
		// Check if the sound has been played
		if (_streamID != 0) {
			
			// Stop the sound
			SpiG.soundPool.stop(_streamID);		
		}
	}
	
	/**
	 * Resumes sound.
	 */
	public void resume() {
	
		// Check if the sound has been played
		if (_streamID != 0) {
			
			// Resume the sound
			SpiG.soundPool.resume(_streamID);		
		}
	}

	/**
	 * Disposes sound.
	 */
	public void dispose()
	{
		if (SpiG.soundPool != null) {
			
			// Unload the sound
			SpiG.soundPool.unload(_soundID);
		}
	}

	/**
	 * Sets the loop of this sound.
	 * 
	 * @param value
	 *            The loop of this sound.
	 */
	public void setLoop(int value)
	{
		// The value goes straight to the pool's loop argument on the next play; 0 plays once.
		_loop = value;
	}

	/**
	 * Sets the playback rate of this sound between 0.5 and 2.
	 * 
	 * @param value
	 *            The rate to be set of this sound between 0.5 and 2.
	 */
	public void setRate(float value)
	{
		// Out-of-range values are clamped, not rejected. For example, 0.2 becomes 0.5 and 3
		// becomes 2.
		if(value < 0.5f)
		{
			value = 0.5f;
		}
		else if(value > 2)
		{
			value = 2.0f;
		}
		
		_rate = value;
	}

	/**
	 * Sets the auto destroy of this sound.
	 * 
	 * @param value
	 *            The auto destroy state of this sound.
	 */
	public void setAutoDestroy(boolean value)
	{
		_autoDestroy = value;
	}
}
