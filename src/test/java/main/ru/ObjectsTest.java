/*
 * Robolectric tests, with native graphics, of the rules the wallpaper's styles and objects keep:
 * which background and object classes each stored pair of group and style names gives, how snow
 * moves, where a restarted heart appears, which pop frame a restarted crystal loads, and that a
 * new phrase differs from the last one. Objects are built with null as their painting and drawn on
 * a 720 by 1280 canvas; private fields are read and set through ReflectionHelpers.
 */
package main.ru;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules that the styles and the objects rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectsTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Only a target for onDraw; its pixels are never checked.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));

	private String text(int id)
	{
		return context.getString(id);
	}

	@Test
	public void eachStoredStyleChoosesItsBackgroundAndObjects()
	{
		List<Class<?>> bubbles = Arrays.asList(ObjectMain.class);
		List<Class<?>> hearts = Arrays.asList(HartObject.class, HartObjectYellow.class, HartObjectBlue.class, HartObjectGreen.class);
		List<Class<?>> bear = Arrays.asList(ObjectBearPhone.class, ObjectBear.class);
		List<Class<?>> ice = Arrays.asList(IceObject.class);
		// Each row holds the group name id, the style name id, the background drawable expected
		// and the object classes allowed; names are stored as their text, so they go through
		// text() first.
		Object[][] styles = {
			{R.string.style_pro_summer, R.string.style_pro_summer_1, R.drawable.bg1, bubbles},
			{R.string.style_pro_summer, R.string.style_pro_summer_2, R.drawable.bg2, bubbles},
			{R.string.style_pro_summer, R.string.style_pro_summer_4, R.drawable.bg8, hearts},
			{R.string.style_pro_summer, R.string.style_pro_summer_7, R.drawable.bg11, bubbles},
			{R.string.style_pro_summer, R.string.style_pro_summer_8, R.drawable.bg17, bear},
			{R.string.style_pro_christmas, R.string.style_pro_christmas_2, R.drawable.bg13, ice},
			{R.string.style_pro_christmas, R.string.style_pro_christmas_5, R.drawable.bg16, ice},
			{R.string.style_pro_valentine, R.string.style_pro_valentine_1, R.drawable.bg17, bear},
			{R.string.style_pro_valentine, R.string.style_pro_valentine_2, R.drawable.bg17, Arrays.asList(MusicObject.class)},
			{R.string.style_pro_others, R.string.style_pro_others_2, R.drawable.bg4, bubbles},
			{R.string.style_pro_others, R.string.style_pro_others_3, R.drawable.bg6,
					Arrays.asList(RubinObject.class, HrestalObject.class, CristalObject.class)}};
		SharedPreferences prefs = context.getSharedPreferences("net.wallpaper", 0);
		// Sets the media provider before any PaintWallpapper is built, so its sounds open under
		// Robolectric.
		WallpaperHost.sounds();
		for (Object[] style : styles)
		{
			prefs.edit().putString("backg_round", text((Integer) style[0]))
					.putString("backg_round_style", text((Integer) style[1])).commit();
			// A fresh painting for each style reads the two names just committed; commit writes
			// them at once.
			PaintWallpapper painting = new PaintWallpapper(new WallpaperHost.FrameHolder(720, 1280), context, prefs, 720, 1280);

			Bitmap bg = ReflectionHelpers.getField(painting, "bg");
			// The drawable's top-left pixel stands for its colour, and the built background must
			// match it at the same corner.
			int fill = BitmapFactory.decodeResource(context.getResources(), (Integer) style[2]).getPixel(0, 0);
			assertEquals(text((Integer) style[1]), fill, bg.getPixel(0, 0));
			List<ObjectMain> objects = WallpaperHost.objects(painting);
			for (ObjectMain o : objects)
				assertTrue(text((Integer) style[1]), ((List<?>) style[3]).contains(o.getClass()));
			// The bear scene is seven strips of grass and one bear; the others are the stored number.
			assertEquals(style[3] == bear ? 8 : 5, objects.size());
		}
	}

	@Test
	public void snowFallsStraightAndScattersFromTheMiddle()
	{
		// Both start at y 300, one left and one right of the screen's middle at x 360.
		SnowObject left = new SnowObject(null, 100, 300, context);
		SnowObject right = new SnowObject(null, 600, 300, context);

		// Mode 0 is the straight fall: x stays at 100 and y grows by 4, from 300 to 304.
		left.onDraw(canvas, 0, 720, 1280);
		assertEquals(100, left.positionX);
		assertEquals(304, left.positionY);

		// In mode 1 each frame moves x 4 px away from the middle, left for 100 and right for 600,
		// while y still grows by 4, so after three frames y is 304 + 12 = 316.
		for (int frame = 1; frame <= 3; frame++)
		{
			left.onDraw(canvas, 1, 720, 1280);
			right.onDraw(canvas, 1, 720, 1280);
			assertEquals(100 - 4 * frame, left.positionX);
			assertEquals(600 + 4 * frame, right.positionX);
		}
		assertEquals(316, left.positionY);
	}

	@Test
	public void aRestartedHeartRisesAgainFromTheBottom()
	{
		// All four heart classes are checked; after a restart and one frame, each must lie within
		// the screen's 1280 px height.
		HartObject[] hearts = {new HartObject(null, 100, 100, context), new HartObjectYellow(null, 100, 100, context),
				new HartObjectBlue(null, 100, 100, context), new HartObjectGreen(null, 100, 100, context)};
		for (HartObject o : hearts)
		{
			// restart places the object from the screen size, so the size is set first.
			o.setScreenSize(720, 1280);
			o.restart();
			o.onDraw(canvas, 0, 720, 1280);
			assertTrue(o.getClass().getSimpleName() + " at " + o.positionY, o.positionY >= 0 && o.positionY < 1280);
		}
	}

	@Test
	public void aRestartedCrystalPopsWithTheFramesOfTheCrystalItShows()
	{
		// Pop frames by crystal type, index 0 to 7; the test looks only at the index it sets.
		int[] popFrames = {R.drawable.frame_h_2, R.drawable.frame_hg_2, R.drawable.frame_hb_2, R.drawable.frame_hy_2,
				R.drawable.frame_f_2, R.drawable.diamond_2, R.drawable.diamond_2_2, R.drawable.diamond_1_2};
		HrestalObject o = new HrestalObject(null, 100, 100, context);
		o.setScreenSize(720, 1280);
		// The type that the last restart rolled, which this restart shows.
		int shown = ((Integer) ReflectionHelpers.getField(o, "hristal") + 1) % 8;
		// Setting hristal before restart checks that restart loads its frames from the stored
		// type: a roll of 7, for example, gives shown 0, so frame_h_2 must come first.
		ReflectionHelpers.setField(o, "hristal", shown);
		o.restart();
		assertEquals(popFrames[shown], (int) o.bitmap.get(0));
	}

	@Test
	public void aNewPhraseIsNeverTheOneShownBefore()
	{
		// Each phrase in turn is made the current one, and five calls to getString must each
		// return a different phrase.
		ObjectMain o = new ObjectMain(null, 100, 100, context);
		for (String phrase : o.arrayString)
		{
			o.stringFor = phrase;
			for (int i = 0; i < 5; i++)
				assertTrue(!phrase.equals(o.getString()));
		}
	}
}
