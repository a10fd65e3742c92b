/*
 * Plain data holder that groups a list of scrolled zones with a source sprite and two scrolling
 * flags.
 */
package com.pelvinor.spiller.data;

import com.pelvinor.spiller.SpiGLSprite;

import java.util.ArrayList;

public class SpiScrolled {
	public ArrayList<SpiScrolledZone> zones = new ArrayList<SpiScrolledZone>();
	public SpiGLSprite source;
	public boolean scrolling;
	public boolean onlyScrollOnscreen;

}
