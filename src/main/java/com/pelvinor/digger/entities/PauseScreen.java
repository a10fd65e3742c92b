/*
 * Pause overlay that shows Paused! in orange bitmap text, centred over a black box. It shows the
 * bottom ad on pausing and hides it on resuming.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;
import com.pelvinor.spiller.plugin.SpiPause;

public class PauseScreen extends SpiPause
{
	private SpiBitmapFont _paused;
	
	public PauseScreen()
	{
		super();
		
		this._paused = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		this._paused.setText("Paused!");
		this._paused.x = (SpiG.width - this._paused.width) / 2f;
		// Adding the text height centres the text vertically, since y is its top edge and the axis
		// grows upward.
		this._paused.y = (SpiG.height + this._paused.height) / 2f;
		this._paused.color = new SpiColor(0.65f, 0.33f, 0, 1f);
		
		// The backing box extends 10 beyond the text on every side.
		this._sprite = new SpiGLSprite(this._paused.x - 10, this._paused.y + 10);
		this._sprite.makeGraphic((int)this._paused.width + 20, (int)this._paused.height + 20, SpiG.BLACK);
		this._sprite.setAlpha(1f);
		this._sprite.setSolid(false);
		
		addMenu(this._paused);
	}
	
	@Override
	public void pausein()
	{
		super.pausein();
		SpiG.showAd("BOTTOM");
	}
	
	@Override
	public void pauseout()
	{
		super.pauseout();
		SpiG.hideAd("BOTTOM");
	}
}
