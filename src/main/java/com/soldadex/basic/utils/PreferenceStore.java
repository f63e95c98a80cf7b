/*
 * Thin wrapper over the app's default shared preferences for reading and writing long values.
 */
package com.soldadex.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore
{
	private SharedPreferences prefs;

	public PreferenceStore(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void requireKey(String key)
	{
		if (key == null)
		{
			// A null key fails before any write.
			throw new NullPointerException();
		}
	}

	public long getLong(String key)
	{
		// A key that was never written reads as 0.
		return prefs.getLong(key,0L);
	}

	public void putLong(String key, long value)
	{
		requireKey(key);
		// apply() returns before the value reaches disk, but later reads through the same
		// preferences see it at once.
		prefs.edit().putLong(key, value).apply();
	}

}
