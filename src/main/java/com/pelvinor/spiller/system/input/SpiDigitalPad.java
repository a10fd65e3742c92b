/*
 * Builds an on-screen four-direction pad from the "spiller" drawable. The pad sprite is used only
 * for its width and height, which place the UP, RIGHT, DOWN and LEFT buttons around (X, Y). Each
 * button is added to the group for updating and registered by name in _map for status queries.
 * show and hide toggle visibility and each button's active flag. terminate destroys the buttons,
 * empties the map and stops updates.
 */
package com.pelvinor.spiller.system.input;

import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiResource;

import java.util.Hashtable;

public class SpiDigitalPad extends SpiGroup {
	public float x;
	public float y;
	private boolean terminated;
	/**
	 * Button Map
	 * **/
	private Hashtable<String, SpiButton> _map;
	
	public  SpiDigitalPad(float X, float Y) {
		super();
		x = X;
		y = Y;
		// Destroyed
		terminated = false;
		
		_map = new Hashtable<String, SpiButton>();
		
		// Pad
		SpiGLSprite pad = new SpiGLSprite(X,Y);
		// Every button position below is derived from this sprite's width and height.
		pad.loadTexture(SpiResource.getDrawableResource("spiller"), 138, 138, 0, 374);
		pad.setSolid(false);
		pad.immovable = true;
		
		// UP Button
		SpiButton upLevel = new SpiButton();
		upLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 98, 49, 414, 316);
		upLevel.setSolid(false);
		upLevel.immovable = true;
		// Centres UP horizontally on the pad at height Y; for a pad 138 wide and a button 98 wide,
		// x = X + 20.
		upLevel.x = X + pad.width / 2 - upLevel.width / 2;
		upLevel.y = Y;
		upLevel.setAlpha(0.75f);
		add(upLevel);
		addButton("UP", upLevel);
		
		// RIGHT Button
		SpiButton rightLevel = new SpiButton();
		rightLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 49, 98, 463, 365);
		rightLevel.setSolid(false);
		rightLevel.immovable = true;
		// RIGHT is flush with the pad's right edge and is placed vertically relative to half the
		// pad's height below Y.
		rightLevel.x = X + pad.width - rightLevel.width;
		rightLevel.y = Y - pad.height / 2 + rightLevel.width; 
		rightLevel.setAlpha(0.75f);
		add(rightLevel);
		addButton("RIGHT", rightLevel);
		
		// DOWN Button
		SpiButton downLevel = new SpiButton();
		downLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 98, 49, 414, 463);
		downLevel.setSolid(false);
		downLevel.immovable = true;
		downLevel.x = X + pad.width / 2 - downLevel.width / 2;
		// DOWN is placed one pad height below Y, raised by its own height.
		downLevel.y = Y - pad.height + downLevel.height;
		downLevel.setAlpha(0.75f);
		add(downLevel);
		addButton("DOWN", downLevel);
		
		// LEFT Button
		SpiButton leftLevel = new SpiButton();
		leftLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 49, 98, 414, 365);
		leftLevel.setSolid(false);
		leftLevel.immovable = true;
		// LEFT shares RIGHT's vertical rule but sits on the pad's left edge at X.
		leftLevel.x = X;
		leftLevel.y = Y - pad.height / 2 + leftLevel.width;
		leftLevel.setAlpha(0.75f);
		add(leftLevel);
		addButton("LEFT", leftLevel);
	}
	
	@Override
	public void update()
	{
		// While hidden, paused or terminated the group is not updated, so buttons keep whatever
		// status they last had.
		if(visible && !SpiG.getPause() && ! terminated)
			super.update();
	}
	
	public boolean pressed(String Button)
	{
		// Unknown names return false instead of failing.
		if(_map.containsKey(Button))
			return _map.get(Button).status == SpiButton.STATUS_REMOVED;
		return false;
	}
	
	public boolean justTouching(String Button)
	{
		if(_map.containsKey(Button))
			return _map.get(Button).status == SpiButton.STATUS_TOUCHING;
		return false;
	}
	
	public boolean justRemoved(String Button)
	{
		if(_map.containsKey(Button))
			return _map.get(Button).status == SpiButton.STATUS_REMOVED;
		return false;
	}
	
	/**
	 * Reusing a name replaces the map entry, but the earlier button stays in the group.
	 */
	protected void addButton(String ButtonName, SpiButton Button) {
		_map.put(ButtonName, Button);
	}
	
	public void show() {
		visible = true;
		// Buttons are reactivated as well as the group being made visible.
		for(SpiButton button : _map.values())
		{
			button.active = true;	
		}
	}
	
	public void hide() {
		visible = false;
		for(SpiButton button : _map.values())
		{
			button.active = false;	
		}
	}
	
	public void terminate() {
		// The flag stops update, and clearing the map makes every query return false afterwards.
		terminated = true;
		for(SpiButton button : _map.values())
		{
			button.destroy();	
		}
		_map.clear();
	}
	
	public boolean isTerminated() {
		return terminated;
	}
}
