/*
 * Runs a frame loop on its own thread that paints a scrollable background bitmap, a list of
 * touchable animated objects, an optional list of falling objects and a sound on/off icon onto a
 * SurfaceHolder. The constructor reads shared preferences to pick the background, the object set,
 * the phrase clips and whether microphone sampling is on. Then run() locks the canvas, may sample
 * microphone loudness, calls doDraw and posts the canvas, about every 50 ms. doTouchEvent
 * hit-tests the objects and plays a clip, while setSize, pausePaint, resumePaint and stopPainting
 * change shared fields and wake the loop through this object's monitor. The holder's monitor keeps
 * a frame being drawn apart from background rebuilds, and the nested BitmapFactory decodes the
 * background and reports its byte size to VMRuntimeHack, which reaches the runtime by reflection.
 */
package main.ru;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One instance is one drawing thread: start() runs the loop in run(), which returns once the run
 * flag is false at the top of an iteration, and a Thread cannot be started again after that.
 */
public class PaintWallpapper extends Thread implements Runnable {

	private static final int MB = 1048576;
	public static final String TAG = "bmphack";
	private static final String TAGL = "SoundRecordingDemo";
	/**
	 * Static, so it is built once when the class loads and is shared by every BitmapFactory; its
	 * reflected handles are null when the lookup failed.
	 */
	private final static VMRuntimeHack runtime = new VMRuntimeHack();
	private SurfaceHolder holder;
	private int width;
	private int height;
	private Context context;
	private Paint mPaint;
	private BitmapFactory factory;
	private int backGroundInt;
	private int touchX;
	private int touchY;
	/**
	 * Background bitmap built by getBg; in portrait outside preview it is wider than the screen
	 * and is drawn shifted left by shag.
	 */
	private Bitmap bg;
	/**
	 * Horizontal pixel offset into bg, from 0 up to bg width minus screen width, set by setShag.
	 */
	private int shag;
	/**
	 * When true, getBg crops the background to the screen's aspect and run skips microphone
	 * sampling entirely.
	 */
	public boolean isPreviewChanged = true;
	/**
	 * Both flags are read by the loop in run() after each frame; pausePaint, resumePaint,
	 * stopPainting and startPaint set them and notify.
	 */
	private boolean wait = false;
	private boolean run = true;
	/**
	 * Objects that touches hit-test and that wrap around the screen with a 100 pixel margin.
	 */
	private ArrayList<ObjectMain> mainMassiv = new ArrayList<ObjectMain>();
	MediaPlayer player;
	/**
	 * Raw resource id of the last phrase clip played, so doTouchEvent never plays the same phrase
	 * twice in a row.
	 */
	int lastPlayer = 0;
	boolean sound = true;
	/**
	 * True while swapSoundPicture is decoding the icon; doTouchEvent does not toggle sound while
	 * it is set.
	 */
	boolean swapTrSound = false;
	/**
	 * Sound on/off icon, rescaled from its current size on every frame in doDraw and also used as
	 * the icon's touch area.
	 */
	Bitmap soundPct = null;
	boolean phrase = true;
	public static final String COLOR = "color";
	public static final String STYLE = "backg_round_style";
	public static final String SOUND = "sound";
	public static final String PHRASE = "phrase";
	public static final String SUMM = "speechRate";
	public static final String PREF_BG = "backg_round";
	public static final String TOUCH = "touch";
	public static final String RECORD = "record_sound";
	public static final String VOTE = "vote";
	public static final String SNOW = "snow";
	public static final String MUSIC = "music";
	public static final String MAIN = "mainsound";
	public static final String STRAZ = "straz";
	private SharedPreferences shared;
	boolean start = false;
	/**
	 * When true, run still locks and posts the canvas but neither samples the microphone nor
	 * draws.
	 */
	boolean block = false;
	/**
	 * Phrase clips filled by setMainSound and drawn at random by getMainSound when the MAIN
	 * preference is on.
	 */
	private ArrayList<mainSound> mainSound = new ArrayList<mainSound>();
	/**
	 * Chooses which clip group setMainSound builds; a value that matches none of the voice-type
	 * string resources yields the full list.
	 */
	String soundTypeVote = "Man 1";

	/**
	 * Decodes the on or off icon to match the current sound flag; swapTrSound is raised for the
	 * duration so a touch cannot flip sound halfway through.
	 */
	public void swapSoundPicture() {
		swapTrSound = true;
		if (sound) {
			soundPct = android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.on_sound);
		} else {
			soundPct = android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.off_sound);
		}
		swapTrSound = false;
	}
	/**
	 * Read from the SNOW preference; it turns on both the falling objects and the microphone
	 * sampling cycle in run.
	 */
	boolean recordSound = false;
	MediaRecorder mrec;
	boolean startRecord = false;
	/**
	 * Frame counter of the recording cycle in run; finalRecord is the count at which a running
	 * recording is stopped.
	 */
	int recorCount = 0;
	int finalRecord = 50;
	/**
	 * Loudness flag passed to the falling objects' onDraw: 1 when the last sampled amplitude
	 * reached 3000, else 0.
	 */
	int modificateUpdate = 0;
	int nShagov = 0;
	int maxShagov = 3;
	int summObject;
	/**
	 * Falling objects, drawn before mainMassiv and re-spawned at the top edge when they leave the
	 * screen.
	 */
	private ArrayList<ObjectMain> mainSoundSnow = new ArrayList<ObjectMain>();
	/**
	 * Chosen once by startRecording and reused for every later recording cycle.
	 */
	File audiofile = null;

	/**
	 * Order matters: context and shared must be set before swapSoundPicture, summObject and the
	 * size before getBg and setMaassivObject, and recordSound before setMainSoundSnow.
	 */
	public PaintWallpapper(SurfaceHolder surfaceHolder, Context ctx, SharedPreferences pref, int wid, int he) {
		context = ctx;
		holder = surfaceHolder;
		shared = pref;
		sound = shared.getBoolean(SOUND, false);
		swapSoundPicture();
		phrase = shared.getBoolean(PHRASE, true);
		summObject = shared.getInt(SUMM, 5);
		width = wid;
		height = he;

		mPaint = new Paint();
		getBg();
		setMaassivObject();

		recordSound = shared.getBoolean(SNOW, false);
		setMainSoundSnow();
		//touchSound
		player = MediaPlayer.create(context, R.raw.sound);
		player.setVolume(100, 100);
		shag = 0;
		setMainSound();
	}

	/**
	 * With recording on, adds ten falling objects with x in [10, width - 11], e.g. 10..469 for
	 * width 480; a width of 20 or less makes nextInt throw IllegalArgumentException.
	 */
	public void setMainSoundSnow() {
		if (!recordSound) {
			mainSoundSnow.clear();
		} else {
			mainSoundSnow.clear();
			Random rnd = new Random(System.currentTimeMillis());
			for (int i = 0; i < 10; i++) {
				SnowObject o = new SnowObject(this, rnd.nextInt(width - 20) + 10, rnd.nextInt(height), context);
				o.setPhrase(phrase);
				mainSoundSnow.add(o);
			}
		}
	}

	/**
	 * Rebuilds the phrase list from scratch, choosing the clip ids and their display strings from
	 * the language set and then from soundTypeVote.
	 */
	public void setMainSound() {
		mainSound.clear();
		// Compares a localized string resource with a fixed literal to tell which language's
		// resources are loaded, and so which clip set to use.
		if (context.getResources().getString(R.string.sound_ti_prekrastna).equals("Ты прекрасна")) {
			if (context.getResources().getString(R.string.businessman).equals(soundTypeVote)) {
				mainSound.add(new mainSound(R.raw.pap_za_ulib_zoloto, "За твою улыбку можно отдать все золото мира"));
				mainSound.add(new mainSound(R.raw.pap_malish_ia_uznaval, "Малыш, все будет хорошо, я узнавал"));
				mainSound.add(new mainSound(R.raw.pap_moia_mal_princec, "Моя маленькая принцесса"));
				mainSound.add(new mainSound(R.raw.pap_ti_budoraj_jel, "Ты будоражишь тайные желания"));
			} else if (context.getResources().getString(R.string.romantic).equals(soundTypeVote)) {
				mainSound.add(new mainSound(R.raw.ti_prekrastnta, context.getResources().getString(R.string.sound_ti_prekrastna)));
				mainSound.add(new mainSound(R.raw.ti_prekrastnta_1, context.getResources().getString(R.string.sound_ti_prosto_chudo)));
				mainSound.add(new mainSound(R.raw.ti_prekrastnta_4, context.getResources().getString(R.string.sound_ti_super)));
				mainSound.add(new mainSound(R.raw.ti_prekrastnta_6, context.getResources().getString(R.string.sound_ti_edinst)));
			} else if (context.getResources().getString(R.string.macho).equals(soundTypeVote)) {
				mainSound.add(new mainSound(R.raw.baby_you_make_ru, context.getResources().getString(R.string.baby_you_make)));
				mainSound.add(new mainSound(R.raw.you_are_awsome_1, context.getResources().getString(R.string.you_are_so_hot)));
				mainSound.add(new mainSound(R.raw.you_are_awsome_2, context.getResources().getString(R.string.you_are_so_hot_1)));
			} else if (context.getResources().getString(R.string.gentle).equals(soundTypeVote)) {
				mainSound.add(new mainSound(R.raw.nej_ti_moy_tylpan, "Ты мой прекрасный тюльпанчик"));
				mainSound.add(new mainSound(R.raw.nej_push_ti_nrav, "Пушистик ты мне так нравишься"));
				mainSound.add(new mainSound(R.raw.nej_tvoi_glaz_si, "Твои глазки сияют ярче звезд"));
				mainSound.add(new mainSound(R.raw.nej_tvoid_gub_pre, "Твои губки так прекрасны"));
			} else {
				// No voice type matched: all fifteen clips of this language set are offered.
				mainSound.add(new mainSound(R.raw.ti_prekrastnta, context.getResources().getString(R.string.sound_ti_prekrastna)));
				mainSound.add(new mainSound(R.raw.baby_you_make_ru, context.getResources().getString(R.string.baby_you_make)));
				mainSound.add(new mainSound(R.raw.ti_prekrastnta_1, context.getResources().getString(R.string.sound_ti_prosto_chudo)));
				mainSound.add(new mainSound(R.raw.you_are_awsome_1, context.getResources().getString(R.string.you_are_so_hot)));
				mainSound.add(new mainSound(R.raw.you_are_awsome_2, context.getResources().getString(R.string.you_are_so_hot_1)));
				mainSound.add(new mainSound(R.raw.ti_prekrastnta_4, context.getResources().getString(R.string.sound_ti_super)));
				mainSound.add(new mainSound(R.raw.ti_prekrastnta_6, context.getResources().getString(R.string.sound_ti_edinst)));
				mainSound.add(new mainSound(R.raw.nej_ti_moy_tylpan, "Ты мой прекрасный тюльпанчик"));
				mainSound.add(new mainSound(R.raw.nej_push_ti_nrav, "Пушистик ты мне так нравишься"));
				mainSound.add(new mainSound(R.raw.nej_tvoi_glaz_si, "Твои глазки сияют ярче звезд"));
				mainSound.add(new mainSound(R.raw.nej_tvoid_gub_pre, "Твои губки так прекрасны"));
				mainSound.add(new mainSound(R.raw.pap_za_ulib_zoloto, "За твою улыбку можно отдать все золото мира"));
				mainSound.add(new mainSound(R.raw.pap_malish_ia_uznaval, "Малыш, все будет хорошо, я узнавал"));
				mainSound.add(new mainSound(R.raw.pap_moia_mal_princec, "Моя маленькая принцесса"));
				mainSound.add(new mainSound(R.raw.pap_ti_budoraj_jel, "Ты будоражишь тайные желания"));
			}
		} else {
			if (context.getResources().getString(R.string.romantic).equals(soundTypeVote)) {
				mainSound.add(new mainSound(R.raw.you_beauteful, context.getResources().getString(R.string.sound_ti_prekrastna)));
				mainSound.add(new mainSound(R.raw.you_are_so_hot_1, context.getResources().getString(R.string.you_are_so_hot_1)));
				mainSound.add(new mainSound(R.raw.you_cool_1, context.getResources().getString(R.string.sound_ti_super)));
			} else if (context.getResources().getString(R.string.macho).equals(soundTypeVote)) {
				mainSound.add(new mainSound(R.raw.baby_you_make, context.getResources().getString(R.string.baby_you_make)));
				mainSound.add(new mainSound(R.raw.you_are_so_hot, context.getResources().getString(R.string.you_are_so_hot)));
				mainSound.add(new mainSound(R.raw.you_are_awsome, context.getResources().getString(R.string.you_are_awsome)));
			} else {
				// No voice type matched: all six clips of this language set are offered.
				mainSound.add(new mainSound(R.raw.you_beauteful, context.getResources().getString(R.string.sound_ti_prekrastna)));
				mainSound.add(new mainSound(R.raw.baby_you_make, context.getResources().getString(R.string.baby_you_make)));
				mainSound.add(new mainSound(R.raw.you_are_so_hot, context.getResources().getString(R.string.you_are_so_hot)));
				mainSound.add(new mainSound(R.raw.you_are_so_hot_1, context.getResources().getString(R.string.you_are_so_hot_1)));
				mainSound.add(new mainSound(R.raw.you_cool_1, context.getResources().getString(R.string.sound_ti_super)));
				mainSound.add(new mainSound(R.raw.you_are_awsome, context.getResources().getString(R.string.you_are_awsome)));
			}
		}
	}

	/**
	 * Picks a uniform index in [0, size); an empty list makes nextInt(0) throw. Because the
	 * generator is seeded with the current millisecond, calls within the same millisecond return
	 * the same element.
	 */
	public mainSound getMainSound() {
		Random rnd = new Random(System.currentTimeMillis());
		int count = rnd.nextInt(mainSound.size());
		return mainSound.get(count);
	}

	/**
	 * Clears mainMassiv and refills it according to two preferences: PREF_BG picks the group
	 * (default style_pro_others) and STYLE picks the variant, whose default is the first variant
	 * of that group.
	 */
	public void setMaassivObject() {
		mainMassiv.clear();
		String st = context.getResources().getString(R.string.style_pro_others);
		String tmp = shared.getString(PREF_BG, st);
		String tmpMainString;
		if (tmp.equals(context.getString(R.string.style_pro_christmas))) {
			tmpMainString = context.getString(R.string.style_pro_christmas_1);
		} else if (tmp.equals(context.getString(R.string.style_pro_summer))) {
			tmpMainString = context.getString(R.string.style_pro_summer_1);
		} else if (tmp.equals(context.getString(R.string.style_pro_valentine))) {
			tmpMainString = context.getString(R.string.style_pro_valentine_1);
		}
		else {
			tmpMainString = context.getString(R.string.style_pro_others_1);
		}
		String tmpDop = shared.getString(STYLE, tmpMainString);
		// Every variant of this group, the fallback included, produces IceObject instances.
		if (tmp.equals(context.getString(R.string.style_pro_christmas))) {
			if (tmpDop.equals(context.getResources().getString(R.string.style_pro_christmas_1))) {
				setMassivIce();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_christmas_2))) {
				setMassivIce();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_christmas_3))) {
				setMassivIce();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_christmas_4))) {
				setMassivIce();
			} else {
				setMassivIce();
			}
		} else if (tmp.equals(context.getString(R.string.style_pro_summer))) {
			// Summer variants 2 and 7 and the fallback give bubbles, variants 3 to 6 give mixed
			// hearts, and variant 8 gives the bear set.
			if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_2))) {
				setMassivBubbles();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_3))) {
				setMassivMixedHearts();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_4))) {
				setMassivMixedHearts();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_5))) {
				setMassivMixedHearts();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_6))) {
				setMassivMixedHearts();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_7))) {
				setMassivBubbles();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_summer_8))) {
				setMassivBear();
			} else {
				setMassivBubbles();
			}
		} else if (tmp.equals(context.getString(R.string.style_pro_valentine))) {
			if (tmpDop.equals(context.getResources().getString(R.string.style_pro_valentine_1))) {
				setMassivBear();
			} else {
				setMassivMusic();
			}
		} else {
			if (tmpDop.equals(context.getResources().getString(R.string.style_pro_others_1))) {
				setMassivBubbles();
			} else if (tmpDop.equals(context.getResources().getString(R.string.style_pro_others_2))) {
				setMassivBubbles();
			} else {
				setMassivMixedGems();
			}
		}
	}

	/**
	 * Appends summObject plain objects at random positions in [0, width) by [0, height);
	 * summObject comes from the SUMM preference, default 5, and zero yields none.
	 */
	private void setMassivBubbles() {
		ObjectMain o;
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			o = new ObjectMain(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);
		}
	}

	/**
	 * Appends a fixed set of seven ObjectBearPhone instances with indices 4, 0, 1, 2, 3, 5, 6 and
	 * then one ObjectBear, whatever summObject is; list order is draw order, so later entries
	 * paint over earlier ones.
	 */
	private void setMassivBear() {
		ObjectBearPhone o = new ObjectBearPhone(this, width, height, context, 4);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		o = new ObjectBearPhone(this, width, height, context, 0);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		o = new ObjectBearPhone(this, width, height, context, 1);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		o = new ObjectBearPhone(this, width, height, context, 2);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		o = new ObjectBearPhone(this, width, height, context, 3);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		o = new ObjectBearPhone(this, width, height, context, 5);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		o = new ObjectBearPhone(this, width, height, context, 6);
		o.setPhrase(phrase);
		mainMassiv.add(o);
		ObjectBear ob = new ObjectBear(this, width, height, context);
		ob.setPhrase(phrase);
		mainMassiv.add(ob);
	}

	/**
	 * Same pattern as setMassivBubbles, with CristalObject; the helpers below differ only in the
	 * class they create.
	 */
	private void setMassivCristal() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;

			o = new CristalObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);

		}
	}

	private void setMassivHrestal() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;
			o = new HrestalObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);
		}
	}

	private void setMassivRubin() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;
			o = new RubinObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);
		}
	}

	/**
	 * Each of the summObject objects picks one of three gem types with equal chance; nextInt(3)
	 * only returns 0, 1 or 2, so o is always set before it is added.
	 */
	private void setMassivMixedGems() {
		ObjectMain o = null;
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			switch (rnd.nextInt(3)) {
				case 0:
					o = new RubinObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 1:
					o = new HrestalObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 2:
					o = new CristalObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
			}
			mainMassiv.add(o);
		}
	}

	/**
	 * Same equal-chance mix as setMassivMixedGems, over the three music object types.
	 */
	private void setMassivMixedMusic() {
		ObjectMain o = null;
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			switch (rnd.nextInt(3)) {
				case 0:
					o = new MusicObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 1:
					o = new MusicJemchugObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 2:
					o = new MusicBoxObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
			}
			mainMassiv.add(o);
		}
	}

	private void setMassivMusic() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;
			o = new MusicObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);
		}
	}

	private void setMassivMusicJemchug() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;
			o = new MusicJemchugObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);
		}
	}

	private void setMassivMusicBox() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;
			o = new MusicBoxObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);
		}
	}

	private void setMassivHearts() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			HartObject o;

			o = new HartObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);

		}
	}

	private void setMassivYellowHearts() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			HartObjectYellow o;

			o = new HartObjectYellow(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);

		}
	}

	private void setMassivGreenHearts() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			HartObjectGreen o;

			o = new HartObjectGreen(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);

		}
	}

	private void setMassivBlueHearts() {
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			HartObjectBlue o;

			o = new HartObjectBlue(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);

		}
	}

	/**
	 * Each object picks one of four heart types with equal chance; nextInt(4) covers cases 0 to 3,
	 * so no null is added.
	 */
	private void setMassivMixedHearts() {
		Random rnd = new Random(System.currentTimeMillis());

		for (int i = 0; i < summObject; i++) {
			HartObject o = null;
			switch (rnd.nextInt(4)) {
				case 0:
					o = new HartObjectYellow(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 1:
					o = new HartObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 2:
					o = new HartObjectBlue(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
				case 3:
					o = new HartObjectGreen(this, rnd.nextInt(width), rnd.nextInt(height), context);
					o.setPhrase(phrase);
					break;
			}
			mainMassiv.add(o);
		}
	}

	private void setMassivIce() {

		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < summObject; i++) {
			ObjectMain o;

			o = new IceObject(this, rnd.nextInt(width), rnd.nextInt(height), context);
			o.setPhrase(phrase);
			mainMassiv.add(o);

		}
	}

	/**
	 * Frees the previous background, maps the PREF_BG group and STYLE variant to a drawable,
	 * decodes it and scales it to the current width and height; setSize calls it under the holder
	 * lock.
	 */
	public void getBg() {

		// A new factory is made on each call, so its tracking sets only hold bitmaps decoded from
		// this call on.
		factory = new BitmapFactory(true); //don't forget to free your bitmaps!
		// The old background is recycled here, so whatever still holds it must not draw it
		// afterwards.
		if (bg != null) {
			try {
				factory.free(bg);
			} catch (InvocationTargetException ex) {
				Logger.getLogger(PaintWallpapper.class.getName()).log(Level.SEVERE, null, ex);
			}
			bg.recycle();
		}

		String st = context.getResources().getString(R.string.style_pro);
		String tmp = shared.getString(PREF_BG, st);
		String tmpMainString;
		if (tmp.equals(context.getString(R.string.style_pro_christmas))) {
			tmpMainString = context.getString(R.string.style_pro_christmas_1);
		} else if (tmp.equals(context.getString(R.string.style_pro_summer))) {
			tmpMainString = context.getString(R.string.style_pro_summer_1);
		} else if (tmp.equals(context.getString(R.string.style_pro_valentine))) {
			tmpMainString = context.getString(R.string.style_pro_valentine_1);
		} else {
			tmpMainString = context.getString(R.string.style_pro_others_1);
		}

		String stringBg = shared.getString(STYLE, tmpMainString);

		if (tmp.equals(context.getString(R.string.style_pro_christmas))) {
			if (stringBg.equals(context.getResources().getString(R.string.style_pro_christmas_1))) {
				backGroundInt = R.drawable.bg12;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_christmas_2))) {
				backGroundInt = R.drawable.bg13;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_christmas_3))) {
				backGroundInt = R.drawable.bg14;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_christmas_4))) {
				backGroundInt = R.drawable.bg15;
			} else {
				backGroundInt = R.drawable.bg16;
			}

		} else if (tmp.equals(context.getString(R.string.style_pro_summer))) {

			if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_2))) {
				backGroundInt = R.drawable.bg2;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_3))) {
				backGroundInt = R.drawable.bg5;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_4))) {
				backGroundInt = R.drawable.bg8;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_5))) {
				backGroundInt = R.drawable.bg9;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_6))) {
				backGroundInt = R.drawable.bg10;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_7))) {
				backGroundInt = R.drawable.bg11;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_summer_8))) {
				backGroundInt = R.drawable.bg17;
			} else {
				backGroundInt = R.drawable.bg1;
			}
		} else if (tmp.equals(context.getString(R.string.style_pro_valentine))) {
			if (stringBg.equals(context.getResources().getString(R.string.style_pro_valentine_1))) {
				backGroundInt = R.drawable.bg17;
			} else {
				backGroundInt = R.drawable.bg17;
			}
		} else {
			if (stringBg.equals(context.getResources().getString(R.string.style_pro_others_1))) {
				backGroundInt = R.drawable.bg3;
			} else if (stringBg.equals(context.getResources().getString(R.string.style_pro_others_2))) {
				backGroundInt = R.drawable.bg4;
			} else {
				backGroundInt = R.drawable.bg6;
			}
		}

		// Decoded at full resolution; the preview flag does not change the sample size.
		bg = factory.alloc(backGroundInt, isPreviewChanged);
		//adjust bitmap if need
		if (width > height) {
			bg = Bitmap.createScaledBitmap(bg, width, height, true);
		} else {
			if (isPreviewChanged) {
				// Preview keeps a left strip with the screen's aspect: a 960x800 image on a
				// 480x800 screen gives 480*800/800 = 480 columns, then it is scaled to 480x800.
				bg = Bitmap.createBitmap(bg, 0, 0, width * bg.getHeight() / height, bg.getHeight());
				bg = Bitmap.createScaledBitmap(bg, width, height, true);
				Log.v("Preview", "Yep");
			} else {
				// Outside preview the height is matched and the aspect kept: 960x800 on a 480x800
				// screen stays 960 wide, leaving 480 pixels to scroll through with setShag.
				bg = Bitmap.createScaledBitmap(bg, height * bg.getWidth() / bg.getHeight(), height, true);
				Log.v("Preview", "No..");
			}
		}
	}

	/**
	 * Sets a 14 px black fill style; run sets its own text size of 20 on the same Paint.
	 */
	private void setPaint() {
		mPaint.setTextSize(14);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.BLACK);
	}

	/**
	 * Accepts only the exact strings "1" to "10"; anything else, such as "0", " 5" or "11", gives
	 * 0, and null throws NullPointerException.
	 */
	public int getInteger(String text) {
		int tmp = 0;
		if (text.equals("1")) {
			tmp = 1;
		} else if (text.equals("2")) {
			tmp = 2;
		} else if (text.equals("3")) {
			tmp = 3;
		} else if (text.equals("4")) {
			tmp = 4;
		} else if (text.equals("5")) {
			tmp = 5;
		} else if (text.equals("6")) {
			tmp = 6;
		} else if (text.equals("7")) {
			tmp = 7;
		} else if (text.equals("8")) {
			tmp = 8;
		} else if (text.equals("9")) {
			tmp = 9;
		} else if (text.equals("10")) {
			tmp = 10;
		}
		return tmp;
	}

	/**
	 * Turns a fraction of the scroll range into a pixel offset: with bg 960 wide and screen 480
	 * wide, x = 0.5 gives (960 - 480) * 0.5 = 240, so the background is drawn at -240.
	 */
	public void setShag(float x) {
		if (width < height) {
			int tmpWidth = bg.getWidth() - width;
			shag = (int) (tmpWidth * x);
		} else {
			shag = 0;
		}

	}

	@Override
	public void run() {
		new AudioRecoder("");

		Canvas canvas = null;
		mPaint.setTextSize(20);
		mPaint.setColor(Color.BLACK);

		while (run) {
			try {
				// lockCanvas can return null, for example before the surface exists; the frame is
				// then skipped and nothing is posted.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					if (holder != null) {
						// Holding the holder's monitor for the whole frame keeps setSize and
						// destroy from replacing or recycling bg while it is drawn.
						synchronized (holder) {
							// The sleep inside the lock paces the loop at roughly 50 ms per frame
							// plus drawing time.
							Thread.sleep(50);
							if (block == false) {
								if (isPreviewChanged == false) {
									// Recording cycle: at count 0 recording starts and the count
									// becomes 1; while it runs, every count divisible by 3 samples
									// loudness, e.g. 48 samples and moves to 49, 49 moves to 50,
									// and 50 is not divisible by 3 and reaches finalRecord, so the
									// recording stops and the count returns to 0.
									if (recordSound == true && recorCount == 0 && startRecord == false) {
										try {
											startRecording(canvas);
										} catch (IOException ex) {
											Logger.getLogger(PaintWallpapper.class.getName()).log(Level.SEVERE, null, ex);
										}
										recorCount++;
									} else {
										// getMaxAmplitude is only called while startRecord is
										// true, which guarantees mrec was prepared and started.
										if (recorCount % 3 == 0 && startRecord == true) {
											if (mrec.getMaxAmplitude() < 3000) {
												modificateUpdate = 0;
											} else {
												modificateUpdate = 1;
											}
											recorCount++;
										} else if (startRecord == true && recorCount >= finalRecord) {
											stopRecording();
											recorCount = 0;
										} else {
											// If startRecording failed, startRecord stays false
											// and the count keeps rising here, so the start branch
											// is not taken again.
											recorCount++;
										}
									}
								}
								doDraw(canvas, modificateUpdate);
							}
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// The canvas is posted even when the sleep was interrupted; an
				// IllegalArgumentException from posting is ignored so the loop keeps going.
				if (canvas != null) {
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (IllegalArgumentException e) {
					}
				}
			}
			// Pausing happens between frames: because this is an if and not a loop, any notify
			// wakes it for one more frame, and it waits again if wait is still true.
			synchronized (this) {

				if (wait) {
					try {
						wait();
					} catch (Exception e) {
					}
				}
			}

		}
		// A recording that is running when painting stops is stopped and released.
		stopRecording();

	}

	/**
	 * Paints one frame: white fill, background at -shag, falling objects fed with the loudness
	 * flag, main objects fed with 0, then the sound icon.
	 */
	private void doDraw(Canvas g, int modificate) {
		Random rnd = new Random(System.currentTimeMillis());
		// start is false while a frame is being drawn and true only once the icon is drawn.
		start = false;

		g.drawColor(Color.WHITE); // очищаем экран
		// destroy may have recycled bg between frames; the check skips drawing it in that case.
		if (!bg.isRecycled()) {
			g.drawBitmap(bg, -shag, 0, null);
		}

		// A falling object leaving through the left, right or bottom edge reappears at y = -5 with
		// a new x in [10, width - 11]; one going above -10 drops to the bottom edge.
		for (Iterator<ObjectMain> iter = mainSoundSnow.iterator(); iter.hasNext();) {
			ObjectMain o = iter.next();
			o.onDraw(g, modificate, width, height);
			if (o.positionX < -5) {
				o.setX(rnd.nextInt(width - 20) + 10);
				o.setY(-5);
			}
			if (o.positionY < -10) {
				o.setY(height);
			}
			if (o.positionX > width) {
				o.setX(rnd.nextInt(width - 20) + 10);
				o.setY(-5);
			}
			if (o.positionY > height) {
				o.setX(rnd.nextInt(width - 20) + 10);
				o.setY(-5);
			}
		}


		// Main objects wrap: past the right edge they come back at x = -100, past -100 they come
		// back at x = width, and likewise vertically with height.
		for (Iterator<ObjectMain> iter = mainMassiv.iterator(); iter.hasNext();) {
			ObjectMain o = iter.next();
			o.onDraw(g, 0, width, height);
			// A touched object is given the current screen size and asked to change its bitmap on
			// every frame in which touched is set.
			if (o.touched == true) {
				o.setScreenSize(width, height);
				o.changeBitmap();
			}

			if (o.positionX < -100) {
				o.setX(width);
			}
			if (o.positionY < -100) {
				o.setY(height);
			}
			if (o.positionX > width) {
				o.setX(-100);
			}
			if (o.positionY > height) {
				o.setY(-100);
			}
		}
		// The icon is sized from the longer side: a 480x800 portrait screen gives 800/11 = 72 by
		// 800/20 = 40 pixels, drawn at (400, 133).
		if (width > height) {
			soundPct = Bitmap.createScaledBitmap(soundPct, (width / 11), (width / 20), true);
		} else {
			soundPct = Bitmap.createScaledBitmap(soundPct, (height / 11), (height / 20), true);
		}
		g.drawBitmap(soundPct, (width * 5 / 6), (height / 6), null);
		start = true;
	}

	/**
	 * Handles only ACTION_DOWN and always returns true, so the event counts as consumed.
	 */
	public boolean doTouchEvent(MotionEvent event) {
		boolean mainSoundOn = shared.getBoolean(MAIN, false);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			Iterator<ObjectMain> iter;
			for (iter = mainMassiv.iterator(); iter.hasNext();) {
				ObjectMain o = iter.next();
				// Every colliding object is marked touched, but a clip plays only for one not
				// touched before and only while sound is on.
				if (o.isCollition(touchX, touchY)) {
					if (o.touched == false && sound) {
						// The previous player is stopped and released before a new one is created
						// for the next clip.
						if (player.isPlaying()) {
							player.pause();
							player.stop();
						}

						if (player != null) {
							player.release();
						}
						if (mainSoundOn) {
							mainSound tmpMainSound = getMainSound();
							// Draws again until the id differs from the last one played; this
							// needs mainSound to hold at least two distinct resource ids.
							while (lastPlayer == tmpMainSound.getInt()) {
								tmpMainSound = getMainSound();
							}
							player = MediaPlayer.create(context, tmpMainSound.getInt());
							o.stringFor = tmpMainSound.getString();
							lastPlayer = tmpMainSound.getInt();
						} else {
							player = MediaPlayer.create(context, o.sound);
						}
						player.setVolume(100, 100);
						player.start();
					}
					o.touched = true;
				}
			}
			// The icon's hit box uses the same position as doDraw and the icon's current size,
			// with strict bounds; toggling flips the sound flag in memory only, not in the
			// preferences.
			if (touchX > (width * 5 / 6) && touchX < ((width * 5 / 6) + soundPct.getWidth())) {
				if (touchY > (height / 6) && touchY < ((height / 6) + soundPct.getHeight())) {
					if (!swapTrSound) {
						if (sound) {
							sound = false;
						} else {
							sound = true;
						}
						swapSoundPicture();
					}
				}
			}
		}
		return true;
	}

	public void setSize(int wid, int he) {
		width = wid;
		height = he;
		// The background is rebuilt under the holder's lock, which the paint loop holds while it
		// draws a frame. notify then wakes the loop if it is paused.
		synchronized (this) {
			synchronized (holder) {
				getBg();
			}
			notify();
		}
		Log.v("Порядок","4");
	}

	/**
	 * The flag is seen only after the current frame ends; the loop then blocks in wait() until one
	 * of the notify calls here or in the other control methods.
	 */
	public void pausePaint() {
		wait = true;
		synchronized (this) {
			notify();

		}
	}

	public void resumePaint() {
		wait = false;
		synchronized (this) {
			notify();
		}
		Log.v("Порядок","1");
	}

	public void chancheSound() {
	}

	public void destroy() {
		// The background is recycled between frames before the loop is stopped, so a frame that
		// still runs finds it recycled. doDraw checks isRecycled before drawing it.
		synchronized (holder) {
			bg.recycle();
		}
		stopPainting();
	}

	/**
	 * The loop finishes its current iteration, then leaves and stops any running recording; notify
	 * wakes it first if it is paused.
	 */
	public void stopPainting() {


		run = false;
		synchronized (this) {
			notify();

		}

	}

	/**
	 * Only has an effect while the loop has not yet exited, since a returned run() is not started
	 * again here.
	 */
	public void startPaint() {
		run = true;
		synchronized (this) {
			notify();

		}
	}

	/**
	 * Sets up a microphone recorder writing AMR narrowband audio in a 3GP container to audiofile.
	 */
	protected void startRecording(Canvas g) throws IOException {
		Log.v("Record", "Start");
		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		// The file name uses a random number from 0 to 999 under external storage, and an existing
		// file with that name is deleted first.
		if (audiofile == null) {
			File sampleDir = Environment.getExternalStorageDirectory();
			Random rnd = new Random(System.currentTimeMillis());
			String pat = "" + rnd.nextInt(1000);
			if (new File(sampleDir.getAbsolutePath() + "/ibm" + pat + ".3gp").exists()) {
				new File(sampleDir.getAbsolutePath() + "/ibm" + pat + ".3gp").delete();
			}
			audiofile = new File(sampleDir.getAbsolutePath() + "/ibm" + pat + ".3gp");
		}
		mrec.setOutputFile(audiofile.getAbsolutePath());


		// When prepare() or start() fails, the error is logged and startRecord stays false.
		try {
			mrec.prepare();
			mrec.start();
			// MediaRecorder reports the peak amplitude since its previous call, so this first call
			// makes later readings cover only the time since now.
			mrec.getMaxAmplitude();
			startRecord = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.d("Syso", e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("Syso", e.toString());
		}
	}

	/**
	 * Guarded by startRecord, so calling it when nothing is recording does nothing; setting
	 * recorCount to finalRecord, then deleting the file, ends the cycle and drops its audio.
	 */
	protected void stopRecording() {
		if (startRecord == true) {
			startRecord = false;
			recorCount = finalRecord;
			mrec.stop();
			mrec.release();
			new File(audiofile.getAbsolutePath()).delete();
		}
	}

	/**
	 * Registers audiofile with the media store under a generated title, its path and the 3GPP MIME
	 * type, then asks the media scanner to scan the returned URI.
	 */
	protected void processaudiofile() {
		ContentValues values = new ContentValues(3);
		long current = System.currentTimeMillis();
		values.put(MediaStore.Audio.Media.TITLE, "audio" + audiofile.getName());
		// DATE_ADDED takes seconds, so the millisecond clock is divided by 1000.
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());

		ContentResolver contentResolver = context.getContentResolver();
		Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Uri newUri = contentResolver.insert(base, values);

		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));

	}

	/**
	 * Finds the runtime's external allocation tracking methods by reflection; on any lookup
	 * failure every handle is null and both track methods just return false.
	 */
	static class VMRuntimeHack {

		private Object runtime = null;
		private Method trackAllocation = null;
		private Method trackFree = null;

		public VMRuntimeHack() {
			boolean success = false;

			try {
				Class<?> clazz = Class.forName("dalvik.system.VMRuntime");
				Method getRt = clazz.getMethod("getRuntime");
				runtime = getRt.invoke(null);
				trackAllocation = clazz.getMethod("trackExternalAllocation", long.class);
				trackFree = clazz.getMethod("trackExternalFree", long.class);
				success = true;
			} catch (ClassNotFoundException ex) {
			} catch (SecurityException ex) {
			} catch (NoSuchMethodException ex) {
			} catch (IllegalArgumentException ex) {
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}

			if (!success) {
				Log.i(TAG, "VMRuntime hack does not work!");
				runtime = null;
				trackAllocation = null;
				trackFree = null;
			}
		}

		/*
		 * This is a hint for GC that we allocated memory that is not seen by Java GC
		 * so it can decide if it worth to run collection.
		 */
		public boolean trackAlloc(long size) throws InvocationTargetException {
			// Defaults to true when the reflected call returns something other than a Boolean;
			// false when the handles are missing or the call fails.
			boolean result = true;
			if (runtime == null) {
				result = false;
			} else {
				try {
					Object res = trackAllocation.invoke(runtime, size);
					if (res instanceof Boolean) {
						result = ((Boolean) res).booleanValue();
					}
				} catch (IllegalArgumentException ex) {
					result = false;
				} catch (IllegalAccessException ex) {
					result = false;
				} catch (InvocationTargetException ex) {
					result = false;
				}
			}
			return result;
		}

		/*
		 * Our allocated memory is freed. GC is hinted that is a good time to run it.
		 */
		public boolean trackFree(long size) {
			// Same result rules as trackAlloc, using the other reflected method.
			boolean result = true;
			if (runtime == null) {
				result = false;
			} else {
				try {
					Object res = trackFree.invoke(runtime, size);
					if (res instanceof Boolean) {
						result = ((Boolean) res).booleanValue();
					}
				} catch (IllegalArgumentException ex) {
					result = false;
				} catch (IllegalAccessException ex) {
					result = false;
				} catch (InvocationTargetException ex) {
					result = false;
				}
			}
			return result;
		}
	}

	/*
	 * Class that calls allocator for each bitmap, hacks GC and recycles
	 * a bitmap in a single call.
	 */
	class BitmapFactory {

		/**
		 * allocatedBitmaps holds every bitmap alloc returned that free has not removed;
		 * hackedBitmaps holds the subset whose size was reported to the runtime.
		 */
		private Set<Bitmap> allocatedBitmaps = new HashSet<Bitmap>();
		private Set<Bitmap> hackedBitmaps = new HashSet<Bitmap>();
		private final boolean useHack;

		public BitmapFactory(boolean useHack) {
			this.useHack = useHack;
		}

		/*
		 * We allocate all bitmaps we need
		 */
		public Bitmap alloc(int resId, boolean preview) {
			int koef = 1;
			if (preview) {
				koef = 1;
			}

			android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
			// A sample size of 1 decodes the full-size image.
			options.inSampleSize = koef;
			Bitmap bmp = android.graphics.BitmapFactory.decodeResource(context.getResources(), resId, options);

			if (useHack) {
				// Reports rowBytes times height: a 480 pixel wide ARGB_8888 image has 1920-byte
				// rows, so 800 rows give 1,536,000 bytes.
				runtime.trackFree(bmp.getRowBytes() * bmp.getHeight());
				hackedBitmaps.add(bmp);
			}
			allocatedBitmaps.add(bmp);
			return bmp;
		}

		/*
		 * Actually we can free all the bitmaps, but lets call recycle() in single
		 * place, and why not to run hack gc there as well.
		 */
		public void free(Bitmap bmp) throws InvocationTargetException {
			// The size is reported only for bitmaps this factory itself recorded in hackedBitmaps;
			// any other bitmap is just recycled and dropped from the sets.
			bmp.recycle();

			if (hackedBitmaps.contains(bmp)) {
				runtime.trackAlloc(bmp.getRowBytes() * bmp.getHeight());
				hackedBitmaps.remove(bmp);
			}
			allocatedBitmaps.remove(bmp);
		}

		/*
		 * Iterates over a copy so that free() can modify the set.
		 */
		public void freeAll() throws InvocationTargetException {
			List<Bitmap> toFlush = new LinkedList<Bitmap>(allocatedBitmaps);
			for (Bitmap bmp : toFlush) {
				free(bmp);
			}
		}
	}
}
