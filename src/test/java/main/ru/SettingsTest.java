/*
 * Robolectric tests that start the Settings activity and work its preferences as a user would. The
 * group list sets the style list's entries and title, and it enables the snow box only for
 * Christmas, clearing the stored value on any other group. The main sound box turns the voice list
 * on and off. The seek bar stores a count that a new PaintWallpapper then uses as its number of
 * objects. Each test gets a fresh activity.
 */
package main.ru;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen keeps its options in step and stores what the wallpaper reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest
{
	private final Settings settings = Robolectric.setupActivity(Settings.class);
	/**
	 * net.wallpaper is the file that LiveWallpaper's engine also reads.
	 */
	private final SharedPreferences prefs = settings.getSharedPreferences("net.wallpaper", 0);

	@Test
	public void theGroupChoosesTheStyleListAndOnlyChristmasAllowsSnow()
	{
		ListPreference group = (ListPreference) settings.findPreference("backg_round");
		ListPreference style = (ListPreference) settings.findPreference("backg_round_style");
		CheckBoxPreference snow = (CheckBoxPreference) settings.findPreference("snow");
		// Before any group is chosen here, snow is disabled.
		assertFalse(snow.isEnabled());

		// setValue stores the group, and Settings must react to it at once, with no other step
		// from the test.
		group.setValue(settings.getString(R.string.style_pro_christmas));
		assertTrue(snow.isEnabled());
		assertArrayEquals(settings.getResources().getStringArray(R.array.style_pro_christmas), style.getEntries());
		assertEquals(settings.getString(R.string.style_pro_christmas), style.getTitle());
		snow.setChecked(true);
		assertTrue(prefs.getBoolean("snow", false));

		// Leaving Christmas must both uncheck snow and write false, so a wallpaper reading the
		// file stops its snow.
		group.setValue(settings.getString(R.string.style_pro_valentine));
		assertFalse(snow.isEnabled());
		assertFalse(snow.isChecked());
		assertFalse(prefs.getBoolean("snow", true));
		assertArrayEquals(settings.getResources().getStringArray(R.array.style_pro_valentine), style.getEntries());
	}

	@Test
	public void theVoiceCanBeChosenOnlyWithMainSound()
	{
		CheckBoxPreference mainSound = (CheckBoxPreference) settings.findPreference("mainsound");
		ListPreference vote = (ListPreference) settings.findPreference("vote");
		assertFalse(vote.isEnabled());
		mainSound.setChecked(true);
		assertTrue(vote.isEnabled());
		// The stored values are fixed strings, compared exactly as they are here.
		assertEquals(Arrays.asList("All", "Romantic", "Macho", "Gentle", "Businessman"), Arrays.asList(vote.getEntryValues()));
		mainSound.setChecked(false);
		assertFalse(vote.isEnabled());
	}

	@Test
	public void theSeekBarStoresTheNumberOfObjectsThatTheWallpaperDraws()
	{
		SeekBarPreference count = (SeekBarPreference) settings.findPreference("speechRate");
		// getView builds and binds the row, which moves the single seek bar into the row's
		// container as its only child.
		View row = count.getView(null, settings.getListView());
		SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
		// The value is progress plus 1, so the default of 5 shows as progress 4.
		assertEquals(5, bar.getProgress() + 1);

		// Progress 6 is value 7, which onProgressChanged persists under speechRate.
		bar.setProgress(6);
		assertEquals(7, prefs.getInt("speechRate", 0));
		WallpaperHost.sounds();
		// A new painting reads speechRate and makes that many objects.
		PaintWallpapper painting = new PaintWallpapper(new WallpaperHost.FrameHolder(720, 1280), settings, prefs, 720, 1280);
		assertEquals(7, WallpaperHost.objects(painting).size());
	}
}
