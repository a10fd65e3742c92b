package com.pelvinor.spiller.plugin;

import android.util.FloatMath;

import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.SpiRect;
import com.pelvinor.spiller.geom.Rectangle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Static helpers for hit tests, approximate trigonometry, random numbers, angle clamping and
 * in-place 2D vector arithmetic on SpiPoint.
 */
public class SpiMath
{
	/**
	 * Maximum value returned by rand() and randFloat() when no range is passed.
	 */
	public static int getrandmax = Integer.MAX_VALUE;
	/**
	 * Counter behind miniRand; it cycles through 0..65535 and then resets.
	 */
	private static int miniRandState = 0;
	/**
	 * Filled by sinCosGenerator; each call replaces both lists, so earlier references from
	 * getSinTable or getCosTable keep the old values.
	 */
	private static ArrayList<Float> cosTable = new ArrayList<Float>();
	private static ArrayList<Float> sinTable = new ArrayList<Float>();
	private static final float DEGTORAD = (float) (Math.PI / 180.0);
	private static final float RADTODEG = (float) (180.0 / Math.PI);
	/**
	 * One quarter of pi, the base slope of the atan2 approximation.
	 */
	private static float coefficient1 = (float) (Math.PI / 4.0);
	
	public static boolean pointInCoordinates(int pointX, int pointY, int rectX, int rectY, int rectWidth, int rectHeight)
	{
		// Edges are inclusive: a point exactly at rectX + rectWidth or rectY + rectHeight counts
		// as inside.
		return pointX >= rectX && pointX <= rectX + rectWidth && pointY >= rectY && pointY <= rectY + rectHeight;
	}
	
	public static boolean pointInSpiRect(float pointX, float pointY, SpiRect rect)
	{
		return pointX >= rect.x && pointX <= rect.x + rect.width && pointY >= rect.y && pointY <= rect.y + rect.height;
	}
	
	public static boolean touchInSpiRect(boolean useWorldCoords, SpiRect rect)
	{
		// A null rect always counts as hit. Both branches of useWorldCoords test the same touch
		// coordinates.
		return (rect == null) ? true : (useWorldCoords) ? pointInSpiRect(SpiG.touch.x,SpiG.touch.y, rect) :
			pointInSpiRect(SpiG.touch.x,SpiG.touch.y, rect);
	}

	public static boolean pointInRectangle(int pointX, int pointY, Rectangle rect)
	{
		// Tests against the rectangle's right and bottom fields, with inclusive edges.
		return pointX >= rect.getX() && pointX <= rect.right && pointY >= rect.getY() && pointY <= rect.bottom;
	} 
	
	/**
	 * Returns an approximation in radians, not the exact value from Math.atan2. For (1, 1), r is 0
	 * and the result is pi/4. For (0, 1), r is -1 and the result is pi/2.
	 */
	public static float atan2(float y, float x)
	{
		final float coefficient2 = 3 * coefficient1;
		
		float angle;
		float absY = y;
		
		if(absY < 0)
		{
			absY = -absY; 
		}
		
		if(x >= 0)
		{
			// With x and y both 0 this divides 0 by 0 and returns NaN.
			float r = (x - absY) / (x + absY);
			angle = coefficient1 - coefficient1 * r;
		} else	{
			float r = (x + absY) / (absY - x);
			angle = coefficient2 - coefficient1 * r;
		}
		
		// The angle is computed from the absolute value of y and mirrored afterwards, so the sign
		// of the result follows the sign of y.
		return y < 0 ? -angle: angle;
	}
	
	/**
	 * Generates arrays with sin y cos values.
	 * 
	 * @param splits Number of regions to split the circle into
	 * @param sinValue The initial value of the "sine"
	 * @param cosValue The initial value of the "cosine"
	 * @param r The frequency
	 */
	public static ArrayList<Float> sinCosGenerator(int splits, float sinValue, float cosValue, float r)
	{
		// The step is r * pi / splits radians. With the default r = 1, the loop covers half a
		// turn.
		float a = (float) (r * Math.PI / splits);
		
		cosTable = new ArrayList<Float>();
		sinTable = new ArrayList<Float>();

		for (int c = 0; c < splits; c++)
		{
			// The new cosine is used right away to update the sine. This order keeps the
			// recurrence stable; swapping the two lines changes every value.
			cosValue -= sinValue * a;
			sinValue += cosValue * a;
			cosTable.add(c, cosValue);
			sinTable.add(c, sinValue);
		}
		
		// Only the sine list is returned; read the cosine list through getCosTable.
		return sinTable;
	}
	
	/**
	 * Generates arrays with sin y cos values.
	 * 
	 * @param splits Number of regions to split the circle into
	 * @param sinValue The initial value of the "sine"
	 * @param cosValue The initial value of the "cosine"
	 */
	public static ArrayList<Float> sinCosGenerator(int splits, float sinValue, float cosValue)
	{
		return sinCosGenerator(splits, sinValue, cosValue, 1);
	}
	
	/**
	 * Generates arrays with sin y cos values.
	 * 
	 * @param splits Number of regions to split the circle into
	 * @param sinValue The initial value of the "sine"
	 */
	public static ArrayList<Float> sinCosGenerator(int splits, float sinValue)
	{
		return sinCosGenerator(splits, sinValue, 1, 1);
	}
	
	/**
	 * Generates arrays with sin y cos values.
	 * 
	 * @param splits Number of regions to split the circle into
	 */
	public static ArrayList<Float> sinCosGenerator(int splits)
	{
		return sinCosGenerator(splits, 1, 1, 1);
	}
	
	/**
	 * Gets the sin table value
	 * @return a sin table
	 */
	public static ArrayList<Float> getSinTable()
	{
		return sinTable;
	}

	/**
	 * Gets the cos table value
	 * @return a cos table
	 */
	public static ArrayList<Float> getCosTable()
	{
		return cosTable;
	}
	
	/**
	 * Square root using Babylonian method
	 * @param n value to extract the root of
	 * @return the approximated square root
	 */
	public static float sqrt(float n)
	{
		float result = 0;

		float mp = 0.002f;

		// The starting guess is n / 4.
		float a = n * 0.25f;

		if (n != 0)
		{
			float diff;
			do
			{
				float r = n / a;
				a = (a + r) * 0.5f;
				diff = a - r;
				if (diff < 0)
				{
					diff = -diff;
				}
			}
			while (diff > mp);
			result = a;
		}

		return result;
	}

	/**
	 * Implementation of fast integer pseudo random generator.
	 * @return the next pseudo random integer
	 */
	public static int miniRand()
	{
		int result;

		// Linear congruential step modulo the prime 65537. With the state at 0, the result is 74.
		// The state is shared, static and not synchronized.
		result = (miniRandState + 1) * 75 % 65537 - 1;
		miniRandState++;
		if (miniRandState == 65536)
			miniRandState = 0;

		return result;
	}
	
	/**
	 * Generates a random number.  NOTE: You can assign the maximum value this method returns,
	 * by setting the getrandmax static variable (default value is 2147483647)
	 * @param	Min		The lower bound for the random number (if no max value is passed, this will be the max and the min will be 0).
	 * @param	Max		(Optional) The maximum allowable random number.
	 * @param	Exclude	(Optional) An ArrayList of numbers that will be excluded if the appear randomly (ex.: "4,5,6")
	 * @return	A <code>int</code> that is clamped between Min and Max if they were passed, and 0 to getrandmax if they were not.
	 * Does not currently work with negative numbers.
	 */
	public static int rand(float min, float max, ArrayList<Integer> exclude)
	{
		// The pair (-1, -1) is a sentinel for the range 0..getrandmax, so -1..-1 cannot be
		// requested literally.
		if ((min == -1) && (max == -1))
		{
			min = 0;
			max = getrandmax;
		}
		
		int random;

		if (min == max)
		{
			random = (int) min;
		}
		else if (exclude != null)
		{
			// Sorts the caller's list in place. If exclude covers every value in the range, the
			// loop below never ends.
			Collections.sort(exclude);
			do
			{
				if (min < max)
					random = (int) (min + Math.floor(Math.random() * (max + 1 - min)));
				else
					random = (int) (max + Math.floor(Math.random() * ((min + 1) - max)));
			}
			while (exclude.indexOf(random) >= 0);
			return random;
		}
		else
		{

			if (min < max)
				random = (int) (min + Math.floor(Math.random() * (max + 1 - min)));
			else
				random = (int) (max + Math.floor(Math.random() * ((min + 1) - max)));
		}

		return random;
	}
	
	/**
	 * Generates a random number.  NOTE: You can assign the maximum value this method returns,
	 * by setting the getrandmax static variable (default value is 2147483647)
	 * @param	Min		The lower bound for the random number (if no max value is passed, this will be the max and the min will be 0).
	 * @param	Max		(Optional) The maximum allowable random number.
	 * @return	A <code>int</code> that is clamped between Min and Max if they were passed, and 0 to getrandmax if they were not.
	 * Does not currently work with negative numbers.
	 */
	public static int rand(float min, float max)
	{
		return rand(min, max, null);
	}
	
	/**
	 * Generates a random number.  NOTE: You can assign the maximum value this method returns,
	 * by setting the getrandmax static variable (default value is 2147483647)
	 * @return	A <code>int</code> that is clamped between 0 and getrandmax.
	 */
	public static int rand()
	{
		return rand(-1, -1);
	}
	
	/**
	 * Generate a random float number between (min, max) range
	 * @param min float, Minimum range value
	 * @param max float, Max range value
	 * @return float value between min-max
	 */
	public static float randFloat(float min, float max)
	{
		if ((min == -1) && (max == -1))
		{
			min = 0;
			max = getrandmax;
		}
		
		if(min != max)
		{
			if (min < max)
			{
				min = (float) (min + Math.random() * (max - min));
			}
			else
			{
				min = (float) (max + Math.random() * (min - max));
			}	
		}
		
		return min;
	}
	
	/**
	 * Generate a random float number from 0 to getrandmax
	 * @return float value between 0 and getrandmax
	 */
	public static float randFloat()
	{
		return randFloat(-1,-1);
	}
	
	/**
	 * Returns true based on the chance percentage (range 1-100).
	 * @param	percent		The percent chance that this will return true.
	 * @return	True or false.
	 */
	public static boolean chanceRoll(int percent)
	{
		boolean result = false;
		if (percent > 0)
		{
			if (percent >= 100)
				result = true;
			else
			{
				// Math.random() * 100 falls in [0, 100), so the chance is exactly percent/100.
				// Values of 0 or less never return true, and 100 or more always do.
				result = (Math.random() * 100 >= percent) ? false : true;
			}
		}
		return result;
	}
	
	/**
	 * Returns true based on the chance percentage (range 1-100).
	 * @return	True or false (50% chance).
	 */
	public static boolean chanceRoll()
	{
		return chanceRoll(50);
	}
	
	/**
	 * Adds value to amount and returns it. If it's going to exceed the max return max instead.
	 * 
	 * @param	value		The value to add amount to. Must be an int.
	 * @param	amount		The amount to add to value. Must be an int. Doesn't have to be positive.
	 * @param	max			The maximum value that value is allowed to be.
	 * @return	The new value of value.
	 */
	public static int maxAdd(int value, int amount, int max)
	{
		value += amount;
		// Only the upper bound is enforced; the sum itself may overflow int before the comparison.
		return (value > max) ? max : value;
	}
	
	/**
	 * Adds the absolute amount to the absolute value and wraps the sum around at max.
	 * Can be used for "wrapping" numeric input, like an index.
	 * 
	 * @param	value		The value to add amount to. Must be an int.
	 * @param	amount		The amount to add to value.
	 * @param	max			The maximum possible value of value.
	 * @return	The wrapped value.
	 */
	public static int wrapValue(int value, int amount, int max)
	{
		// Signs are discarded, so the result is always 0..|max|-1. For 8, 3, 10 the result is 1. A
		// max of 0 throws ArithmeticException.
		value = (Math.abs(value) + Math.abs(amount)) % Math.abs(max);

		return value;
	}

	/**
	 * Returns the passed in vector's length.
	 * 
	 * @param	dx		Difference on x-axis.
	 * @param	dy		Difference on y-axis.
	 * @return	The length of the vector.
	 */
	public static float vectorLength(float dx, float dy)
	{
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The dot product is a scalar obtained from two vectors (A.B). The result can
	 * be positive ( if the <90 ), zero (if the vectors are perpendicular), 
	 * or negative (if the > 90)
	 * @param ax x axis point A
	 * @param ay y axis point A
	 * @param bx x axis point B
	 * @param by y axis point B
	 * @return dot product of A and B
	 */
	public static float dotProduct(float ax, float ay, float bx, float by)
	{
		return (ax*bx) + (ay*by);
	}
	
	/**
	 * Randomly returns either positive or negative one.
	 * 
	 * @return	Either 1 or -1.
	 */
	public static float randomSign()
	{
		// An exact 0.5 yields -1.
		return (Math.random() > 0.5) ? 1 : -1;
	}
	
	/**
	 * Checks if a a number is odd.
	 * @param n the number to evaluate
	 * @return <code>true</code> or <code>false</code>.
	 */
	public static boolean isOdd(int n)
	{
		// Masking the low bit works for negatives too: -3 & 1 is 1.
		return ((n)&1)>0;
	}

	/**
	 * Checks if a a number is even.
	 * @param n the number to evaluate
	 * @return <code>true</code> or <code>false</code>.
	 */
	public static boolean isEven(int n)
	{
		return ((n)&1)<=0;
	}
	
	/**
	 * Checks a given angle; above 180 it returns -180 and below -180 it returns 180.
	 * @param angle The angle, in degrees
	 * @return A valid angle in the range -180 to 180
	 */
	public static int wrapAngle(float angle){
		
		int result = (int) angle;
		float precast = angle;
		if (precast > 180)
		{
			result = -180;
		}
		else if (precast < -180)
		{
			result = 180;
		}
		
		return result;
	}
	
	/**
	 * Check the given angle to make sure it falls between min and max, and if it does not 
	 * brings it back in to the allowed range.
	 * @param angle The angle you wish to check 
	 * @param min The minimum angle, in degrees
	 * @param max The maximum angle, in degrees
	 * @return A value within the range of Min to Max, inclusive
	 */
	public static int angleLimit(int angle, int min, int max)
	{
		int result = angle;
		if (angle > max)
		{
			result = max;
		}
		else if (angle < min)
		{
			result = min;
		}
		
		return result;
	}
	
	/**
	 * Converts an angle from radians to degrees.
	 *  
	 * @param	radians The angle to convert, in radians.
	 * @return The corresponding value in degrees.
	 */
	public static float asDegrees(float radians)
	{
		return RADTODEG * radians;
	}
	
	/**
	 * Converts an angle from degrees to radians.
	 *  
	 * @param	degrees The angle to convert, in degrees.
	 * @return The corresponding value in radians.
	 */
	public static float asRadians(float degrees)
	{
		return DEGTORAD * degrees;
	}
	
	/**
	 * Adds the contents vector2 to vector1 and put the final vector in vector1.
	 * @param vector1 The SpiPoint vector that we want to add vector2 to
	 * @param vector2 The SpiPoint vector that we want to add vector1 to
	 */
	public static void add(SpiPoint vector1, SpiPoint vector2)
	{
		vector1.x += vector2.x;
		vector1.y += vector2.y;
	}
	
	/**
	 * Subtracts the contents vector2 to vector1 and put the final vector in vector1.
	 * @param vector1 The SpiPoint vector that we want to subtract vector2 from
	 * @param vector2 The SpiPoint vector that we want to subtract vector1 from
	 */
	public static void subtract(SpiPoint vector1, SpiPoint vector2)
	{
		vector1.x -= vector2.x;
		vector1.y -= vector2.y;
	}
	
	/**
	 * Multiplies the contents vector by a number (scalar) and put the final vector in vector.
	 * @param vector The SpiPoint vector that we want to multiply
	 * @param n A float number to multiple the vector
	 */
	public static void multiply(SpiPoint vector, float n)
	{
		vector.x *= n;
		vector.y *= n;
	}

	/**
	 * Multiplies the contents vector1 with the contents vector2.
	 * @param vector1 The SpiPoint vector that we want to multiply with vector2
	 * @param vector2 The SpiPoint vector that we want to multiply with vector1
	 */
	public static void multiply(SpiPoint vector1, SpiPoint vector2)
	{
		vector1.x *= vector2.x;
		vector1.y *= vector2.y;
	}

	/**
	 * Divides the contents of the vector by a number.
	 * @param vector The SpiPoint vector that we want to divide
	 * @param n A float number to divide the vector
	 */
	public static void divide(SpiPoint vector, float n)
	{
		// Dividing by 0 yields infinite or NaN components.
		vector.x /= n;
		vector.y /= n;
	}

	/**
	 * A unit vector is a vector with a magnitude of one.
	 * So, to convert the given vector into a unit vector we must first calculate its magnitude, 
	 * then divide the two elements of the given vector by its magnitude.
	 * @param vector The vector you want to convert into a unit (normal) vector.
	 */
	public static void normalize(SpiPoint vector)
	{
		float vx = vector.x;
		float vy = vector.y;
		float len = FloatMath.sqrt(vx * vx + vy * vy);
		// A zero-length vector is left unchanged rather than divided by zero.
		if (len > 0)
		{
			vector.x /= len;
			vector.y /= len;
		}
	}

	/**
	 * Truncates a vector so that its length does not exceed the max value,
	 * keeping its direction.
	 * @param vector The 2d vector you want to truncate 
	 * @param max Maximum value
	 */
	public static void truncate(SpiPoint vector, float max)
	{
		float vx = vector.x;
		float vy = vector.y;
		float cl = FloatMath.sqrt(vx * vx + vy * vy);
		// Only shortens the vector; a max larger than the current length keeps the length. A
		// negative max flips the direction.
		float nl = Math.min(max, cl);
		
		float a = (float) Math.atan2(vy, vx);
		vector.x = FloatMath.cos(a) * nl;
		vector.y = FloatMath.sin(a) * nl;        
	}

	/**
	 * To find the opposite of a vector...
	 * @param vector The SpiPoint vector that we want to reverse
	 */
	public static void reverse(SpiPoint vector)
	{
		vector.x = -vector.x;
		vector.y = -vector.y;
	}
}
