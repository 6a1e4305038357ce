package main.ru;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

/**
 * Does the home screen's part for the wallpaper under Robolectric: starts the service, attaches
 * its engine, hands it a surface over a bitmap and passes on taps. Its one run is the start
 * command in README; the normal test run leaves it out, and the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost
{
	/** A surface whose canvas draws into a bitmap, counting the frames posted. */
	static class FrameHolder implements SurfaceHolder
	{
		/**
		 * Shared between the paint thread and the test thread.
		 */
		volatile Bitmap frame;
		volatile int frames;

		FrameHolder(int width, int height)
		{
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		/**
		 * Each lock gives a new canvas on the same bitmap, so each frame is drawn over the last
		 * one.
		 */
		@Override public Canvas lockCanvas() { return new Canvas(frame); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, frame.getWidth(), frame.getHeight()); }
		@Override public Surface getSurface() { return null; }
		@Override public boolean isCreating() { return false; }
		@Override public void addCallback(Callback callback) { }
		@Override public void removeCallback(Callback callback) { }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }

		/** Waits until the paint thread has posted this many more frames. */
		void waitFrames(int count) throws InterruptedException
		{
			// Counts from now, not from zero: after 10 posts, waitFrames(2) waits for 12.
			int until = frames + count;
			// Gives up after 20 s and fails instead of hanging.
			long end = System.currentTimeMillis() + 20000;
			while (frames < until && System.currentTimeMillis() < end)
				Thread.sleep(10);
			assertTrue("the wallpaper stopped drawing", frames >= until);
		}
	}

	/** Lets MediaPlayer.create open the raw sounds, which Robolectric does not play. */
	static void sounds()
	{
		// Every sound reports a length of 300 ms and no prepare delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/** Starts the wallpaper service and gives its engine a surface of this size, shown. */
	static LiveWallpaper.PaintEngine start(FrameHolder holder, boolean preview) throws Exception
	{
		sounds();
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		LiveWallpaper.PaintEngine engine = (LiveWallpaper.PaintEngine) service.onCreateEngine();
		// Must come before onSurfaceChanged, which calls isPreview.
		attach(engine, preview);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, holder.frame.getWidth(), holder.frame.getHeight());
		// Visibility comes last; before onSurfaceChanged there is no painter and the call would be
		// dropped.
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Gives the engine the connection to the host that isPreview reads. */
	static void attach(WallpaperService.Engine engine, boolean preview) throws Exception
	{
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		// Made without running any constructor; only mIsPreview is set, and it is what isPreview
		// reads.
		Object wrapper = unsafe.allocateInstance(wrapperClass);
		Field isPreview = wrapperClass.getDeclaredField("mIsPreview");
		isPreview.setAccessible(true);
		isPreview.setBoolean(wrapper, preview);
		Field connection = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
		connection.setAccessible(true);
		connection.set(engine, wrapper);
	}

	/** Hides the wallpaper and waits until the frame being drawn is posted. */
	static void hide(LiveWallpaper.PaintEngine engine) throws InterruptedException
	{
		engine.onVisibilityChanged(false);
		// 300 ms covers a frame in progress, at about 50 ms a frame for 20 frames a second.
		Thread.sleep(300);
	}

	/** Shows the wallpaper, lets it draw this many frames and hides it again. */
	static void draw(LiveWallpaper.PaintEngine engine, FrameHolder holder, int frames) throws InterruptedException
	{
		engine.onVisibilityChanged(true);
		holder.waitFrames(frames);
		hide(engine);
	}

	static List<ObjectMain> objects(PaintWallpapper painting)
	{
		// Reads the private list by its name, so renaming mainMassiv breaks these tests.
		return ReflectionHelpers.getField(painting, "mainMassiv");
	}

	/** Taps the middle of the object, as the home screen passes a touch on. */
	static void tap(LiveWallpaper.PaintEngine engine, ObjectMain o)
	{
		tap(engine, o.positionX + o.widthObject / 2, o.positionY + o.heightObject / 2);
	}

	static void tap(LiveWallpaper.PaintEngine engine, int x, int y)
	{
		// Only a DOWN at these raw coordinates is sent; no UP follows.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Ends the engine and waits for its paint thread to finish. */
	static void stop(LiveWallpaper.PaintEngine engine) throws InterruptedException
	{
		PaintWallpapper painting = engine.painting;
		// onDestroy sets engine.painting to null, so the painter is read first.
		engine.onDestroy();
		painting.join(5000);
	}

	@Test
	public void run() throws Exception
	{
		FrameHolder holder = new FrameHolder(720, 1280);
		LiveWallpaper.PaintEngine engine = start(holder, false);
		draw(engine, holder, 20);
		tap(engine, objects(engine.painting).get(0));
		draw(engine, holder, 3);
		// The path is relative to the working directory; if target does not exist, the stream
		// throws.
		File out = new File("target/wallpaper.png");
		try (FileOutputStream stream = new FileOutputStream(out))
		{
			holder.frame.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Drew " + holder.frames + " frames; the last one is in " + out.getPath());
		stop(engine);
	}
}
