package main.ru;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: its engine starts PaintWallpapper on the surface and hands it the host's
 * events and the changes made in Settings.
 */
public class LiveWallpaper extends WallpaperService
{
	@Override
	public Engine onCreateEngine()
	{
		return new PaintEngine();
	}

	class PaintEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		// The same file that Settings writes.
		private final SharedPreferences shared = getSharedPreferences("net.wallpaper", MODE_PRIVATE);
		private SurfaceHolder holder;
		PaintWallpapper painting;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			shared.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
		{
			super.onSurfaceChanged(surfaceHolder, format, width, height);
			// onSurfaceChanged can come many times; only the first builds and starts the painter,
			// and later calls only resize it.
			if (painting == null)
			{
				holder = surfaceHolder;
				painting = new PaintWallpapper(surfaceHolder, LiveWallpaper.this, shared, width, height);
				// The stored voice type is read before setMainSound uses it; with none stored, the
				// painter keeps its own value.
				painting.soundTypeVote = shared.getString(PaintWallpapper.VOTE, painting.soundTypeVote);
				painting.setMainSound();
				painting.start();
			}
			// The constructor built the background for a preview; this builds it for this engine
			// and size. setSize takes the holder's lock itself, so the background changes between frames.
			painting.isPreviewChanged = isPreview();
			painting.setSize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (painting == null)
				return;
			if (visible)
				painting.resumePaint();
			else
				painting.pausePaint();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels)
		{
			// Only the horizontal offset is passed on, 0 at the left end and 1 at the right.
			if (painting != null)
				painting.setShag(xOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			// A touch that comes before the painter exists is dropped.
			if (painting != null)
				painting.doTouchEvent(event);
			super.onTouchEvent(event);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key)
		{
			if (painting == null)
				return;
			// run() draws each frame holding the holder, so the lists are rebuilt between frames.
			painting.block = true;
			// holder is set together with painting, so it is never null once painting is set.
			synchronized (holder)
			{
				painting.sound = sp.getBoolean(PaintWallpapper.SOUND, false);
				painting.swapSoundPicture();
				painting.phrase = sp.getBoolean(PaintWallpapper.PHRASE, true);
				painting.summObject = sp.getInt(PaintWallpapper.SUMM, 5);
				painting.recordSound = sp.getBoolean(PaintWallpapper.SNOW, false);
				painting.soundTypeVote = sp.getString(PaintWallpapper.VOTE, painting.soundTypeVote);
				painting.getBg();
				painting.setMaassivObject();
				painting.setMainSoundSnow();
				painting.setMainSound();
			}
			painting.block = false;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder)
		{
			super.onSurfaceDestroyed(surfaceHolder);
			stopPainting();
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			shared.unregisterOnSharedPreferenceChangeListener(this);
			stopPainting();
		}

		private void stopPainting()
		{
			if (painting != null)
				painting.stopPainting();
			// Set to null, so later events are ignored and the next onSurfaceChanged builds a new
			// painter; a second call does nothing.
			painting = null;
		}
	}
}
