/*
 * Builds a cross-shaped touch pad of four SpiRectangleButtons, scaled by the ratio between the
 * game size and the GL surface size. Each button gets its sprite, that scale, and three rectangles
 * added through addRectangle around its position. The buttons are added to the group and
 * registered by name in _map for status queries. update runs only while the pad is visible,
 * unpaused and not terminated, and destroy nulls the map, so queries must not follow it.
 */
package com.pelvinor.spiller.system.input;

import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.SpiResource;
import com.pelvinor.spiller.plugin.SpiRectangleButton;

import java.util.Hashtable;

/**
 * Controller Map
 * **/
public class SpiGamePad extends SpiGroup {

	public float x;
	public float y;
	private boolean terminated;
	
	/**
	 * Button Map
	 * **/
	private Hashtable<String, SpiRectangleButton> _map;
	private SpiGroup _buttons;
	
	public SpiGamePad(float X, float Y) {
		super();
		float resWidth = SpiG.glGraphics.getWidth();
		float resHeight = SpiG.glGraphics.getHeight();
		// Game-to-surface ratio; a game 480 wide on a surface 960 wide gives 0.5.
		float difWidth = SpiG.width/resWidth;
		float difHeight = SpiG.height/resHeight;
		x = X; 
		y = Y;
		
		// Shifts the origin by half the gap between 128 and 128 scaled by the ratio; for 0.5, x =
		// X - 32, and for 2, x = X + 64.
		if(difWidth < 0) x = X+(128-128*difWidth)/2;
		else x = X-(128-128*difWidth)/2;
		
		// The same shift runs in the opposite direction for y; a ratio of 0.5 gives y = Y + 32.
		if(difHeight < 0) y = Y-(128-128*difHeight)/2;
		else y = Y+(128-128*difHeight)/2;
		// Destroyed
		terminated = false;
		
		_map = new Hashtable<String, SpiRectangleButton>();
		_buttons = new SpiGroup();
		
		// UP
		SpiRectangleButton upLevel = new SpiRectangleButton(3);
		upLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 38, 35, 274, 204);
		upLevel.setSolid(false);
		upLevel.setAlpha(0.75f);
		upLevel.immovable = true;
		// Horizontal gap between UP's left edge and the end of a scaled sprite width; if that
		// width is 38 at ratio 0.5, the gap is 35 - 19 = 16.
		float diffUpLeft = (x + 35) - (x + upLevel.width*difWidth);
		upLevel.addRectangle(x + upLevel.width * difWidth + 4, y + 60 - 4, 
							2*diffUpLeft + upLevel.width * difWidth - 4, 
							60 + upLevel.height * difHeight + 5);
		upLevel.addRectangle(x + 35 - upLevel.width * difWidth + 4, y + 60 - 4, 
							upLevel.width * difWidth * 3, 
							60 - upLevel.height * difHeight/2);
		upLevel.addRectangle(x + 35 + 4, y - 4, 
							upLevel.width*difWidth, 
							upLevel.height*difHeight);
		// The scale is applied after the rectangles, which already multiply widths and heights by
		// the ratios themselves.
		upLevel.scale = new SpiPoint(difWidth,difHeight);
		// UP sits 35 right of the origin. LEFT sits at the origin, RIGHT 69 to the right, both 35
		// lower, and DOWN 70 lower, forming the cross.
		upLevel.x = x + 35;
		upLevel.y = y;
		add(upLevel);
		addButton("UP", upLevel);
		
		// LEFT
		SpiRectangleButton leftLevel = new SpiRectangleButton(3);
		leftLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 38, 35, 236, 238);
		leftLevel.setSolid(false);
		leftLevel.setAlpha(0.75f);
		leftLevel.immovable = true;
		// Vertical counterpart of diffUpLeft, computed as 35 minus the scaled height; LEFT and
		// RIGHT use it to size their first rectangle.
		float diffLeftUp = (y - upLevel.height * difHeight) - (y - 35);
		leftLevel.addRectangle(x + diffUpLeft + 4 - leftLevel.width * difWidth , y - 35 + diffLeftUp - 4, 
							leftLevel.width * difWidth * 2, 
							2 * diffLeftUp + leftLevel.height*difHeight + 4);
		leftLevel.addRectangle(x - leftLevel.width*difWidth * 2, y -35 - 4 + leftLevel.height*difHeight, 
							leftLevel.width*difWidth*2,
							leftLevel.height * difHeight * 3);
		leftLevel.addRectangle(x + 4, y -35 - 4, 
							leftLevel.width*difWidth, 
							leftLevel.height*difHeight);
		leftLevel.scale = new SpiPoint(difWidth,difHeight);
		leftLevel.x = x;
		leftLevel.y = y - 35;
		add(leftLevel);
		addButton("LEFT", leftLevel);
		
		// RIGHT
		SpiRectangleButton rightLevel = new SpiRectangleButton(3);
		rightLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 38, 35, 313, 238);
		rightLevel.setSolid(false);
		rightLevel.setAlpha(0.75f);
		rightLevel.immovable = true;
		// RIGHT mirrors LEFT's rectangles about the cross's right column at x + 69.
		rightLevel.addRectangle(x + 35 + 34 + 4 - diffUpLeft , y - 35 + diffLeftUp - 4, 
				rightLevel.width * difWidth * 2, 
				2 * diffLeftUp + rightLevel.height*difHeight + 4);
		rightLevel.addRectangle(x + 35 + 34 + rightLevel.width * difWidth, y -35 - 4 + rightLevel.height*difHeight, 
				rightLevel.width * difWidth * 2, 
				rightLevel.height * difHeight * 3);
		rightLevel.addRectangle(x + 35 + 34 + 4, y -35 - 4, 
				rightLevel.width*difWidth, 
				rightLevel.height*difHeight);
		rightLevel.scale = new SpiPoint(difWidth,difHeight);
		rightLevel.x = x + 35 + 34;
		rightLevel.y = y - 35;
		add(rightLevel);
		addButton("RIGHT", rightLevel);
		
		// DOWN
		SpiRectangleButton downLevel = new SpiRectangleButton(3);
		downLevel.loadTexture(SpiResource.getDrawableResource("spiller"), 38, 35, 274, 273);
		downLevel.setSolid(false);
		downLevel.setAlpha(0.75f);
		downLevel.immovable = true;
		// DOWN's rectangles mirror UP's, placed below y - 70.
		downLevel.addRectangle(x + downLevel.width * difWidth + 4, y - 70 - 4, 
						2 * diffUpLeft + upLevel.width * difWidth, 
						60 + upLevel.height * difHeight + 5);
		downLevel.addRectangle(x + 35 - downLevel.width * difWidth + 4, y  - 70 - 4 - (60 - downLevel.height * difHeight / 2), 
						downLevel.width * difWidth * 3, 
						60 - downLevel.height * difHeight/2);
		downLevel.addRectangle(x + 35 + 4, y - 70 - 4, 
						downLevel.width * difWidth, 
						downLevel.height * difHeight);
		downLevel.scale = new SpiPoint(difWidth,difHeight);
		downLevel.x = x + 35;
		downLevel.y = y - 70;
		add(downLevel);
		addButton("DOWN", downLevel);
	}

	@Override
	public void destroy() {
		super.destroy();
		// After destroy, _map and _buttons are null, so any later pressed, justTouching,
		// justRemoved, addButton or terminate call would throw.
		_map.clear(); _map = null;
		_buttons.clear(); _buttons = null;

	}
	
	@Override
	public void update()
	{
		if(visible && !SpiG.getPause() && ! terminated)
			super.update();
	}
	
	public boolean pressed(String Button)
	{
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
	
	protected void addButton(String ButtonName, SpiRectangleButton Button) {
		_map.put(ButtonName, Button);
	}
	
	/**
	 * Only visibility changes; button states and hit areas are left untouched.
	 */
	public void show() {
		visible = true;
		
	}
	
	public void hide() {
		visible = false;
		
	}
	
	public void terminate() {
		terminated = true;
		// Queries return false after the map is cleared, while the buttons remain group members.
		_map.clear();
		_buttons.clear();
	}
	
	public boolean isTerminated() {
		return terminated;
	}

	public void setAlpha(float alpha) {
		// Every member must be a SpiGLSprite, or the cast throws ClassCastException.
		for(int i = 0; i < members.size(); i++)
			((SpiGLSprite) members.get(i)).setAlpha(alpha);
	}
	
}
