package com.pelvinor.spiller;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.pelvinor.spiller.data.SpiBitmapData;
import com.pelvinor.spiller.event.ASpiAdmob;
import com.pelvinor.spiller.event.ASpiCamera;
import com.pelvinor.spiller.event.ASpiG;
import com.pelvinor.spiller.event.ASpiObject;
import com.pelvinor.spiller.event.ASpiTextInput;
import com.pelvinor.spiller.event.ASpiVolume;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.geom.SpiMatrix;
import com.pelvinor.spiller.gl.SpiGLFont;
import com.pelvinor.spiller.gl.SpiGLGraphics;
import com.pelvinor.spiller.gl.SpiGLSpriteBatcher;
import com.pelvinor.spiller.gl.SpiGLTexture;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;
import com.pelvinor.spiller.plugin.SpiDebugPathDisplay;
import com.pelvinor.spiller.plugin.SpiPause;
import com.pelvinor.spiller.plugin.SpiSplashScreen;
import com.pelvinor.spiller.plugin.SpiTimerManager;
import com.pelvinor.spiller.system.SpiQuadTree;
import com.pelvinor.spiller.system.SpiVolumeHandler;
import com.pelvinor.spiller.system.input.SpiAccelerometer;
import com.pelvinor.spiller.system.input.SpiAnalog;
import com.pelvinor.spiller.system.input.SpiDigitalPad;
import com.pelvinor.spiller.system.input.SpiGamePad;
import com.pelvinor.spiller.system.input.SpiKeyboard;
import com.pelvinor.spiller.system.input.SpiLight;
import com.pelvinor.spiller.system.input.SpiTouch;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.UUID;

/**
 * Manejador global de la librería Spiller.
 * Controla los eventos y datos globales del juego.
 *
 */
public class SpiG 
{
	// ----[COLORS]:
	public static final int BLACK = -16777216;
	public static final int BLUE = -16740119;
	public static final int GREEN = -16715227;
	public static final int PINK = -1040641;
	public static final int RED = -65518;
	public static final int WHITE = -1;

	// ----[DEVICE DATA]:
	public static String DEVICE_ID;
	public static String UID;
	public static String bluetoothName;
	public static UUID MY_UUID;
	public static String UUID_GEN = "3-4-5-1-1";
	
	// ----[INTERACTIVE OBJECTS]:
	public static SpiTouch touch;
	public static SpiTouch[] touches;
	public static SpiAccelerometer accelerometer;
	public static SpiKeyboard keys;
	public static SpiLight light;

	// ----[USER INTERFACE OBJECTS]:
	private static boolean _disablePause;
	public static boolean paused;
	public static int backState;
	public static final int NORMAL_BACK 	= 0;
	public static final int GAME_BACK   	= 1;
	public static final int MENU_BACK 		= 2;
	public static final int OFF_BACK 		= 3;
	
	// ----[RANDOM VALUES]:
	/**
	 * @type	float
	 */
	public static float globalSeed;

	// ----[DISPLAY OBJECTS]:
	public static int height;
	public static int level;
	public static ArrayList<Integer> levels;
	public static int score;
	public static ArrayList<Integer> scores;
	public static int width;
	public static float difWidth;
	public static float difHeight;
	public static SpiGLGraphics glGraphics;
	public static SpiGLSpriteBatcher batch;
	public static SpiGLFont font;
	public static String LIBRARY_NAME = "spiller";
	public static  int LIBRARY_MAJOR_VERSION = 1;
	public static  int LIBRARY_MINOR_VERSION = 1;

	// ----[LICENSE DATA]:
	public static final int FULL = 1;
	public static final int PARTIAL = 2;
	public static final int DENY = 3;
	public static byte[] SALT = null;
	public static String BASE64_PUBLIC_KEY = null;
	public static boolean checkLicense;
	public static int access;
	public static int accessError;
	public static int licenseRetries = 0;
	public static int maxLicenseRetries = 3;
	public static boolean licenseChecked = false;

	// ----[SAVE DATA]:
	public static int save;
	public static ArrayList<SpiSave> saves;

	// ----[ADMOB DATA]:
	public static boolean withAdmob;
	public static ASpiAdmob admobCallback;
	
	/**
	 * Activa la depuración visual.
	 * @type	boolean
	 */
	public static boolean visualDebug;
	public static boolean debug;

	// ----[TIME DATA]
	/**
	 * @type	float
	 */
	public static float elapsed;
	/**
	 * @type	float
	 */
	public static float maxElapsed;
	/**
	 * @type	float
	 */
	public static float minElapsed;
	/**
	 * @type	float
	 */
	public static float timeScale;

	// ----[CAMERA DATA]:
	public static SpiCamera camera;
	public static ArrayList<SpiCamera> cameras;

	// ----[WORLD DATA]:
	public static SpiRect worldBounds;
	public static int worldDivisions;

	// ----[PLUGIN DATA]:
	public static ArrayList<SpiBasic> plugins;

	// ----[GAME DATA]:
	public static boolean stateChange;
	public static Class<? extends SpiState> currentGameState;
	public static ArrayList<Class<? extends SpiState>> previousGameStates;

	// ----[INTERNAL TRACKING VARIABLES]:
	/**
	 * Escala de pantalla usada para convertir entre dip y píxeles.
	 * @type	float
	 */
	public static float _scale;
	/**
	 * Caché de mapas de bits.
	 * @type	Hashtable
	 */
	protected static Hashtable<String, SpiBitmapData> _cache;
	/**
	 * Caché de texturas.
	 * @type	Hashtable
	 */
	protected static Hashtable<String, SpiGLTexture>  _cacheTexture;
	/**
	 * Cabeza pricipal del manejador.
	 * @private
	 * @type	SpiGame
	 */
	protected static SpiGame _game;
	/**
	 * Capa de sonido se encuentran los titulos de sonidos.
	 * @type	SpiGroup
	 */
	public static SpiGroup sounds;
	/**
	 * Titulo de musica de fondo.
	 * @type	SpiMusic
	 */
	public static SpiMusic music;
	/**
	 * Controla los niveles de volumen de audio y musica.
	 * Global en cada estado del juego.
	 * @type	SpiVolumeHandler
	 */
	protected static SpiVolumeHandler volumeHandler;
	/**
	 * Callback que aplica los cambios de volumen a la música y a los sonidos.
	 * 
	 * @type	function
	 */
	public static ASpiVolume volumeCallback = new ASpiVolume() {
		@Override
		public void onChange(float volume, int type) {
			// Type 0 sets music and every sound, 1 only music, 2 only sounds, matching the codes
			// passed by setMute, setMusicVolume and setSoundVolume.
			switch(type) {
				case 0:
					if (music != null) {
						music.setVolume(volume);
					}
					// sounds must already exist; it is only created in init.
					for (int i = 0; i < sounds.members.size(); i++) {
						((SpiSound) sounds.members.get(i)).setVolume(volume);
					}
					break;
				case 1:
					if (music != null) {
						music.setVolume(volume);
					}
					break;
				case 2:
					for (int i = 0; i < sounds.members.size(); i++) {
						((SpiSound) sounds.members.get(i)).setVolume(volume);
					}
					break;
			}
		}
	};
	
	/**
	 * Manejador del sonido
	 */
	
	public static SoundPool soundPool;  

	protected static Handler mainHandler;

	/**
	 * Returns the version of spiller.
	 * 
	 * @return The version of spiller as a string.
	 */
	public static String getLibraryName() 
	{
		// Gives the name plus major and minor numbers, for example "spiller v1.1".
		return LIBRARY_NAME + " v" + LIBRARY_MAJOR_VERSION + "." + LIBRARY_MINOR_VERSION;
	}

	/**
	 * Este método se utiliza a la hora de debug en el codigo del proyecto, es como un system.out.println<br>
	 * La salida se imprime en el log
	 * 
	 * @param tag Etiqueta de la variable a mostrar
	 * @param data El objeto a mostrar, puede ser un número, texto, clase o cualquier tipo de datos
	 */
	public static void log(String tag, Object data)
	{
		String msg;
		if (data instanceof Boolean)
		{
			msg = "" + ((Boolean) data).booleanValue();
		} 
		else if (data instanceof Character)
		{
			msg = "" + ((Character) data).charValue();
		} 
		else if (data instanceof Byte)
		{
			msg = "" + ((Byte) data).byteValue();
		} 
		else if (data instanceof Short)
		{
			msg = "" + ((Short) data).shortValue();
		}
		else if (data instanceof Integer)
		{
			msg = "" + ((Integer) data).intValue();
		} 
		else if (data instanceof Long)
		{
			// Long values are printed through doubleValue, so they appear with a decimal part, for
			// example "5.0".
			msg = "" + ((Long) data).doubleValue();
		} 
		else if (data instanceof Float) 
		{
			msg = "" + ((Float) data).floatValue();
		} 
		else if (data instanceof Double)
		{
			msg = "" + ((Double) data).doubleValue();
		} 
		else 
		{
			msg = "" + data;
		}
		// The thread name is put before the tag so output from the game and UI threads can be told
		// apart.
		Log.w(Thread.currentThread().getName() + " " + tag, msg);
	}

	/**
	 * Este método se utiliza a la hora de debug en el codigo del proyecto, es como un system.out.println<br>
	 * La salida se imprime en el log
	 * 
	 * @param data Objeto a mostrar, puede ser un número, texto, clase o cualquier tipo de datos
	 */
	public static void log(Object data) 
	{
		log("spiller", data);
	}

	/**
	 * Obtiene el booleano que indica si se ha pausado el juego
	 * 
	 * @return boolean True si el juego ha sido pausado 
	 */
	public static boolean getPause()
	{
		return paused;
	}

	/**
	 * Método que establece el estado de pausado del juego
	 * @param pause boolean indica el estado a cambiar
	 */
	public static void setPause(boolean pause)
	{
		// With pause disabled only the audio follows the flag; the game keeps running and no pause
		// screen is shown.
		if (_disablePause)
		{
			boolean op = paused;
			paused = pause;
			// Work is done only on a real change, so repeated calls with the same value do not
			// pause or resume audio twice.
			if (paused != op)
			{
				if (paused)
				{
					pauseAudio();
				}
				else
				{
					resumeAudio();
				}
			}
		}
		else
		{
			boolean op = paused;
			paused = pause;
			if (paused != op)
			{
				if (paused)
				{
					// Pausing stops the game before the audio and only then shows the pause
					// screen; resuming mirrors this order.
					_game.pauseGame();
					pauseAudio();
					_game.pause.pausein();
					// While paused the back key is handled as in game; after resuming it is
					// handled as in a menu.
					backState = SpiG.GAME_BACK;
				}
				else
				{
					_game.unpauseGame();
					resumeAudio();
					_game.pause.pauseout();
					backState = SpiG.MENU_BACK;
				}
			}
		}
	}

	/**
	 * Si se deshabilita la pausa, setPause() solo pausa y reanuda el audio,
	 * sin pausar el juego ni mostrar la pantalla de pausa.
	 * 
	 * @param Pause Establecer como true para deshabilitar la pausa del juego
	 */
	public static void setDisablePause(boolean Pause) 
	{
		_disablePause = Pause;
	}

	/**
	 * Devuelve un valor aleatorio usando SpiU.random().
	 * 
	 * @return Un float aleatorio
	 */
	public static float random() 
	{
		return SpiU.random();
	}

	/**
	 * Obtiene un elemento al azar de la lista.
	 * 
	 * @param Objects La lista de la que elegir.
	 * @param StartIndex Opcional, índice mínimo a elegir.
	 * @param Length Opcional, índice máximo a elegir; con 0 se usa el tamaño de la lista.
	 * 				 
	 * @return Un objeto aleatorio, o NULL si la lista es nula.
	 */
	static public Object getRandom(ArrayList<Object> Objects, int StartIndex, int Length) 
	{
		Object o = null;
		if (Objects != null) 
		{
			int l = Length;
			if (l == 0) 
			{
				l = Objects.size();
			}
			int si = StartIndex;
			int rnd;
			Random generator = new Random();
			while(true) 
			{
				rnd = generator.nextInt(Objects.size());
				if(rnd >= si && rnd <= l) 
				{
					break;
				}
			}
			o = Objects.get(rnd);
		}
		return o;
	}

	static public Object getRandom(ArrayList<Object> Objects, int StartIndex) 
	{
		return getRandom(Objects, StartIndex, 0);
	}

	static public Object getRandom(ArrayList<Object> Objects) 
	{
		return getRandom(Objects, 0, 0);
	}

	/**
	 * Reinicia el estado actual del juego
	 */
	public static void ref() 
	{
		// Switching to a new instance of the current state's class restarts it from its own setup.
		_game.switchState(_game._state.getClass());
	}

	/**
	 * Reinicia el estado de todas las entradas.
	 */
	public static void resetInput() 
	{
		keys.reset();
		touch.reset();
		light.reset();
		accelerometer.reset();
		if (touches != null)
		{
			for (int i = 0; i < touches.length; i++)
			{
				touches[i].reset();
			}
		}
	}

	/**
	 * Carga la música y cambia su volumen
	 * @param musicID	ID del recurso de la música
	 * @param volume Establece el nivel del volumen de la música
	 */
	public static void playMusic(int musicID, float volume) 
	{
		if (music == null)
		{
			music = new SpiMusic(musicID);
		}
		else
		{
			// Earlier music is released before the new track is loaded, so only one track is held.
			music.dispose();
			music = null;
			music = new SpiMusic(musicID);
		}
		// A muted handler starts new music at 0 but leaves musicVolume unchanged.
		if (volumeHandler.mute)
		{
			music.setVolume(0);
		}
		else
		{
			music.setVolume(volume);
		}
		// Marked to survive, so destroySounds(false) does not stop music between states.
		music.survive = true;
		music.play();
	}

	/**
	 * Carga música para que suene en el juego
	 * @param musicID	ID del recurso de la música
	 */
	public static void playMusic(int musicID) 
	{
		playMusic(musicID, volumeHandler.musicVolume);
	}

	/**
	 * Carga un sonido principal y cambia su volumen
	 * 
	 * @param soundID ID del recurso del sonido
	 * @param volume Establece el volumen actual del sonido
	 * @param loop No se usa.
	 * @param autoDestroy Indica si el sonido se eliminará automáticamente.
	 * 
	 * @return Devuelve el objeto de sonido
	 */
	public static SpiSound loadSound(int soundID, float volume, int loop, boolean autoDestroy) 
	{
		SpiSound sound = new SpiSound(soundID);
		// Muted sounds are created at 0; the requested volume is not stored in the sound.
		if (volumeHandler.mute)
		{
			sound.setVolume(0);
		}
		else
		{
			sound.setVolume(volume);
		}
		sound.setAutoDestroy(autoDestroy);
		// Every loaded sound joins the global group so volume, pause and destroy calls reach it.
		sounds.add(sound);
		return sound;
	}

	/**
	 * Carga el sonido principal sin indicar que se elimine
	 * 
	 * @param soundID ID del recurso del sonido
	 * @param volume Establece el volumen actual del sonido
	 * @param loop No se usa.
	 * 			
	 * @return Devuelve el objeto de sonido
	 */
	public static SpiSound loadSound(int soundID, float volume, int loop) 
	{
		return loadSound(soundID, volume, loop, false);
	}

	/**
	 * Carga un sonido desde su recurso especificando el volumen que quiere establecer al mismo.
	 * 
	 * @param soundID ID del recurso del sonido
	 * @param volume Establece el volumen actual del sonido
	 * 
	 * @return Devuelve el objeto de sonido
	 */
	public static SpiSound loadSound(int soundID, float volume) 
	{
		return loadSound(soundID, volume, 0, false);
	}

	/**
	 * Carga un sonido desde su recurso con el volumen de sonido actual.
	 * 
	 * @param soundID ID del recurso del sonido
	 * 
	 * @return Devuelve el objeto de sonido
	 */
	public static SpiSound loadSound(int soundID) 
	{
		return loadSound(soundID, volumeHandler.soundVolume, 0, false);
	}

	/**
	 * Crea un nuevo streaming de audio.
	 * 
	 * @param soundURL La dirección URL del archivo que va a reproducir.
	 * @param volume Determina el volumen de reproducción.
	 * @param looped ¿Quiere bucle de la secuencia?
	 * @param autoDestroy No se usa.
	 * 
	 * @return Un objeto especialmente formado para transmitir audio.
	 */
	public static SpiStreaming stream(String soundURL, float volume, boolean looped, boolean autoDestroy)
	{
		SpiStreaming streaming = new SpiStreaming(soundURL);
		streaming.setVolume(volume);
		streaming.setLooping(looped);
		return streaming;
	}

	public static SpiStreaming stream(String URL, float volume, boolean looped) 
	{
		return stream(URL, volume, looped, true);
	}

	public static SpiStreaming stream(String URL, float volume) 
	{
		return stream(URL, volume, false, true);
	}

	public static SpiStreaming stream(String URL) 
	{
		return stream(URL, 1, false, true);
	}

	/**
	 * Devuelve el nivel del volumen de la música 
	 * 
	 * @return El nivel actual de volumen
	 */
	public static float getMusicVolume() 
	{
		return volumeHandler.musicVolume;
	}

	/**
	 * Devuelve la cantidad del volumen del sonido
	 * 
	 * @return Float donde se encuentra el volumen
	 */
	public static float getSoundVolume() 
	{
		return volumeHandler.soundVolume;
	}

	/**
	 * Establece el nivel del volumen de la música
	 * 
	 * @param music El nivel de volumen de la música (min. 0, max. 1).
	 */
	public static void setMusicVolume(float music) 
	{
		if (music < 0)
		{
			music = 0;
		}
		else if (music > 1)
		{
			music = 1;
		}
		volumeHandler.musicVolume = music;
		if (volumeCallback != null)
		{
			// The stored level is kept even while muted, so unmuting can restore it; only the
			// applied volume is 0.
			volumeCallback.onChange((volumeHandler.mute) ? 0 : music, 1);
		}
	}

	/**
	 * Establece el nivel del volumen de los sonidos
	 * 
	 * @param sound El nivel del volumen del sonido, minimo 0 maximo 1
	 */
	public static void setSoundVolume(float sound) 
	{
		if (sound < 0)
		{
			sound = 0;
		}
		else if (sound > 1) 
		{
			sound = 1;
		}
		volumeHandler.soundVolume = sound;
		if (volumeCallback != null)
		{
			volumeCallback.onChange((volumeHandler.mute) ? 0 : sound, 2);
		}
	}

	/**
	 * Te dice si la música está en mute o no
	 * 
	 * @return Si la música está en mute o no
	 */
	public static boolean getMute() 
	{
		return volumeHandler.mute;
	}

	/**
	 * Pon el sonido en mute o saca el mute
	 * 
	 * @param mute El valor que quieres meter de mute
	 */
	public static void setMute(boolean mute) 
	{
		// Unmuting reapplies the two stored levels separately, because they can differ.
		volumeHandler.mute = mute;
		if (mute) 
		{
			if (volumeCallback != null)
			{
				volumeCallback.onChange(0, 0);
			}
		}
		else
		{
			if (volumeCallback != null)
			{
				volumeCallback.onChange(volumeHandler.musicVolume, 1);
				volumeCallback.onChange(volumeHandler.soundVolume, 2);
			}
		}
	}

	/**
	 * Disposes all the global sound objects.
	 * 
	 * @param forceDestroy If true, then even "survivers" get destroyed.
	 * 					   Defaults to false.
	 */
	protected static void destroySounds(boolean forceDestroy) 
	{
		// Without force, only music and sounds not marked to survive are disposed, but the sounds
		// group is cleared in both cases.
		if (music != null && (forceDestroy || !music.survive)) 
		{
			music.dispose();
			music = null;
		}
		int l = sounds.members.size();
		for (int i = 0; i < l; i++)
		{
			SpiSound sound = (SpiSound) sounds.members.get(i);
			if (sound != null && (forceDestroy || !sound.survive))
			{
				sound.dispose();
			}
		}
		sounds.clear();
	}

	protected static void destroySounds()
	{
		destroySounds(false);
	}

	/**
	 * Pauses all sounds and/or music.
	 */
	public static void pauseAudio() 
	{
		if (music != null && music.exists)
		{
			music.pause();
		}
		// Only existing objects are paused, so destroyed ones that are still in the group are
		// skipped.
		int l = sounds.size();
		for (int i = 0; i < l; i++) 
		{
			SpiSound sound = (SpiSound) sounds.members.get(i);
			if (sound != null && sound.exists)
			{
				sound.pause();
			}
		}
	}

	/**
	 * Resumes all sounds and/or music.
	 */
	public static void resumeAudio()
	{
		if (music != null && music.exists)
		{
			music.play();
		}
		int l = sounds.size();
		for (int i = 0; i < l; i++) 
		{
			SpiSound sound = (SpiSound) sounds.members.get(i);
			if (sound != null && sound.exists)
			{
				sound.resume();
			}
		}
	}

	/**
	 * Comprobar la cache de mapas de bits para ver si un gráfico ya existe.
	 * 
	 * @param key La clave del gráfico en la caché.
	 * 
	 * @return ¿Existe o no en memoria.
	 */
	public static boolean checkBitmapCache(String key) 
	{
		return (_cache.get(key) != null);
	}

	/**
	 * Comprobar la cache de texturas para ver si una textura ya existe.
	 * 
	 * @param key La clave de la textura en la caché.
	 * @return ¿Existe o no en memoria.
	 */
	public static boolean checkTextureCache(String key) {
		return (_cacheTexture.get(key) != null);
	}


	/**
	 * Crear solo un sólido mapa de bits de color plano dentro el almacén cache.
	 * 
	 * @param Width El ancho del mapa de bits en píxeles.
	 * @param Height El alto del mapa de bits en píxeles.
	 * @param Color Un color en formato 0xAARRGGBB.
	 * @param Unique Asegura que el mapa de bits a añadir a la caché es único,
	 * 				 en lugar de copia de una existente. por defecto: false
	 * @param Key La palabra a utilizar como referencia para hacer un seguimiento de la graficas.
	 * 				Por defecto, simplemente se crea un "widthxheight:color".
	 * 
	 * @return El mapa de bits de la caché.
	 */
	public static SpiBitmapData createBitmap(int Width, int Height, int Color, boolean Unique, String Key) 
	{
		String key = Key;
		if(key == null) {
			// The default key is "widthxheight:color", for example "32x16:-1"; with Unique and the
			// key taken, a counter is appended, giving "32x16:-10", "32x16:-11" and so on.
			key = Width + "x" + Height + ":" + Color;
			if(Unique && (_cache.get(key) != null)) 
			{
				int inc = 0;
				String ukey;
				while(true) 
				{
					ukey = key + inc++;
					if(_cache.get(ukey) == null) 
					{
						break;
					}
				}
				key = ukey;
			}
		}
		// Only an absent key gets a new bitmap, so callers asking for the same key share one
		// bitmap.
		if(!SpiG.checkBitmapCache(key)) 
		{
			_cache.put(key, new SpiBitmapData(Width, Height, true, Color));
		}
		return _cache.get(key);
	}

	public static SpiBitmapData createBitmap(int Width, int Height, int Color, boolean Unique) 
	{
		return createBitmap(Width, Height, Color, Unique, null);
	}

	public static SpiBitmapData createBitmap(int Width, int Height, int Color) 
	{
		return createBitmap(Width, Height, Color, false, null);
	}

	/**
	 * Carga la grafica a partir de su recurso.
	 * Si un mapa de bits con el mismo recurso ya se cargó,
	 * no se crea una nueva versión del mapa de bits.
	 * 
	 * @param Graphic El ID del recurso de la gráfica que se va insertar
	 * @param Reverse Indica añadir una copia invertida de la grafica.
	 * @param Unique Asegura que la grafica se adiciono es única, 
	 * 				 en lugar de copiar la existente. por defecto false
	 * @param Key No se usa.
	 * 
	 * @return El mapa de bits cargado.
	 */
	public static SpiBitmapData addBitmap(int Graphic, boolean Reverse, boolean unique, String Key) 
	{
		boolean needReverse = false;
		// Bitmaps loaded from resources use the resource ID as text as their cache key.
		String key = Graphic+"";
		if (_cache.get(key) == null) 
		{
			key = Graphic+"";
			if (unique && (_cache.get(key) != null)) {
				int inc = 0;
				String ukey;
				while (true) 
				{
					ukey = key + inc++;
					if (_cache.get(ukey) == null) 
					{
						break;
					}
				}
				key = ukey;
			}
		}
		if (!checkBitmapCache(key)) 
		{
			_cache.put(key, SpiResource.getImage(Graphic));
			if (Reverse)
			{
				needReverse = true;
			}
		}
		SpiBitmapData pixels = _cache.get(key);
		// A cached entry still as wide as the resource image has not been doubled yet, so a
		// reversed request must build the mirrored copy now.
		if (!needReverse && Reverse && (pixels.width == SpiResource.getImage(Graphic).getBitmap().getWidth()))
		{
			needReverse = true;
		}
		if (needReverse)
		{
			// The reversed copy is twice as wide: the original is drawn on the left half and a
			// mirrored copy on the right half, so a 32x16 graphic becomes 64x16.
			SpiBitmapData newPixels = new SpiBitmapData(pixels.width << 1, pixels.height, true, 0x00000000);
			newPixels.draw(pixels);
			SpiMatrix mtx = new SpiMatrix();
			// Mirroring with scale(-1, 1) puts x in the range -width..0; translating by the
			// doubled width moves the mirror into the right half, so x = 0 maps to 64 for a 32
			// pixel source.
			mtx.scale(-1, 1);
			mtx.translate(newPixels.width,  0);
			newPixels.draw(pixels, mtx);
			pixels = newPixels;
		}
		return pixels;
	}

	public static SpiBitmapData addBitmap(int Graphic, boolean Reverse, boolean Unique)
	{
		return addBitmap(Graphic, Reverse, Unique, null);
	}

	public static SpiBitmapData addBitmap(int Graphic, boolean Reverse)
	{
		return addBitmap(Graphic, Reverse, false, null);
	}

	public static SpiBitmapData addBitmap(int Graphic)
	{
		return addBitmap(Graphic, false, false, null);
	}

	/**
	 * Creates a new texture that can be used at drawing time.
	 * 
	 * @param Width the width of texture.
	 * @param Height the height of texture.
	 * @param Color the color of texture.
	 * @param Key the key of image saved in cache.
	 * 
	 * @return the texture with the color filled.
	 */
	public static SpiGLTexture createTexture(int Width, int Height, int Color, String Key)
	{
		String key = Key;
		if (key == null) 
		{
			// Without a key, each call takes the first free name from "widthxheight:color"
			// followed by a counter, so plain calls get a new texture each time.
			key = Width+"x"+Height+":"+Color;
			if (_cacheTexture.get(key) != null) 
			{
				int inc = 0;
				String ukey;
				while(true) 
				{
					ukey = key+(inc++);
					if (_cacheTexture.get(ukey) == null) 
					{
						break;
					}
				}
				key = ukey;
			}
		}
		if(!SpiG.checkTextureCache(key)) 
		{
			Bitmap b = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawColor(Color);
			_cacheTexture.put(key, new SpiGLTexture(b));
		}
		return _cacheTexture.get(key);
	}

	public static SpiGLTexture createTexture(int Width, int Height, int Color) 
	{
		return createTexture(Width, Height, Color, null);
	}

	public static SpiGLTexture createTexture(int Width, int Height) {
		return createTexture(Width, Height, BLACK, null);
	}

	/**
	 * Creates a new texture from bitmap that can be used at drawing time.
	 * 
	 * @param bitmap the bitmap of texture to draw.
	 * @param Key the key of texture in cache.
	 * @return the texture saved in cache.
	 */
	public static SpiGLTexture createTextureFromBitmap(Bitmap bitmap, String Key)
	{
		String key = Key;
		if (key == null)
		{
			// Default keys for bitmap textures hold only the size, for example "64x32", then
			// "64x32x0", "64x32x1" as they are taken.
			key = bitmap.getWidth() + "x" + bitmap.getHeight();
			if (_cacheTexture.get(key) != null)
			{
				int inc = 0;
				String ukey;
				while(true)
				{
					ukey = key + "x" + inc++;
					if (_cacheTexture.get(ukey) == null)
					{
						break;
					}
				}
				key = ukey;
			}
		}
		if(!SpiG.checkTextureCache(key))
		{
			_cacheTexture.put(key, new SpiGLTexture(bitmap));
		}

		return _cacheTexture.get(key);    	
	}

	public static SpiGLTexture createTextureFromBitmap(Bitmap bitmap)
	{
		return createTextureFromBitmap(bitmap, null);
	}

	public static SpiGLTextureRegion[] addTexture(int graphic, int Width, int Height, int posX, int posY, int rows, int columns, int offsetX, int offsetY)
	{
		String key = graphic+"";
		// The array holds rows times columns regions, filled row by row from the top left.
		SpiGLTextureRegion[] regions = new SpiGLTextureRegion[rows * columns];
		SpiGLTexture texture;
		int k = 0;
		if (_cacheTexture.get(key) == null)
		{
			texture = new SpiGLTexture(graphic);
			// A width or height of 0 means the full texture size.
			if (Width == 0)
			{
				Width = texture.width;
			}
			if (Height == 0)
			{
				Height = texture.height;
			}
			for (int i = 0; i < rows; i++)
			{
				for (int j = 0; j < columns; j++)
				{
					// Each frame is offset by its own size plus a gap; with 32 pixel frames,
					// offsetX 2 and posX 0, column 2 starts at x = 68.
					int x = posX + (j * Width) + (offsetX * j);
					int y = posY + (i * Height) + (offsetY * i);
					SpiGLTextureRegion region = new SpiGLTextureRegion(texture, x, y, Width, Height);
					regions[k++] = region;
				}
			}
			// A texture is loaded only the first time its resource ID is seen; later calls build
			// regions over the cached one.
			if (!SpiG.checkTextureCache(key))
			{
				_cacheTexture.put(key, texture);
			}
		}
		else
		{
			texture = _cacheTexture.get(key);
			if (Width == 0)
			{
				Width = texture.width;
			}
			if (Height == 0)
			{
				Height = texture.height;
			}
			for (int i = 0; i < rows; i++)
			{
				for (int j = 0; j < columns; j++)
				{
					int x = posX + (j * Width) + (offsetX * j);
					int y = posY + (i * Height) + (offsetY * i);
					SpiGLTextureRegion region = new SpiGLTextureRegion(texture, x, y, Width, Height);
					regions[k++] = region;
				}
			}
		}
		return regions;
	}

	public static SpiGLTextureRegion[] addTexture(int graphic) 
	{
		return addTexture(graphic, 0, 0, 0, 0, 1, 1, 0, 0);
	}

	public static SpiGLTextureRegion[] addTexture(int graphic, int Width, int Height)
	{
		return addTexture(graphic, Width, Height, 0, 0, 1, 1, 0, 0);
	}

	public static SpiGLTextureRegion[] addTexture(int graphic, int Width, int Height, int posX, int posY)
	{
		return addTexture(graphic, Width, Height, posX, posY, 1, 1, 0, 0);
	}

	public static SpiGLTextureRegion[] addTexture(int graphic, int Width, int Height, int posX, int posY, int rows, int columns)
	{
		return addTexture(graphic, Width, Height, posX, posY, rows, columns, 0, 0);
	}

	/**
	 * Gets texture and save in hashtable if not exist.
	 * 
	 * @param textureName the name of texture to add.
	 * 
	 * @return the texture saved in hashtable. 
	 */
	public static SpiGLTexture addSimpleTexture(String textureName)
	{
		// Textures loaded by name use the name as key, so a name equal to a numeric resource ID
		// shares that entry.
		String key = textureName + "";
		SpiGLTexture texture;
		if (_cacheTexture.get(key) == null)
		{
			texture = new SpiGLTexture(textureName);
			if (!SpiG.checkTextureCache(key))
			{
				_cacheTexture.put(key, texture);
			}
		}
		else
		{
			texture = _cacheTexture.get(key);
		}
		return texture;	 
	}

	/**
	 * Gets texture and save in hashtable if not exist.
	 * 
	 * @param resourceId the id of the texture to add.
	 * 
	 * @return the texture saved in hashtable.
	 */
	public static SpiGLTexture addSimpleTexture(int resourceId)
	{
		String key = resourceId + "";
		SpiGLTexture texture;
		if (_cacheTexture.get(key) == null)
		{
			texture = new SpiGLTexture(resourceId);
			if (!SpiG.checkTextureCache(key))
			{
				_cacheTexture.put(key, texture);
			}
		}
		else
		{
			texture = _cacheTexture.get(key);
		}
		return texture; 
	}

	/**
	 * Clears just bitmap cache.
	 */
	public static void clearBitmapCache()
	{
		_cache.clear();
	}

	//--- Textures
	/**
	 * Clears just texture cache.
	 */	
	public static void clearTextureCache()
	{
		_cacheTexture.clear();
	}

	/**
	 * Reloads every texture in the texture cache.
	 */
	public static void reloadTextures()
	{
		// Every cached texture is reloaded, including those built from bitmaps.
		Enumeration<SpiGLTexture> e = _cacheTexture.elements();
		while(e.hasMoreElements())
		{
			e.nextElement().reload();
		}
	}

	/**
	 * The current game state object.
	 * 
	 * @return the actual game state.
	 */
	public static SpiState getState()
	{
		return _game._state;
	}

	/**
	 * Method that adds an object to the current state and returns the instance added.
	 * @param object Represents the object to store
	 * @return The instance of the object added, or null if there is no state
	 */
	public static SpiBasic add(SpiBasic object)
	{
		// Returns null when no state is active, so the object is not added anywhere.
		return (_game._state != null) ? _game._state.add(object) : null;
	}

	/**
	 * Cambia al estado especificado y, si se indica, guarda el estado actual en el historial de estados.
	 * 
	 * @param state La clase del nuevo estado
	 * @param save Si se guarda el estado actual en el historial
	 */
	public static void setState(Class<? extends SpiState> state, boolean save) 
	{
		// The splash screen is never put in the history, so going back can never return to it.
		if (save && !state.equals(SpiSplashScreen.class))
		{
			previousGameStates.add(currentGameState);
			// GAME_BACK is only set once the history holds more than one entry.
			if (previousGameStates.size() > 1)
			{
				backState = GAME_BACK;
			}
		}
		_game.switchState(state);
	}

	/**
	 * Set the state with the state you want to insert
	 * @param state Basic class type
	 */
	public static void setState(Class<? extends SpiState> state)
	{
		setState(state, true);
	}

	/**
	 * Añade la nueva camara a la lista de camaras.
	 * 
	 * @param NewCamera Añade la camara
	 * 
	 * @return La instancia de la camara
	 */
	public static SpiCamera addCamera(SpiCamera NewCamera)
	{
		cameras.add(NewCamera);
		return NewCamera;
	}

	/**
	 * Remueve la camara de la lista, en caso de estar se lo puede destruir.
	 * 
	 * @param Camera La instancia de la camara
	 * @param Destroy ¿Se destruye la camara o no?
	 */
	public static void removeCamera(SpiCamera Camera, boolean Destroy)
	{
		// A camera not in the list is only logged; it is still destroyed if Destroy is true.
		if (!cameras.remove(Camera))
		{
			SpiG.log("Error removing camera, not part of game.");
		}
		if (Destroy)
		{
			Camera.destroy();
		}
	}

	public static void removeCamera(SpiCamera Camera) 
	{
		removeCamera(Camera, true);
	}

	/**
	 * Borra todas las camaras de la lista y establece la camara actual.
	 * 
	 * @param newCamera Especifica la cámara nueva || null para crear una del tamaño del juego.
	 */
	public static void resetCameras(SpiCamera newCamera)
	{
		int l = cameras.size();
		SpiCamera cam;
		for (int i = 0; i < l; i++) 
		{				// iterate over 0 because the array is being modified
			cam = cameras.get(0);
			cameras.remove(cam);
			cam.destroy();
		}
		cameras.clear();
		// With null a camera covering the whole game area is created, so after a reset there is
		// always exactly one camera and it is the current one.
		camera = addCamera(newCamera == null ? new SpiCamera(0, 0, width, height) : newCamera);
	}

	public static void resetCameras()
	{
		resetCameras(null);
	}

	/**
	 * Flasheo a la camara actual con el tiempo especificado de efecto.

	 * @param Color El color del flash, en formato 0xAARRGGBB
	 * @param Duration El tiempo de duración del flasheo
	 * @param OnComplete Una devolución cuando hayas terminado
	 * @param Force Fuerza el efecto en la camara 
	 */
	public static void flash(int Color, float Duration, ASpiCamera OnComplete, boolean Force)
	{
		// All flash, fade and shake calls act on the current camera, so it must be set by init or
		// resetCameras.
		camera.flash(Color, Duration, OnComplete, Force);
	}

	public static void flash(int Color, float Duration, ASpiCamera OnComplete)
	{
		flash(Color, Duration, OnComplete, false);
	}

	public static void flash(int Color, float Duration)
	{
		flash(Color, Duration, null, false);
	}

	public static void flash(int Color)
	{
		flash(Color, 1.0f, null, false);
	}

	public static void flash()
	{
		// Defaults to opaque white over one second.
		flash(WHITE,1.0f,null,false);
	}

	/**
	 * Desvanecimiento de la pantalla con el color específicado y el tiempo asignado a ese efecto
	 * 
	 * @param Color El color del desvanecimiento, en formato 0xAARRGGBB
	 * @param Duration El tiempo de duración del desvanecimiento
	 * @param OnComplete Una devolución cuando hayas terminado
	 * @param Force Fuerza el efecto en la camara 
	 */
	public static void fade(int Color, float Duration, ASpiCamera OnComplete, boolean Force)
	{
		camera.fade(Color, Duration, OnComplete, Force);
	}

	public static void fade(int Color, float Duration, ASpiCamera OnComplete)
	{
		camera.fade(Color, Duration, OnComplete, false);
	}

	public static void fade(int Color, float Duration)
	{
		camera.fade(Color, Duration, null, false);
	}

	public static void fade(int Color)
	{
		camera.fade(Color, 1, null, false);
	}

	public static void fade()
	{
		// Defaults to opaque black over one second.
		camera.fade(BLACK, 1.0f, null, false);
	}

	/**
	 * El efecto sacudida de la camara con su intensidad y el periodo de tiempo
	 * @param Intensity Valor de sacudimiento
	 * @param Duration La duración de efecto en segundos
	 * @param OnComplete Una devolución cuando hayas terminado
	 * @param Force Fuerza el efecto en la camara 
	 * @param Direction La dirección en que se efectua el efecto
	 */
	public static void shake(float Intensity, float Duration, ASpiCamera OnComplete, boolean Force, int Direction)
	{
		camera.shake(Intensity, Duration, OnComplete, Force, Direction);
	}

	public static void shake(float Intensity, float Duration, ASpiCamera OnComplete, boolean Force)
	{
		camera.shake(Intensity, Duration, OnComplete, Force, SpiCamera.SHAKE_BOTH_AXES);
	}

	public static void shake(float Intensity, float Duration, ASpiCamera OnComplete)
	{
		camera.shake(Intensity, Duration, OnComplete, false, SpiCamera.SHAKE_BOTH_AXES);
	}

	public static void shake(float Intensity, float Duration)
	{
		camera.shake(Intensity, Duration, null, false, SpiCamera.SHAKE_BOTH_AXES);
	}

	public static void shake(float Intensity)
	{
		camera.shake(Intensity, 0.5f, null, false, SpiCamera.SHAKE_BOTH_AXES);
	}

	public static void shake()
	{
		// Defaults: intensity 0.05, half a second, no callback, no force, both axes.
		camera.shake(0.05f, 0.5f, null, false, SpiCamera.SHAKE_BOTH_AXES);
	}

	/**
	 * El color de fondo de la camara actual.
	 * 
	 * @return Indica el valor del color, negro si no hay camara
	 */
	public static SpiColor getBgColor()
	{
		// Without a current camera black is returned instead of failing.
		return (camera == null) ? SpiColor.BLACK : camera.bgColor;
	}

	/**
	 * Establece el color de fondo de todas las camaras
	 * @param Color Es el valor que tendra
	 */
	public static void setBgColor(SpiColor Color) 
	{
		// Every camera gets the colour, while getBgColor reads only the current camera.
		for (int i = 0, l = cameras.size(); i < l; i++) 
		{
			cameras.get(i).setBgColor(Color);
		}
	}

	public static final SpiPoint basicPoint = new SpiPoint(1, 1);

	/**
	 * Comprueba la superposición entre 2 objetos o 2 grupos.
	 * 
	 * @param ObjectOrGroup1 Objeto o grupo principal; si es null se usa el estado actual 
	 * @param ObjectOrGroup2 Objeto o grupo segundo; si es igual al primero se ignora 
	 * @param NotifyCallback A function with two SpiBasic parameters, Object1 and Object2, of the two objects (or members of the groups) being tested.
	 * @param ProcessCallback Una función con los dos parámetros Object1 y Object2, de los dos objetos (o miembros de los grupos) se está probando. Si la función devuelve true, entonces el también se ejecutará NotifyCallback.
	 * 
	 * @return true si hubo alguna superposición.
	 */
	public static boolean overlap(SpiBasic ObjectOrGroup1, SpiBasic ObjectOrGroup2, ASpiG NotifyCallback, ASpiObject ProcessCallback) 
	{
		if (ObjectOrGroup1 == null)
		{
			ObjectOrGroup1 = getState();
		}
		// Passing the same object or group twice becomes a single group tested against itself,
		// which the quad tree does when the second argument is null.
		if (ObjectOrGroup2 == ObjectOrGroup1 || (ObjectOrGroup2 != null && ObjectOrGroup2.equals(ObjectOrGroup1))) 
		{
			ObjectOrGroup2 = null;
		}
		// The quad tree reads its division count from a static field, so it is set before each
		// tree is built to follow any change to worldDivisions.
		SpiQuadTree.divisions = worldDivisions;
		SpiQuadTree quadTree = new SpiQuadTree(worldBounds.x, worldBounds.y, worldBounds.width, worldBounds.height);
		quadTree.load(ObjectOrGroup1, ObjectOrGroup2, NotifyCallback, ProcessCallback);
		boolean result = quadTree.execute();
		// Each call builds and destroys its own tree, so no overlap data survives between calls.
		quadTree.destroy();
		return result;
	}

	public static boolean overlap(SpiBasic ObjectOrGroup1, SpiBasic ObjectOrGroup2, ASpiG NotifyCallback)
	{
		return overlap(ObjectOrGroup1, ObjectOrGroup2, NotifyCallback, null);
	}

	public static boolean overlap(SpiBasic ObjectOrGroup1, SpiBasic ObjectOrGroup2)
	{
		return overlap(ObjectOrGroup1, ObjectOrGroup2, null, null);
	}

	/**
	 * Comprueba la colisión entre 2 objetos o dos grupos y los separa.
	 * 
	 * @param ObjectOrGroup1 Objeto o grupo principal; si es null se usa el estado actual 
	 * @param ObjectOrGroup2 Objeto o grupo segundo; si es igual al primero se ignora 
	 * @param NotifyCallback Use para indicar que objetos se han colisionado con el otro
	 * 
	 * @return Devuelve true si hubo alguna colisión.
	 */
	public static boolean collide(SpiBasic ObjectOrGroup1, SpiBasic ObjectOrGroup2, ASpiG NotifyCallback)
	{
		// Collision is overlap with a process callback that separates each pair; NotifyCallback
		// only runs for pairs where separate returns true.
		return overlap(ObjectOrGroup1, ObjectOrGroup2, NotifyCallback, new ASpiObject() {
			@Override
			public boolean onProcessCallback(SpiObject Object1, SpiObject Object2) {
				return SpiObject.separate(Object1, Object2);
			}
		});
	}

	public static boolean collide(SpiBasic ObjectOrGroup1, SpiBasic ObjectOrGroup2) 
	{
		return collide(ObjectOrGroup1, ObjectOrGroup2, null);
	}

	public static boolean collide(SpiBasic ObjectOrGroup1)
	{
		return collide(ObjectOrGroup1, null, null);
	}

	public static boolean collide(ASpiG NotifyCallback)
	{
		return collide(null, null, NotifyCallback);
	}

	public static boolean collide() 
	{
		return collide(null, null, null);
	}

	/**
	 * Añade un plugin si no está ya en la lista  
	 * 
	 * @param Plugin El plugin a añadir
	 * 
	 * @return instancia del plugin
	 */
	public static SpiBasic addPlugin(SpiBasic Plugin) 
	{
		ArrayList<SpiBasic> pluginList = plugins;
		for (int i = 0, l = pluginList.size(); i < l; i++)
		{
			// Duplicates are found by comparing toString, so two plugins with the same text count
			// as one and the second is not added, although it is still returned.
			if (pluginList.get(i).toString().equals(Plugin.toString()))
			{
				return Plugin;
			}
		}
		pluginList.add(Plugin);
		return Plugin;
	}

	/**
	 * Obtiene el primer plugin del tipo de clase indicado
	 * 
	 * @param ClassType El tipo de clase del plugin
	 * 
	 * @return El plugin encontrado, o null si no hay ninguno
	 */
	public static SpiBasic getPlugin(Class<? extends SpiBasic> ClassType) 
	{
		ArrayList<SpiBasic> pluginList = plugins;
		for (int i = 0, l = pluginList.size(); i < l; i++)
		{
			// isInstance also matches subclasses, so the first plugin of the type or any subtype
			// is returned.
			if (ClassType.isInstance(pluginList.get(i)))
			{
				return plugins.get(i);
			}
		}
		return null;
	}

	/**
	 * Se elimina el plugin de la lista
	 * 
	 * @param Plugin La instancia del plugin
	 * 
	 * @return Devuelve el plugin
	 */
	public static SpiBasic removePlugin(SpiBasic Plugin)
	{
		ArrayList<SpiBasic> pluginList = plugins;
		// Walking from the end lets entries be removed without skipping the one after.
		for (int i = pluginList.size() - 1; i >= 0; i--)
		{
			if (pluginList.get(i).equals(Plugin))
			{
				pluginList.remove(i);
			}
		}
		return Plugin;
	}

	/**
	 * Se eliminan todos los plugins del tipo de clase indicado
	 * 
	 * @param ClassType El tipo de clase de los plugins a eliminar
	 * 
	 * @return True si se eliminó alguno
	 */
	public static boolean removePluginType(Class<? extends SpiBasic> ClassType) 
	{
		boolean results = false;
		ArrayList<SpiBasic> pluginList = plugins;
		for (int i = pluginList.size() - 1; i >= 0; i--)
		{
			if (ClassType.isInstance(pluginList.get(i)))
			{
				pluginList.remove(i);
				results = true;
			}
		}
		return results;
	}


	//--- Private SpiG Functions
	protected static void init(SpiGame Game, final int Width, final int Height, final float Zoom)
	{
		// Cameras are destroyed and all global data is cleared before anything is rebuilt, so a
		// second init starts from the same state as the first.
		destroyCameras();
		endGameData();
		_cache = new Hashtable<String, SpiBitmapData>();
		_cacheTexture = new Hashtable<String, SpiGLTexture>();
		previousGameStates = new ArrayList<Class<? extends SpiState>>();
		stateChange = false;
		_game = Game;
		width = Width;
		height = Height;
		// Ratio between the real surface size and the logical game size; a 1280 wide surface with
		// a 640 wide game gives difWidth 2.
		difWidth = (float)glGraphics.getWidth() / (float)width;
		difHeight = (float)glGraphics.getHeight() / (float)height;
		// The default font is built from the texture cached under "spiller".
		font = new SpiGLFont(addSimpleTexture("spiller"), 0, 76, 16, 16, 20);
		// The sprite batcher is created with a capacity of 150.
		batch = new SpiGLSpriteBatcher(150);
		volumeHandler = new SpiVolumeHandler();
		sounds = new SpiGroup();
		// The pool plays at most 20 streams at once on the music stream.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		elapsed = 0;
		// Both limits are equal, so each frame's elapsed time is held to one thirtieth of a
		// second.
		maxElapsed = 0.0333333f;
		minElapsed = 0.0333333f;
		timeScale = 1;
		SpiCamera.defaultZoom = Zoom;
		cameras = new ArrayList<SpiCamera>();
		// resetCameras reads width and height, so they must be set and the camera list created
		// before this call.
		resetCameras();
		plugins = new ArrayList<SpiBasic>();
		addPlugin(new SpiDebugPathDisplay());
		addPlugin(new SpiTimerManager());
		touch = new SpiTouch();
		keys = new SpiKeyboard();
		accelerometer = new SpiAccelerometer();
		light = new SpiLight();
		// Multitouch stays off unless the device reports the feature; it is only checked on SDK
		// levels above 5.
		supportsMultitouch = false;
		if (Integer.parseInt(Build.VERSION.SDK) > 5)
		{
			boolean hasMultitouch = SpiResource.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
			if (hasMultitouch)
			{
				enableMultiTouch();
			}
		}
		levels = new ArrayList<Integer>();
		scores = new ArrayList<Integer>();
		visualDebug = false;
		globalSeed = (float)Math.random();
		// World bounds reach 10 pixels past each edge of the screen; a 640x480 game gives a
		// 660x500 rectangle starting at (-10, -10).
		worldBounds = new SpiRect(-10, -10, width + 20, height + 20);
		worldDivisions = 6;
		backState = NORMAL_BACK;
		// The bitmap cache was created empty a few lines above, so this leaves it empty.
		clearBitmapCache();
	}

	/**
	 * Restores per-game values but keeps caches of textures, plugins and input objects that init
	 * created; init must have run first.
	 */
	protected static void reset() 
	{
		resetCameras();
		clearBitmapCache();
		resetInput();
		// Forced, so music and sounds marked to survive are also released.
		destroySounds(true);
		levels.clear();
		scores.clear();
		level = 0;
		score = 0;
		paused = false;
		timeScale = 1;
		elapsed = 0;
		globalSeed = (float)Math.random();
		worldBounds = new SpiRect(-10, -10, width + 20, height + 20);
		worldDivisions = 6;
		SpiDebugPathDisplay debugPathDisplay = (SpiDebugPathDisplay)SpiG.getPlugin(SpiDebugPathDisplay.class);
		if (debugPathDisplay != null)
		{
			debugPathDisplay.clear();
		}
	}

	protected static void updateInput()
	{
		accelerometer.update();
		light.update();
		// With multitouch on, touches[0] is the same object as touch, so only the array is updated
		// to avoid updating it twice.
		if (touches == null)
		{
			touch.update();
		}
		else
		{
			for (int i = 0; i < touches.length; i++)
				touches[i].update();
		}
		keys.update();
		if (dpad != null)
		{
			dpad.update();
		}
		if (analog != null)
		{
			analog.update();
		}
		if (gpad != null)
		{
			gpad.update();
		}
	}

	public static void destroyCameras() 
	{
		if (cameras != null) 
		{
			SpiCamera cam;
			int l = cameras.size();
			for (int i = 0; i < l; i++) 
			{				// iterate over 0 because the array is being modified
				cam = cameras.get(0);
				cameras.remove(cam);
				cam.destroy();
			}
			cameras.clear();
		}
		camera = null;
	}

	protected static void drawFXCameras() 
	{
		ArrayList<SpiCamera> cams = cameras;
		for (int i = 0, l = cams.size(); i < l; i++)
		{
			SpiCamera cam = cams.get(i);
			if (cam == null || !cam.exists)
			{
				continue;
			}
			if (!cam.visible)
			{
				continue;
			}
			cam.drawFX();
		}
	}

	protected static void updateCameras()
	{
		ArrayList<SpiCamera> cams = cameras;
		for (int i = 0, l = cams.size(); i < l; i++)
		{
			SpiCamera cam = cams.get(i);
			if (cam == null || !cam.exists || !cam.active)
			{
				continue;
			}
			cam.update();
		}
	}

	protected static void updatePlugins()
	{
		ArrayList<SpiBasic> pluginList = plugins;
		// The size is read once, so plugins added during an update wait for the next frame.
		for (int i = 0, l = pluginList.size(); i < l; i++)
		{
			SpiBasic plugin = pluginList.get(i);
			if (!plugin.exists || !plugin.active)
			{
				continue;
			}
			plugin.update();
		}
	}

	protected static void drawPlugins() 
	{
		ArrayList<SpiBasic> pluginList = plugins;
		for (int i = 0, l = pluginList.size(); i < l; i++)
		{
			SpiBasic plugin = pluginList.get(i);
			// Plugins are drawn with the current camera only.
			if (plugin.exists && plugin.visible)
			{
				plugin.draw(camera);
			}
		}
	}

	private static void endGameData()
	{
		// Every global is set to null or zero; calls that use them fail until init runs again.
		_game = null;
		_cache = null;
		_cacheTexture = null;
		width = 0;
		height = 0;
		volumeHandler = null;
		sounds = null;
		keys = null;
		touch = null;
		accelerometer = null;
		light = null;
		levels = null;
		scores = null;
		level = 0;
		score = 0;
		timeScale = 0;
		elapsed = 0;
		cameras = null;
		previousGameStates = null;
	}

	/**
	 *  Indica si el multitouch está habilitado.
	 */
	public static boolean supportsMultitouch;
	/**
	 * Builds the pointer array with slot 0 sharing the single-touch object, so touch and
	 * touches[0] always read the same pointer; any amountOfPointers below 1 fails at that first
	 * assignment.
	 */
	public static void enableMultiTouch(int amountOfPointers) 
	{
		touches = new SpiTouch[amountOfPointers];
		touches[0] = touch;
		for (int i = 1; i < touches.length; i++)
		{
			touches[i] = new SpiTouch();
		}
		supportsMultitouch = true;
	}

	public static void enableMultiTouch() 
	{
		enableMultiTouch(5);
	}

	public static boolean justTouched(int point) 
	{
		// With multitouch off the pointer index is ignored and the single touch is read.
		if (supportsMultitouch) {
			return touches[point].justTouched();
		} else {
			return touch.justTouched();
		}
	}

	public static boolean justTouched()
	{
		return justTouched(0);
	}

	public static boolean pressed(int point) 
	{
		if (supportsMultitouch) {
			// With multitouch on, point must be below the array length set by enableMultiTouch (5
			// by default).
			return touches[point].pressed();
		} else {
			return touch.pressed();
		}
	}

	public static boolean pressed() 
	{
		return pressed(0);
	}

	public static boolean justRemoved(int point) 
	{
		if (supportsMultitouch)
		{
			return touches[point].justRemoved();
		} else {
			return touch.justRemoved();
		}
	}

	public static boolean justRemoved() 
	{
		return justRemoved(0);
	}


	/**
	 * dPAD externo activo
	 */
	public static SpiDigitalPad dpad;

	/**
	 * Crear una versión externa de dPAD simulada.
	 * 
	 * @param X La posición del eje x en la cual va a colocar el dPAD
	 * @param Y La posición del eje y en la cual va a colocar el dPAD
	 */
	public static void createDPad(float X, float Y) 
	{
		// A new pad is only created when there is none or the old one has terminated, so repeated
		// calls keep the first position.
		if (dpad == null) 
		{
			dpad = new SpiDigitalPad(X, Y);
		} 
		else
		{
			if (dpad.isTerminated())
			{
				dpad = new SpiDigitalPad(X, Y);
			}
		}
	}

	/**
	 * Pad analógico simulado activo.
	 */
	public static SpiAnalog analog;

	/**
	 * Crea un analogo simulado exterior.
	 * 
	 * @param X La posicion del eje en la coordenada x en donde estará el analógico
	 * @param Y La posicion del eje en la coordenada y en donde estará el analógico
	 */
	public static void createAnalog(float X, float Y) 
	{
		if (analog == null) 
		{
			analog = new SpiAnalog(X, Y);
		} 
		else
		{
			if (analog.isTerminated())
			{
				analog = new SpiAnalog(X, Y);
			}
		}
	}

	/**
	 * Mando externo activo
	 */
	public static SpiGamePad gpad;

	/**
	 * Crea el mando externo
	 * 
	 * @param X La posicion del eje en la coordenada x en donde estará el mando
	 * @param Y La posicion del eje en la coordenada y en donde estará el mando
	 */
	public static void createGPad(float X, float Y) 
	{
		if (gpad == null)
		{
			gpad = new SpiGamePad(X, Y);
		} 
		else
		{
			if (gpad.isTerminated()) 
			{
				gpad = new SpiGamePad(X, Y);
			}
		}
	}

	/**
	 * Cerrar la aplicación
	 * 
	 * @param forceSoundShutdown Determina si el estado del audio debería ser ignorado o no
	 */
	public static void shutdown(boolean forceSoundShutdown)
	{
		_game.shutdown(forceSoundShutdown);
	}

	/**
	 * Cerrar la aplicación
	 */
	public static void shutdown() 
	{
		_game.shutdown(false);
	}

	/**
	 * Reanuda el juego
	 */
	public static void resume() 
	{
		_game.resume();
	}

	/**
	 * Convierte dip a píxeles.
	 */
	public static int getPixel(float dip)
	{
		// Adding 0.5 before the cast rounds to the nearest pixel; with _scale 1.5, 10 dip gives
		// 15.5 truncated to 15.
		return (int) (_scale * dip + 0.5f);
	}

	/**
	 * Convierte píxeles a dip.
	 */
	public static float getDip(int pixel)
	{
		return pixel / _scale;
	}

	/**
	 * Establece la pantalla de pausa del juego.
	 * 
	 * @param pause The object to be shown as a "pause" screen.
	 */
	public static void setPauseScreen(SpiPause pause)
	{
		_game.pause = pause;
	}

	/**
	 * Vuelve al estado anterior guardado en el historial.
	 * 
	 */
	public static void previousGameState() 
	{
		// Only pops when the history is not empty; the state switch itself happens later, when
		// stateChange is seen by the game loop.
		if (previousGameStates.size() > 0) // safe to go back
		{
			currentGameState = previousGameStates.remove(previousGameStates.size() - 1);
		}
		// An empty history after the pop means back now acts normally.
		if (previousGameStates.size() == 0)
		{
			backState = NORMAL_BACK;
		}
		stateChange = true;
	}

	/**
	 * Limpia todos los datos de los estados guardados
	 */
	public static void clearPreviousGameStates() 
	{
		previousGameStates.clear();
	}

	/**
	 * Permite el acceso a los recursos de string guardados en la aplicación, devuelve el texto guardado según su identificador Id
	 * @param resourceId Es el ID del recurso de texto
	 * @return devuelve el texto que esta en el recurso
	 */
	public static String getString(int resourceId) 
	{
		return SpiGameView.activity.getString(resourceId);
	}

	/**
	 * Este método toma el nombre del recurso a través de la clase SpiResource 
	 * y obtiene el texto de ese recurso
	 * 
	 * @param name Nombre del recurso
	 * @return Devuelve el texto del recurso
	 */
	public static String getString(String name) 
	{
		return SpiGameView.activity.getString(SpiResource.getStringResource(name));
	}

	/**
	 * Pide un anuncio de admob.
	 * @param bannerId La clave del anuncio
	 * @param adRequest La petición del anuncio.
	 * @param callback El listener del anuncio.
	 */
	public static void requestAd(String bannerId, AdRequest adRequest, AdListener callback) 
	{
		// Every ad call does nothing unless withAdmob is set; admobCallback must then be assigned.
		if (withAdmob) {
			admobCallback.callRequestAd(bannerId, adRequest, callback);
		}
	}

	/**
	 * Pide un anuncio de admob.
	 * @param bannerId La clave del anuncio
	 * @param adRequest La petición del anuncio.
	 */
	public static void requestAd(String bannerId, AdRequest adRequest) {
		if (withAdmob) {
			admobCallback.callRequestAd(bannerId, adRequest);
		}

	}

	/**
	 * Pide un anuncio de admob.
	 * @param bannerId La clave del anuncio
	 */
	public static void requestAd(String bannerId) {
		if (withAdmob) {
			admobCallback.callRequestAd(bannerId);
		}
	}

	/**
	 * Mostrar todos los banners
	 */
	public static void showAllAds() {
		if (withAdmob) {
			admobCallback.callShowAllAds();
		}
	}

	/**
	 * Ocultar todos los banners
	 */
	public static void hideAllAds() {
		if (withAdmob) {
			admobCallback.callHideAllAds();
		}
	}

	/**
	 * Mostrar un anuncio
	 * @param bannerId La clave del anuncio
	 */
	public static void showAd(String bannerId) {
		if (withAdmob) {
			admobCallback.callShowAd(bannerId);
		}
	}

	/**
	 * Ocultar un anuncio
	 * @param bannerId La clave del anuncio
	 */
	public static void hideAd(String bannerId) {
		if (withAdmob) {
			admobCallback.callHideAd(bannerId);
		}
	}

	/**
	 * Añade un botón a través del callback de admob
	 * @param bannerId La clave del botón
	 * @param callback El listener de pulsación
	 * @param showButton Indica si el anuncio existe
	 * @param soundId El ID del recurso
	 */
	public static void addButton(String bannerId, View.OnClickListener callback, boolean showButton, int soundId) {
		if (withAdmob) {
			admobCallback.callAddButton(bannerId, callback, showButton, soundId);
		}
	}

	/**
	 * Averigua si los servidores de admob se resuelven a 127.0.0.1, es decir, si están bloqueados
	 * @return Devuelve true si admob está bloqueado
	 */
	public static boolean isAdmobBlocked() {
		boolean blocked = false;
		try {
			// Each host is checked in turn and checking stops at the first one that resolves to
			// the loopback address.
			if (InetAddress.getByName("a.admob.com").getHostAddress().equals("127.0.0.1")) {
				blocked = true;
			}
			else if (InetAddress.getByName("mm.admob.com").getHostAddress().equals("127.0.0.1")) {
				blocked = true;
			}
			else if (InetAddress.getByName("p.admob.com").getHostAddress().equals("127.0.0.1")) {
				blocked = true;
			}
			else if (InetAddress.getByName("r.admob.com").getHostAddress().equals("127.0.0.1")) {
				blocked = true;
			}
		}
		catch (UnknownHostException e)
		{
			// Si no se puede resolver, se devuelve el valor actual.
		}
		return blocked;
	}
	//-------------------------------------------------------------------------
	// SOFTINPUT
	//-------------------------------------------------------------------------

	public static boolean useSoftInput;

	/**
	 * Habilita la entrada de texto del usuario.
	 * 
	 * @param enable Se habilita la entrada de usuario
	 * 				
	 */
	public static void enableSoftInput(boolean enable){

		useSoftInput = enable;

	}

	/**
	 * Esto controla si el teclado se oculta al terminar la edición.
	 * 
	 * @param hide Si el valor es true, se oculta el teclado y si es false se mantiene en pantalla
	 */

	public static void hideSoftInputWhenDone(final boolean hide){

		// Keyboard calls are posted to mainHandler so they run on that handler's thread and not
		// the caller's.
		mainHandler.post(new Runnable() {

			public void run() {

				glGraphics.getGLView().hideSoftInputWhenDone(hide);

			}

		});

	}

	/**
	 *	Esto muestra el teclado del sistema.
	 */

	public static void showSoftInput(){

		mainHandler.post(new Runnable() {

			public void run() {

				glGraphics.getGLView().showSoftInput();

			}

		});

	}

	/**
	 * Esto muestra el teclado del sistema con los flags indicados.
	 */

	public static void showSoftInput(final int flags){

		mainHandler.post(new Runnable() {

			public void run() {

				glGraphics.getGLView().showSoftInput(flags);

			}

		});

	}

	/**
	 * Esto oculta el teclado del sistema.
	 */
	public static void hideSoftInput() 
	{
		mainHandler.post(new Runnable() 
		{
			public void run() 
			{
				glGraphics.getGLView().hideSoftInput();
			}
		});
	}

	/**
	 * Esto oculta el teclado del sistema con los flags indicados.
	 */
	public static void hideSoftInput(final int flags)
	{
		mainHandler.post(new Runnable() 
		{
			public void run() {

				glGraphics.getGLView().hideSoftInput(flags);

			}

		});

	}

	/**
	 * Comprueba si la entrada SoftKey esta activa.
	 */

	public static boolean isSoftInputActive(){

		// Unlike the other keyboard calls this one runs directly on the calling thread.
		return glGraphics.getGLView().isSoftInputActive();

	}

	/**
	 * Esto muestra el teclado del sistema si está oculto, o lo oculta si está visible.
	 */

	public static void toggleSoftInput(final int showFlags, final int hideFlags){

		mainHandler.post(new Runnable() {

			public void run() {

				glGraphics.getGLView().toggleSoftInput(showFlags, hideFlags);

			}

		});

	}


	/**
	 * Este método establece su ASpiTextInput asociado.
	 */
	public static void setTextInputListener(final ASpiTextInput textInputListener) {
		mainHandler.post(new Runnable() {
			public void run() {
				glGraphics.getGLView().setTextInputListener(textInputListener);
			}
		});
	}
}
