/*
 * Inflates the settings screen from the preferences XML; its list preferences save each chosen
 * entry's value as a string under the preference key, and the main screen reads it from there.
 */
package com.ralnoren.mahamrityunjayamantrahd;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The settings that SecondActivity reads from the default shared preferences:
// "imageinter" (slideshow interval) and "mantrainter" (mantra repeats).
public class Preferences extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
