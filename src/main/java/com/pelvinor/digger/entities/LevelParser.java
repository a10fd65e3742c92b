/*
 * Reads a raw resource into a 15x10 grid indexed [x][y], storing each byte as a cell value to
 * compare against these constants. CR and LF are skipped, and it returns null if the file ends
 * before 150 cells.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.spiller.SpiResource;

import java.io.IOException;
import java.io.InputStream;

public class LevelParser {
	public static final int NONE = 32;
	public static final int BAG = 66;
	public static final int EMERALD = 67;
	public static final int SPACE = 83;
	public static final int HORIZONTAL = 72;
	public static final int VERTICAL = 86;
	
	public static int[][] parseLevel(int id) {
		int[][] level = new int[15][10];
		InputStream file = SpiResource.context.getResources().openRawResource(id);
		int x=0,y=0,b;
		try{
			for (y=0;y < 10;y++) {
				for (x=0;x < 15;x++) {
					b = file.read();
					if (b==-1) {
						return null;
					}
					// line breaks do not count as map cells
					if (b==13||b==10) {
						// With the loop's x++, this re-reads into the same column.
						x--;
					} else {
						level[x][y] = b;
					}
				}
			}
		} catch(IOException ie) {
			
		} finally {
			try {
				file.close();
			} catch(IOException ie) {
			}
		}
		return level;
		
	}
}
