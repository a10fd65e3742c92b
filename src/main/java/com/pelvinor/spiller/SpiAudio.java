package com.pelvinor.spiller;

/**
 * Base for sounds and music; holds per-channel volume and routes destroy to dispose, which
 * subclasses override.
 */
public abstract class SpiAudio extends SpiBasic {
	/**
	 * Check for all audio
	 */
	public static final int ALL = 0;
	/**
	 * Check for music audio
	 */
	public static final int MUSIC = 1;
	/**
	 * Check for sounds audio
	 */
	public static final int SOUND = 2;
	
	/**
	 * Defaults to false for every new audio object.
	 */
	public boolean survive = false;
	
	
	/**
	 * Both channels start at full volume, 1.0.
	 */
	protected float leftVolume = 1.0f;
	protected float rightVolume = 1.0f;
	
	/**
	 * Set volume
	 */
	public void setVolume(float left, float right){
		leftVolume = left;
		rightVolume = right;
	}
	
	/**
	 * Set same volume to both channels
	 */
	public void setVolume(float vol) {
		leftVolume = vol;
		rightVolume = vol;
	}
	
	/**
	 * Destroying an audio object only disposes it, so subclasses release their resources in
	 * dispose.
	 */
	@Override
	public void destroy(){
		dispose();
	}

	/**
	 * Dispose
	 */
	public void dispose() {
	};
	
}
