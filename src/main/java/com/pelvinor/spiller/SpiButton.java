package com.pelvinor.spiller;

import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.geom.SpiColor;

import java.util.ArrayList;

/**
 * Represent an Spiller button
 *
 */
public class SpiButton extends SpiGLSprite{

	/**
	 * Button is in "normal" state
	 */
	public static final int STATUS_NORMAL = 0;
	/**
	 * Button is pressed
	 */
	public static final int STATUS_TOUCHING = 1;
	/**
	 * A touch on the button was just released
	 */
	public static final int STATUS_REMOVED = 2;
	/**
	 * The label text for the button, if any.
	 */
	public SpiText label;
	/**
	 * How much to offset the label's position, for example
	 * if the button has an irregular graphic. Set to (-1, 3) when a label is given.
	 */
	public SpiPoint labelOffset;
	/**
	 * Current touch status of the button.
	 * @default STATUS_NORMAL
	 */
	public int status;
	/**
	 * This function will be called if the button is clicked.
	 */
	public ASpiButton _callback;
	/**
	 * Whether the button still responds to touches while the game is paused.
	 */
	protected boolean pauseProof;
	/**
	 * Used to play a sound effect when the button is highlighted.
	 */
	public SpiSound soundOver;
	/**
	 * Used to play a sound effect when the button is de-highlighted.
	 */
	public SpiSound soundOut;
	/**
	 * Played when a touch on the button is released.
	 */
	public SpiSound soundDown;
	/**
	 * Used to play a sound effect when the button is released.
	 */
	public SpiSound soundUp;
	
	protected SpiText _onT;
	protected SpiText _offT;
	/**
	 * Whether the button is currently pressed.
	 */
	protected boolean _pressed;
	/**
	 * Toggle flag of the button.
	 */
	private boolean _onToggle;
	/**
	 * Whether the button has gone through its first pre update yet.
	 */
	private boolean _initialized;
	
	protected SpiSprite _on;
	
	protected SpiSprite _off;
	
	/**
	 * Creates a new <code>SpiButton</code> object with a text label and an attached 
	 * image.
	 * @param	X			The X position of the button.
	 * @param	Y			The Y position of the button.
	 * @param	Label		The text that you want to appear on the button.
	 * @param	OnClick		The function to call whenever the button is clicked.
	 */
	public SpiButton(float X, float Y, String Label, ASpiButton OnClick) {
		super(X, Y);
		constructor(X, Y, Label, OnClick);
	}
	
	/**
	 * Creates a new <code>SpiButton</code> object with a text label.
	 * @param	X			The X position of the button.
	 * @param	Y			The Y position of the button.
	 * @param	Label		The text that you want to appear on the button.
	 */
	public SpiButton(float X, float Y, String Label) {
		super(X, Y);
		constructor(X, Y, Label, null);
	}
	
	/**
	 * Creates a simple button with an image.
	 * @param	X			The X position of the button.
	 * @param	Y			The Y position of the button.
	 */
	public SpiButton(float X, float Y) {
		super(X, Y);
		constructor(X, Y, null, null);
	}
	
	public SpiButton() {
		super(0, 0);
		constructor(0, 0, null, null);
	}
	
	private void constructor(float X, float Y, String Label, ASpiButton OnClick){
		if (Label != null) {
			label = new SpiText(0,0,Label);
			label.setColor(SpiColor.BLACK);
			labelOffset = new SpiPoint(-1,3);
		}
		
		// Every button loads the "spiller" texture, 80 by 20 frames, whatever graphic is loaded
		// later.
		loadTexture(SpiResource.getDrawableResource("spiller"), 80, 20, 0, 0, 3, 1);
		
		_callback = OnClick;
		
		// No sounds by default; play and destroy calls check for null first.
		soundOver = soundOut = soundDown = soundUp = null;
		
		status = STATUS_NORMAL;
		
		_onToggle = false;
		_initialized = false;
		_pressed = false;
		pauseProof = false;
	}
	
	/**
	 * Load a new graphic to display.
	 * @param Image		What image you want to use.
	 */
	public void loadGraphic(SpiSprite Image){
		loadGraphic(Image,null);
	}
	
	/**
	 * Load a new graphic to display.
	 * @param Image			What image you want to use for the normal state.
	 * @param ImageHighlight	What image you want to use for the highlight state.
	 */
	public void loadGraphic(SpiSprite Image, SpiSprite ImageHighlight){
		// The highlight image is ignored; only the normal image is kept.
		_off = Image;
	}
	
	
	/**
	 * Clean up memory.
	 */
	@Override
	public void destroy() {
		// The label and its offset are nulled after destroy so draw and updateButton skip them.
		if(label != null){
			label.destroy();
			label = null;
			labelOffset = null;
		}
		_callback = null;
		if(soundOver != null)
			soundOver.destroy();
		if(soundOut != null)
			soundOut.destroy();
		if(soundDown != null)
			soundDown.destroy();
		if(soundUp != null)
			soundUp.destroy();
		// Sounds are destroyed but their fields are left set.
		super.destroy();
	}
	
	@Override
	public void preUpdate(){
		super.preUpdate();
		if(!_initialized){
			_initialized = true;
		}
	}
	
	@Override
	public void update(){
		// Touch handling runs before the sprite's own update, so status is current for this frame.
		updateButton();
		super.update();
	}
	
	/**
	 * Updates the button display and responds to touch input.
	 */
	protected void updateButton(){
		
		SpiCamera cam;
		@SuppressWarnings("unchecked")
		ArrayList<SpiCamera> cameras = SpiG.cameras;
		boolean touched;
		int cameraCount = cameras.size();
		// Status is rewritten per camera, so with several cameras the last camera's result wins.
		for (int j = 0; j < cameraCount; j++) {
			cam = cameras.get(j);
			
			if(!SpiG.supportsMultitouch){
				SpiG.touch.getWorldPosition(cam, _point);
				if (overlapsPoint(_point, true, cam)) {
					// While paused, a button that is not pause-proof returns before changing
					// status or position of its label.
					if (SpiG.getPause() && !pauseProof)
						return;
					// The callback fires only when a touch is released over the button after it
					// was pressed there; a press that starts elsewhere never fires it.
					if (SpiG.touch.justRemoved() && _pressed) {
						_pressed = false;
						if (_callback != null)
							_callback.onTouchUp();
						status = STATUS_REMOVED;
						if (soundDown != null)
							soundDown.play();
					}else if(!SpiG.touch.pressed()){
						_pressed = false;
						status = STATUS_NORMAL;
					}else if(SpiG.touch.pressed()){
						_pressed = true;
						status = STATUS_TOUCHING;
					}
				}else{
					// A touch moved off the button cancels the press, so a later release does not
					// fire the callback.
					status = STATUS_NORMAL;
					_pressed = false;
				}
				
			}else{
				touched = false;
				// Only the first touch found over the button decides its status; later touches are
				// skipped by the break.
				for(int t=0;t<SpiG.touches.length;t++){
					SpiG.touches[t].getWorldPosition(cam, _point);
					if (overlapsPoint(_point, true, cam)) {
						if (SpiG.getPause() && !pauseProof)
							return;
						if (SpiG.touches[t].justRemoved() && _pressed) {
							_pressed = false;
							if (_callback != null)
								_callback.onTouchUp();
							status = STATUS_REMOVED;
							if (soundDown != null)
								soundDown.play();
						}else if(!SpiG.touches[t].pressed()){
							_pressed = false;
							status = STATUS_NORMAL;
						}else if(SpiG.touches[t].pressed()){
							_pressed = true;
							status = STATUS_TOUCHING;
						}
						touched = true;
						break;
					}
				}
				if(!touched){
					status = STATUS_NORMAL;
					_pressed = false;
				}
			}
			// The label follows the button each update, then labelOffset is added; a label gets
			// (-1, 3) by default.
			if(label != null){
				label.x = this.x;
				label.y = this.y;
			}
			// labelOffset is only set when a label is given and destroy nulls both, so label is not
			// null here.
			if(labelOffset != null){
				label.x += labelOffset.x;
				label.y += labelOffset.y;
			}
		}
	}
	
	/**
	 * Draws the button sprite to the screen.
	 */
	@Override
	public void draw(SpiCamera camera){
		super.draw(camera);
		if(label != null){
			// The label scrolls with the button so the two stay aligned under camera movement.
			label.scrollFactor = scrollFactor;
			label.draw(camera);
		}
	}
	
	/**
	 * Resets the helper objects that stamp the graphics to the buffers.
	 */
	@Override
	protected void resetHelpers(){
		super.resetHelpers();
		// The label takes the button's width whenever helpers reset.
		if(label != null)label.width = width;
	}
	
	/**
	 * Returns the toggle flag of the button.
	 */
	public boolean getOnToggle(){
		return _onToggle;
	}
	
	public void setOnToggle(boolean OnToggle){
		_onToggle = OnToggle;
	}
	
	public void setCallback(ASpiButton callback){
		this._callback = callback;
	}
}
