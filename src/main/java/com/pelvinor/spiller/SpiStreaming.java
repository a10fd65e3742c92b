package com.pelvinor.spiller;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A streaming music class.
 */
public class SpiStreaming extends SpiAudio implements MediaPlayer.OnCompletionListener
{
	private MediaPlayer _mediaPlayer;
	public String name;
	public String artist;
	public boolean isPrepared;
	
	/**	
	 * Creates a new <code>SpiStreaming</code> object.
	 * 
	 * @param soundURL The URL of the media streaming.
	 */
	public SpiStreaming(String soundURL)
	{
		super();
		this.isPrepared = false;
		// The player is created even if preparing fails, so dispose and the state queries stay
		// usable.
		this._mediaPlayer = new MediaPlayer();
		
		try {
			this._mediaPlayer.setDataSource(soundURL);
			// This is a blocking prepare on the calling thread. If any step throws, isPrepared
			// stays false and the completion listener is not set.
			this._mediaPlayer.prepare();
			this.isPrepared = true;
			this._mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disposes sound.
	 */
	@Override
	public void dispose()
	{
		// The player is stopped before release only when it is playing. After release the object
		// must not be used again.
		if (this._mediaPlayer.isPlaying()) {
			
			// If playing, stop playing
			this._mediaPlayer.stop();
		}
		
		// Release the media player
		this._mediaPlayer.release();
	}
	
	/**
	 * Tells if the streaming is looping.
	 * 
	 * @return True is the streaming is set to loop.
	 */
    public boolean isLooping() {
    	
    	// Return streaming state
    	return this._mediaPlayer.isLooping();
    }
	
	/**
	 *	Tells if the streaming is still playing.
	 *
	 * @return True if the streaming is still playing.
	 */
	public boolean isPlaying() {
		
		// Return streaming state
		return this._mediaPlayer.isPlaying();
	}
	
	/**
	 *	Tells if the streaming has stopped.
	 *
	 * @return True if the streaming has stopped.
	 */
	public boolean isStopped() {

		// Return streaming state
		return !this.isPrepared;
	}
	
	/**
	 * Pauses the streaming.
	 */
	public void pause() {
		
		// If is playing we need to pause
		if (this._mediaPlayer.isPlaying()) {
			
			// Pause the sound
			this._mediaPlayer.pause();
		}
	}
	
	/**
	 * Play the streaming.
	 */
	public void play() {
		
		// If is not playing we need to start
		if (!this._mediaPlayer.isPlaying()) {
		
			try{
				// This lock pairs with stop and onCompletion, so a prepare is not skipped while
				// the flag is being cleared.
				synchronized (this) {
					// Needs to be prepared again?
					if (!this.isPrepared) {
						
						// Prepare the media player
						this._mediaPlayer.prepare();
						this.isPrepared = true;
					}
					
					// Play the sound
					this._mediaPlayer.start();
				}
			} catch (IllegalStateException e) {
				
				// Print the stacktrace
				e.printStackTrace();
			} catch (IOException e) {
				
				// Print the stacktrace
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the streaming to loop.
	 * 
	 * @param isLooping
	 */
    public void setLooping(boolean isLooping) {
    	
    	// Set the streaming looping
    	this._mediaPlayer.setLooping(isLooping);
    }
	
    /**
     * Sets the streaming volume.
     * 
     * @param volume The volume to set between 0.0f and 1.0f.
     */
	public void setVolume(float volume)
	{
		// Set the streaming volume level
		this._mediaPlayer.setVolume(volume, volume);
	}
	
	/**
	 * Stops the streaming.
	 */
	public void stop() {
		
		// Stop the streaming
		this._mediaPlayer.stop();
		
		// Stopping requires a new prepare before the next play, and play reads this flag under the
		// same lock.
		synchronized(this) {
			
			// We need to re-prepare the media player
			this.isPrepared = false;
		}
	}

	/**
	 * Completion counts as stopped: the player is stopped, isStopped then reports true and the next
	 * play prepares again.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		synchronized(this) {
			mp.stop();
			
			// We need to re-prepare the media player
			this.isPrepared = false;
		}
	}
}
