/*
 * Robolectric tests that run the whole wallpaper through LiveWallpaper's engine using
 * WallpaperHost's helpers. A FrameHolder receives each frame as a bitmap, taps go in as touch
 * events, and the paint thread runs on its own while the test waits on frame counts or sleeps.
 * Results are read from pixels, from PaintWallpapper's fields, and through ReflectionHelpers for
 * private ones. Two MediaRecorder shadows give a loud microphone and one that fails to prepare or
 * start. Tests store their settings before starting, and stopEngine ends any engine still painting
 * after each test.
 */
package main.ru;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import static main.ru.WallpaperHost.draw;
import static main.ru.WallpaperHost.hide;
import static main.ru.WallpaperHost.objects;
import static main.ru.WallpaperHost.start;
import static main.ru.WallpaperHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The wallpaper's jobs, run through the service as the home screen drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest
{
	/** A microphone that always hears a loud sound. */
	@Implements(MediaRecorder.class)
	public static class LoudRecorder extends ShadowMediaRecorder
	{
		/**
		 * Replaces the recorder's amplitude read with a fixed value, so every poll the wallpaper
		 * makes gets the same reading.
		 */
		@Implementation
		protected int getMaxAmplitude()
		{
			return 5000;
		}
	}

	/** A recorder that cannot be prepared, and so will not start, as a real one does. */
	@Implements(MediaRecorder.class)
	public static class BrokenRecorder extends ShadowMediaRecorder
	{
		@Implementation
		protected void prepare()
		{
			// Both prepare and start throw, so the wallpaper's recording takes its failure path
			// and startRecord stays false.
			throw new IllegalStateException("no storage");
		}

		@Implementation
		protected void start()
		{
			throw new IllegalStateException("not prepared");
		}
	}

	private LiveWallpaper.PaintEngine engine;

	/**
	 * Runs after each test, passed or failed, so no paint thread outlives its test;
	 * engine.painting is null once the engine has stopped painting itself.
	 */
	@After
	public void stopEngine() throws InterruptedException
	{
		if (engine != null && engine.painting != null)
			WallpaperHost.stop(engine);
	}

	private static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("net.wallpaper", 0);
	}

	private static String text(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * The colour of one pixel of a drawable as decoded, used as the colour to look for in frames.
	 */
	private static int pixel(int drawable, int x, int y)
	{
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(x, y);
	}

	/** How many pixels of the frame in this area have the colour. */
	private static int count(Bitmap frame, int color, int left, int top, int right, int bottom)
	{
		int n = 0;
		// Samples every fourth pixel in each direction, so counts are out of area(); a 720 by 1280
		// frame gives 180 * 320 = 57600 samples.
		for (int y = top; y < bottom; y += 4)
			for (int x = left; x < right; x += 4)
				if (frame.getPixel(x, y) == color)
					n++;
		return n;
	}

	private static int count(Bitmap frame, int color)
	{
		return count(frame, color, 0, 0, frame.getWidth(), frame.getHeight());
	}

	private static int area(Bitmap frame)
	{
		// The number of samples count takes over the whole frame, used for shares such as three
		// quarters.
		return (frame.getWidth() / 4) * (frame.getHeight() / 4);
	}

	/** Shows the wallpaper until the touched object's animation has ended. */
	private void drawUntilRestarted(ObjectMain o) throws InterruptedException
	{
		engine.onVisibilityChanged(true);
		// Waits at most 20 s for touched to clear, which happens when the animation ends and the
		// object restarts; the caller's assert fails if time runs out.
		long end = System.currentTimeMillis() + 20000;
		while (o.touched && System.currentTimeMillis() < end)
			Thread.sleep(20);
	}

	@Test
	public void drawsTheStoredStyleAboutTwentyTimesASecond() throws Exception
	{
		prefs().edit().putString("backg_round", text(R.string.style_pro_summer))
				.putString("backg_round_style", text(R.string.style_pro_summer_3)).commit();
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		// Two frames first, so the paint loop is past its start before the one-second window
		// opens.
		holder.waitFrames(2);
		int before = holder.frames;
		Thread.sleep(1000);
		int perSecond = holder.frames - before;
		hide(engine);

		// The upper bound of 21 allows at most one frame over twenty a second; the lower bound
		// allows for a slow machine.
		assertTrue("frames a second: " + perSecond, perSecond > 2 && perSecond <= 21);
		// More than three quarters of the samples must show bg5's corner colour, so summer style 3
		// draws bg5 with hearts over it.
		assertTrue(count(holder.frame, pixel(R.drawable.bg5, 0, 0)) > area(holder.frame) * 3 / 4);
		for (ObjectMain o : objects(engine.painting))
			assertTrue(o instanceof HartObject);
	}

	@Test
	public void pausesWhenHiddenResumesWhenShownAndStopsWithTheSurface() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(360, 640);
		engine = start(holder, false);
		draw(engine, holder, 2);
		// The frame count after hiding must not move in the next 300 ms.
		int hidden = holder.frames;
		Thread.sleep(300);
		assertEquals(hidden, holder.frames);

		engine.onVisibilityChanged(true);
		holder.waitFrames(3);

		PaintWallpapper painting = engine.painting;
		// Destroying the surface must end the paint thread; join waits up to 5 s, and isAlive then
		// shows that it ended.
		engine.onSurfaceDestroyed(holder);
		painting.join(5000);
		assertFalse(painting.isAlive());
	}

	@Test
	public void destroyRecyclesTheBackgroundAndEndsThePaintThread() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(360, 640);
		engine = start(holder, false);
		holder.waitFrames(2);
		PaintWallpapper painting = engine.painting;
		Bitmap bg = ReflectionHelpers.getField(painting, "bg");
		// destroy is called directly, not through the engine, and must both end the thread and
		// recycle the background.
		painting.destroy();
		painting.join(5000);
		assertFalse(painting.isAlive());
		assertTrue(bg.isRecycled());
	}

	@Test
	public void aNewSurfaceSizeRebuildsTheBackground() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(360, 640);
		engine = start(holder, false);
		draw(engine, holder, 2);
		// The holder now draws into a bigger bitmap, and the engine is told of the new size.
		holder.frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
		draw(engine, holder, 2);

		// The old background was 640 px high; the bottom half now shows the new one, not white.
		int fill = pixel(R.drawable.bg3, 0, 0);
		// Rows from 700 down lie below the old 640 px background: of about 26100 samples there,
		// more than 21600 (three quarters of half the area) must show bg3's fill.
		assertTrue(count(holder.frame, fill, 0, 700, 720, 1280) > area(holder.frame) / 2 * 3 / 4);
	}

	@Test
	public void theBackgroundIsRebuiltOnlyBetweenFrames() throws Exception
	{
		WallpaperHost.sounds();
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(360, 640);
		// Built without an engine, so no paint loop runs; the test thread takes the loop's place
		// by holding the holder.
		PaintWallpapper painting = new PaintWallpapper(holder, RuntimeEnvironment.getApplication(), prefs(), 360, 640);
		Bitmap old = ReflectionHelpers.getField(painting, "bg");
		Thread resize = new Thread(() -> painting.setSize(720, 1280));
		// The paint loop holds the holder while it draws a frame.
		synchronized (holder)
		{
			resize.start();
			// After 500 ms setSize is still waiting for the holder, so the old background must not
			// yet be recycled.
			resize.join(500);
			assertFalse(old.isRecycled());
		}
		// Once the lock is released, setSize finishes and recycles the old background.
		resize.join(5000);
		assertTrue(old.isRecycled());
	}

	@Test
	public void offsetsPanTheBackgroundInPortrait() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		// The colour at (48, 24) of bg3; at offset 0 none of the frame's samples has it.
		int disc = pixel(R.drawable.bg3, 48, 24);
		draw(engine, holder, 2);
		assertEquals(0, count(holder.frame, disc));

		// At the right end the disc on the right of the background comes into view.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		draw(engine, holder, 2);
		// More than 1000 of the 57600 samples must now show it, so the offset moved the
		// background.
		assertTrue(count(holder.frame, disc) > 1000);
	}

	@Test
	public void aTouchedObjectSoundsAnimatesShowsItsPhraseAndRestarts() throws Exception
	{
		// Sound is stored as on before start, so the first tap plays.
		prefs().edit().putBoolean("sound", true).commit();
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		draw(engine, holder, 2);
		ObjectMain o = objects(engine.painting).get(0);
		// The player from before the tap; a touch with sound must replace it and end this one,
		// which the shadow's END state shows.
		Object quiet = engine.painting.player;
		tap(engine, o);
		assertTrue(o.touched);
		assertNotSame(quiet, engine.painting.player);
		assertTrue(engine.painting.player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(quiet)).getState());

		draw(engine, holder, 3);
		// The phrase is looked for in the colour rgb(255, 1, 1); any sample of that colour counts.
		assertTrue(count(holder.frame, Color.rgb(255, 1, 1)) > 0);

		drawUntilRestarted(o);
		assertFalse(o.touched);
		// After the restart the frame index is back at 0.
		assertEquals(0, o.intBitmap);
	}

	@Test
	public void withSoundOffATouchAnimatesInSilence() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		hide(engine);
		ObjectMain o = objects(engine.painting).get(0);
		Object quiet = engine.painting.player;
		tap(engine, o);
		assertTrue(o.touched);
		// With sound off, the player is neither replaced nor started.
		assertSame(quiet, engine.painting.player);
		assertFalse(engine.painting.player.isPlaying());
	}

	private void touchWithVoice(List<Integer> clips) throws Exception
	{
		// Sound, main sound and the romantic voice are all stored; vote is stored as the voice
		// name's text.
		prefs().edit().putBoolean("sound", true).putBoolean("mainsound", true)
				.putString("vote", text(R.string.romantic)).commit();
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		hide(engine);
		for (ObjectMain o : objects(engine.painting))
		{
			tap(engine, o);
			// lastPlayer holds the raw id of the clip chosen for this tap, and it must be one the
			// caller lists for the voice.
			assertTrue(clips.contains(engine.painting.lastPlayer));
			assertTrue(engine.painting.player.isPlaying());
		}
	}

	@Test
	public void withMainSoundATouchPlaysAVoicePhraseOfTheChosenType() throws Exception
	{
		touchWithVoice(Arrays.asList(R.raw.you_beauteful, R.raw.you_are_so_hot_1, R.raw.you_cool_1));
		ObjectMain o = objects(engine.painting).get(0);
		// The phrase shown must be one of the texts of the voice's clips.
		assertTrue(Arrays.asList("You are beautiful", "You are hot, baby", "You are super").contains(o.stringFor));
	}

	@Test
	@Config(qualifiers = "ru")
	public void inRussianTheVoicePhrasesAreRussian() throws Exception
	{
		// Under ru, text() gives the Russian voice name too, so the stored vote matches the
		// Russian clips.
		touchWithVoice(Arrays.asList(R.raw.ti_prekrastnta, R.raw.ti_prekrastnta_1, R.raw.ti_prekrastnta_4,
				R.raw.ti_prekrastnta_6));
		ObjectMain o = objects(engine.painting).get(0);
		assertTrue(Arrays.asList("Ты прекрасна", "Ты просто чудо", "Ты супер", "Ты единственная").contains(o.stringFor));
	}

	@Test
	public void aTapOnTheSoundIconTogglesSoundAndItsPicture() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		draw(engine, holder, 2);
		// (1, 1) lies inside both icon images; the icon starts at 5/6 of the width and 1/6 of the
		// height, here (600, 213), and the frame is sampled at (602, 215).
		int off = pixel(R.drawable.off_sound, 1, 1);
		int on = pixel(R.drawable.on_sound, 1, 1);
		assertEquals(off, holder.frame.getPixel(720 * 5 / 6 + 2, 1280 / 6 + 2));

		// A tap 5 px inside the icon turns sound on, and a second tap turns it off again.
		tap(engine, 720 * 5 / 6 + 5, 1280 / 6 + 5);
		assertTrue(engine.painting.sound);
		draw(engine, holder, 2);
		assertEquals(on, holder.frame.getPixel(720 * 5 / 6 + 2, 1280 / 6 + 2));

		tap(engine, 720 * 5 / 6 + 5, 1280 / 6 + 5);
		assertFalse(engine.painting.sound);
	}

	@Test
	public void aChangeInTheSettingsReachesTheRunningWallpaper() throws Exception
	{
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		holder.waitFrames(2);
		// Committing fires the engine's preference listener, which rebuilds the objects and
		// background between frames.
		prefs().edit().putString("backg_round", text(R.string.style_pro_christmas)).putInt("speechRate", 3)
				.putBoolean("sound", true).commit();
		draw(engine, holder, 2);

		assertTrue(engine.painting.sound);
		assertEquals(3, objects(engine.painting).size());
		for (ObjectMain o : objects(engine.painting))
			assertTrue(o instanceof IceObject);
		// With only the Christmas group stored, bg12's corner colour must fill more than three
		// quarters of the samples.
		assertTrue(count(holder.frame, pixel(R.drawable.bg12, 0, 0)) > area(holder.frame) * 3 / 4);
	}

	@Test
	public void aTouchedIceObjectPlaysItsFramesAndComesBackAsASnowflake() throws Exception
	{
		prefs().edit().putString("backg_round", text(R.string.style_pro_christmas)).commit();
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, false);
		hide(engine);
		// With no count stored, the default of 5 applies.
		assertEquals(5, objects(engine.painting).size());
		IceObject o = (IceObject) objects(engine.painting).get(0);
		tap(engine, o);
		draw(engine, holder, 3);
		// The centre colour of each kind's first frame, sampled at (16, 16); while touched, the
		// object must show another frame, and after its restart a first frame again.
		List<Integer> first = Arrays.asList(pixel(R.drawable.snfl_1, 16, 16), pixel(R.drawable.snow_1_3, 16, 16),
				pixel(R.drawable.snowlk_1, 16, 16), pixel(R.drawable.snwl_1_2, 16, 16), pixel(R.drawable.snw_1_1, 16, 16));
		assertTrue(o.touched);
		assertFalse(first.contains(o.bmp.getPixel(o.bmp.getWidth() / 2, o.bmp.getHeight() / 2)));

		drawUntilRestarted(o);
		hide(engine);
		assertFalse(o.touched);
		assertTrue(first.contains(o.bmp.getPixel(o.bmp.getWidth() / 2, o.bmp.getHeight() / 2)));
	}

	/** Starts the Christmas background with snow on, under a loud microphone, and draws a while. */
	private void startWithSnow(boolean preview) throws Exception
	{
		prefs().edit().putString("backg_round", text(R.string.style_pro_christmas)).putBoolean("snow", true).commit();
		WallpaperHost.FrameHolder holder = new WallpaperHost.FrameHolder(720, 1280);
		engine = start(holder, preview);
		// Eight frames give the recorder time to start and the loud readings time to take effect.
		draw(engine, holder, 8);
	}

	@Test
	@Config(shadows = LoudRecorder.class)
	public void snowFallsAndALoudSoundScattersIt() throws Exception
	{
		startWithSnow(false);
		// Snow adds ten flakes, held in mainSoundSnow.
		assertEquals(10, ((List<?>) ReflectionHelpers.getField(engine.painting, "mainSoundSnow")).size());
		assertTrue(engine.painting.startRecord);
		// A loud reading moves modificateUpdate to 1; in the preview test, which does not listen,
		// it stays 0.
		assertEquals(1, engine.painting.modificateUpdate);

		// Stopping the wallpaper lets go of the microphone.
		PaintWallpapper painting = engine.painting;
		MediaRecorder recorder = painting.mrec;
		WallpaperHost.stop(engine);
		// After stopping, startRecord is cleared and the recorder is released.
		assertFalse(painting.startRecord);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) Shadow.extract(recorder)).getState());
	}

	@Test
	@Config(shadows = BrokenRecorder.class)
	public void aRecorderThatCannotBePreparedLeavesTheSnowFalling() throws Exception
	{
		startWithSnow(false);
		// When prepare fails, startRecord stays false while the wallpaper goes on drawing.
		assertFalse(engine.painting.startRecord);
	}

	@Test
	@Config(shadows = LoudRecorder.class)
	public void thePreviewDoesNotListen() throws Exception
	{
		startWithSnow(true);
		// In preview no recorder is made, so mrec stays null and the update mode stays 0 even
		// under a loud microphone.
		assertNull(engine.painting.mrec);
		assertEquals(0, engine.painting.modificateUpdate);
	}
}
