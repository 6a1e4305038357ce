/*
 * Stores a count from MIN to MAX as an int preference, using a seek bar whose progress runs from 0
 * to MAX - MIN, so progress p means value p + MIN. The seek bar is made once in the constructor
 * and moved into each row view that onBindView gets, which also shows the current value.
 * onSetInitialValue loads or stores the first value. onProgressChanged passes each new value to
 * the change listener, then keeps, shows and persists it, or moves the bar back.
 */
package main.ru;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A preference that picks a number from 1 to 10 with a seek bar and stores it as an int, as
 * PaintWallpapper reads the number of objects.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{
	private static final int MIN = 1;
	private static final int MAX = 10;
	private static final int DEFAULT = 5;

	private final SeekBar seekBar;
	private TextView valueView;
	/**
	 * The value last accepted or loaded; onProgressChanged compares against it, so a progress that
	 * maps to the same value does nothing.
	 */
	private int current = DEFAULT;

	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		seekBar = new SeekBar(context);
		// Progress 0 to 9 maps to values 1 to 10, so the DEFAULT of 5 puts the bar at 4.
		seekBar.setMax(MAX - MIN);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected View onCreateView(ViewGroup parent)
	{
		return LayoutInflater.from(getContext()).inflate(R.layout.seek_bar_preference, parent, false);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		// One seek bar moves between the views that the list creates for this preference.
		if (seekBar.getParent() != null)
			((ViewGroup) seekBar.getParent()).removeView(seekBar);
		((ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer)).addView(seekBar,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((TextView) view.findViewById(R.id.seekBarPrefUnitsLeft)).setText("");
		((TextView) view.findViewById(R.id.seekBarPrefUnitsRight)).setText(R.string.object);
		valueView = (TextView) view.findViewById(R.id.seekBarPrefValue);
		valueView.setText(String.valueOf(current));
		// This keeps the bar in step with the stored value whenever a new row is bound; if the
		// listener fires, it returns at once because the value equals current.
		seekBar.setProgress(current - MIN);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		// The default from XML, read as an int, with DEFAULT when the attribute gives none.
		return a.getInt(index, DEFAULT);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		// On restore, the stored int wins, falling back to current (5 at first) when nothing is
		// stored; otherwise the XML default is taken and written at once.
		current = restoreValue ? getPersistedInt(current) : (Integer) defaultValue;
		if (!restoreValue)
			persistInt(current);
		seekBar.setProgress(current - MIN);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		int value = progress + MIN;
		if (value == current)
			return;
		// A listener that rejects the value moves the bar back to current; the call that follows
		// from that returns early, since its value equals current.
		if (!callChangeListener(value))
		{
			bar.setProgress(current - MIN);
			return;
		}
		current = value;
		if (valueView != null)
			valueView.setText(String.valueOf(current));
		persistInt(current);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar)
	{
	}
}
