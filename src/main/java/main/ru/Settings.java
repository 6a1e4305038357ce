/*
 * Preference screen backed by a named shared-preferences file, which keeps dependent options in
 * line with the values they depend on. The vote list is enabled only while the mainsound flag is
 * true. The stored backg_round value decides whether the snow checkbox can be used and which
 * entries the backg_round_style list offers. onCreate applies these rules once at start, and the
 * listener it registers applies them again after each later change until onDestroy removes it.
 */
package main.ru;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

public class Settings   extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{    private static int  RESULT_LOAD_IMAGE=1;
	PreferenceScreen pfrScr;
	
	
	/**
	 * Reads both rules again from the preferences whatever key changed, so an edit to any option
	 * recomputes all of the dependent state.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		    ListPreference lp=(ListPreference)findPreference("vote");
		    if (sp.getBoolean("mainsound", false))
		    lp.setEnabled(true);
		    else
		    lp.setEnabled(false);
		    // When no value is stored the others string is the default, and it lands in the last
		    // branch.
		    String tmp=sp.getString("backg_round",getString(R.string.style_pro_others));
		    
		    CheckBoxPreference  lpC=(CheckBoxPreference  )findPreference("snow");
		    
		    ListPreference lpStylePro=(ListPreference)findPreference("backg_round_style");
		    // Only the christmas value enables snow; every other branch also unchecks it, so snow
		    // cannot stay checked under another value. Entries and entry values come from the same
		    // array, so the stored value equals the shown text.
		    if (tmp.equals(getString(R.string.style_pro_christmas))){
		    	lpC.setEnabled(true);
		    	lpStylePro.setEntries(R.array.style_pro_christmas);
		    	lpStylePro.setEntryValues(R.array.style_pro_christmas);
		    	lpStylePro.setTitle(R.string.style_pro_christmas);
		    }
		    else  if (tmp.equals(getString(R.string.style_pro_summer))){
		    	lpC.setEnabled(false);
		    	lpC.setChecked(false);
		    	lpStylePro.setEntries(R.array.style_pro_summer);
		    	lpStylePro.setEntryValues(R.array.style_pro_summer);
		    	lpStylePro.setTitle(R.string.style_pro_summer);
		    }
		    else  if (tmp.equals(getString(R.string.style_pro_valentine))){
		    	lpC.setEnabled(false);
		    	lpC.setChecked(false);
		    	lpStylePro.setEntries(R.array.style_pro_valentine);
		    	lpStylePro.setEntryValues(R.array.style_pro_valentine);
		    	lpStylePro.setTitle(R.string.style_pro_valentine);
		    }
		    else {
		    	lpStylePro.setEntries(R.array.style_pro_others);
		    	lpStylePro.setEntryValues(R.array.style_pro_others);
		    	lpC.setEnabled(false);
		    	lpC.setChecked(false);
		    	lpStylePro.setTitle(R.string.style_pro_others);
		    }
		  
	}
	/**
	 * The file name must be set before addPreferencesFromResource so the preferences bind to that
	 * file; the state is set by hand here because the listener fires only on later changes.
	 */
	@Override
    protected  void onCreate(Bundle icicle)
    {
     super.onCreate(icicle);
     getPreferenceManager().setSharedPreferencesName("net.wallpaper");        
     addPreferencesFromResource(R.xml.settings);
     getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
     ListPreference lp=(ListPreference)findPreference("vote");
     if (getSharedPreferences("net.wallpaper",-1).getBoolean("mainsound", false))
     lp.setEnabled(true);
     else
     lp.setEnabled(false);
     String tmp=getSharedPreferences("net.wallpaper",-1).getString("backg_round",getString(R.string.style_pro_others));
     
     CheckBoxPreference  lpC=(CheckBoxPreference  )findPreference("snow");
     
     ListPreference lpStylePro=(ListPreference)findPreference("backg_round_style");
     if (tmp.equals(getString(R.string.style_pro_christmas))){
    	 lpC.setEnabled(true);
    	 lpStylePro.setEntries(R.array.style_pro_christmas);
    	 lpStylePro.setEntryValues(R.array.style_pro_christmas);
    	 lpStylePro.setTitle(R.string.style_pro_christmas);
     }
     else  if (tmp.equals(getString(R.string.style_pro_summer))){
    	 lpC.setEnabled(false);
    	 lpC.setChecked(false);
    	 lpStylePro.setEntries(R.array.style_pro_summer);
    	 lpStylePro.setEntryValues(R.array.style_pro_summer);
    	 lpStylePro.setTitle(R.string.style_pro_summer);
     }
     else  if (tmp.equals(getString(R.string.style_pro_valentine))){
    	 lpC.setEnabled(false);
    	 lpC.setChecked(false);
    	 lpStylePro.setEntries(R.array.style_pro_valentine);
    	 lpStylePro.setEntryValues(R.array.style_pro_valentine);
    	 lpStylePro.setTitle(R.string.style_pro_valentine);
     }
     else {
    	 lpStylePro.setEntries(R.array.style_pro_others);
    	 lpStylePro.setEntryValues(R.array.style_pro_others);
    	 lpC.setEnabled(false);
    	 lpC.setChecked(false);
    	 lpStylePro.setTitle(R.string.style_pro_others);
     }
    
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
     Log.v("Voz", "Vozvrat");
     super.onActivityResult(requestCode, resultCode, data);

     if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
     {

     }
    }
	
	/**
	 * Undoes the registration made in onCreate, so later preference changes no longer call into
	 * this activity.
	 */
	@Override
	protected void onDestroy()
	{
		 super.onDestroy();
		 getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	
	
}
