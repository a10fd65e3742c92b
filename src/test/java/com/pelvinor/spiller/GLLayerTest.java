/*
 * Runs the engine host under Robolectric, once with a GL driver that accepts every call and counts
 * each call by name, to check the atlas textures and the calls one frame makes, and once to check
 * that typed text reaches a text input listener.
 */
package com.pelvinor.spiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvinor.digger.Host;
import com.pelvinor.digger.R;
import com.pelvinor.spiller.event.ASpiTextInput;
import com.pelvinor.spiller.gl.SpiGLTexture;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import glstub.StubGL10;

/**
 * GL layer: a frame drawn with the loaded atlases, and soft keyboard text.
 */
@RunWith(RobolectricTestRunner.class)
public class GLLayerTest {

	@Test
	public void frameDrawsWithAtlasTextures() {
		final GL10 stub = StubGL10.create();
		final Map<String, Integer> calls = new HashMap<String, Integer>();
		// The proxy implements GL11, which extends GL10, so casts to either type work; each call
		// is tallied by method name and then passed on to the stub.
		GL10 gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					calls.merge(method.getName(), 1, Integer::sum);
					return method.invoke(stub, args);
				});
		Host.start(gl);
		Host.frames(3);
		for (int atlas : new int[] { R.drawable.atlas1, R.drawable.atlas2 }) {
			// Atlas textures are cached under their resource id as a string.
			SpiGLTexture texture = SpiG._cacheTexture.get("" + atlas);
			assertEquals(512, texture.width);
			assertEquals(512, texture.height);
		}
		// Counts from loading and earlier frames are dropped so that only the next frame is
		// measured.
		calls.clear();
		Host.frames(0);
		int begins = calls.getOrDefault("glEnableClientState", 0);
		// Each camera sets one scissor and enables client state at least three times, and each
		// enable is matched by a disable.
		assertEquals(SpiG.cameras.size(), (int) calls.getOrDefault("glScissor", 0));
		assertTrue(begins >= 3 * SpiG.cameras.size());
		assertEquals(begins, (int) calls.getOrDefault("glDisableClientState", 0));
		assertTrue(calls.getOrDefault("glBindTexture", 0) > 0);
		assertTrue(calls.getOrDefault("glDrawElements", 0) > 0);
	}

	@Test
	public void committedTextReachesListener() {
		Host.start();
		final StringBuilder text = new StringBuilder();
		SpiG.setTextInputListener(new ASpiTextInput() {
			@Override
			public void onCommitText(CharSequence committed) {
				text.append(committed);
			}
		});
		Host.frames(0);
		Host.type("NICK");
		assertEquals("NICK", text.toString());
	}
}
