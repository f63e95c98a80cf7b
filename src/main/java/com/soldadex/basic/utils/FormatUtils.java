/*
 * Helpers that turn byte counts into short readable strings.
 */
package com.soldadex.basic.utils;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.Locale;

public class FormatUtils
{
	public static String formatBytes(long bytes, boolean si)
	{
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		// The exponent picks the unit. With si false, 1536 bytes gives exp 1, prefix "Ki" and "1.5
		// KiB"; below the unit, as with 999 and si true, plain bytes are returned.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	public interface CountrySelectionListener
	{
		void onCountrySelected(Country country);
	}

	public static String formatMegabytes(long bytes)
	{
		// Divides by 1024 twice and rounds to a whole number, so 3145728 gives "3".
		return String.format(Locale.getDefault(), "%.0f", bytes / 1024.0 / 1024.0);
	}
}
