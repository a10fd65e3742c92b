package com.pelvinor.spiller;

import android.media.MediaPlayer;

/**
 * A music class: one MediaPlayer for a raw resource.
 */
public class SpiMusic extends SpiAudio
{
	private MediaPlayer _mediaPlayer;

	/**
	 * Creates a new <code>SpiMusic</code> object.
	 * 
	 * @param musicID
	 *            The raw resource of the music.
	 */
	public SpiMusic(int musicID)
	{
		super();

		// create also prepares the player, so play can start it straight away
		_mediaPlayer = MediaPlayer.create(SpiResource.context, musicID);
	}

	/**
	 * Plays the music, or resumes it where it was paused.
	 */
	public void play()
	{
		// If is not playing we need to start
		if (!_mediaPlayer.isPlaying()) {

			// Play the music
			_mediaPlayer.start();
		}
	}

	/**
	 * Pauses the music.
	 */
	public void pause()
	{
		// Pausing is only valid while the player is started
		if (_mediaPlayer.isPlaying()) {

			// Pause the music
			_mediaPlayer.pause();
		}
	}

	/**
	 * Sets the music to loop.
	 * 
	 * @param isLooping
	 */
	public void setLooping(boolean isLooping)
	{
		_mediaPlayer.setLooping(isLooping);
	}

	/**
	 * Sets the volume of each channel and passes it to the player.
	 */
	@Override
	public void setVolume(float left, float right)
	{
		super.setVolume(left, right);
		// super stores the new volumes first, then the player gets them.
		_mediaPlayer.setVolume(leftVolume, rightVolume);
	}

	/**
	 * Sets the same volume to both channels and passes it to the player.
	 */
	@Override
	public void setVolume(float vol)
	{
		super.setVolume(vol);
		_mediaPlayer.setVolume(leftVolume, rightVolume);
	}

	/**
	 * Disposes the music. After release the object must not be used again.
	 */
	@Override
	public void dispose()
	{
		// stop runs only while playing, and release runs either way.
		if (_mediaPlayer.isPlaying()) {

			// If playing, stop playing
			_mediaPlayer.stop();
		}

		// Release the media player
		_mediaPlayer.release();
	}
}
