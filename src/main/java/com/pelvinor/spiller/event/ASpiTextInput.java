/*
 * Base class whose onCommitText hook ignores the committed text until overridden.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiTextInput {
	public void onCommitText(CharSequence text){}
}
