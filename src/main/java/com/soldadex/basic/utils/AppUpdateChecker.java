/*
 * Build through Builder, set the listener, then call checkForUpdate, or use buildAndCheck to do
 * both. A checker built without a listener still runs the comparison but reports nothing. The
 * remote flag force_update_required picks which listener method fires, and both cases read the
 * same version key and store URL.
 */
package com.soldadex.basic.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Compares the installed version code with the version published in Firebase Remote Config
 * and tells the listener whether an update is required or only available.
 */

public class AppUpdateChecker
{

	private static final String TAG = "AppUpdateChecker";

	private Context context;
	private UpdateListener listener;

	public AppUpdateChecker(Context context, UpdateListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Returns the installed version code as a string with letters and hyphens removed, so 42 stays
	 * "42". If the package lookup fails it logs the error and returns an empty string.
	 */
	private String getCurrentVersionCode(Context context)
	{
		String versionCode = "";
		try
		{
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
			versionCode = versionCode.replaceAll("[a-zA-Z]|-", "");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(TAG, e.getMessage());
		}
		return versionCode;
	}

	public static Builder builder(Context context)
	{
		return new Builder(context);
	}

	public void checkForUpdate()
	{
		// The settings and fetch calls start an asynchronous refresh; the reads below run
		// immediately and do not wait for the completion listener.
		final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
		settingsBuilder.g(3600L);
		config.r(settingsBuilder.build());
		config.c().addOnCompleteListener(new OnCompleteListener<Void>()
		{
			@Override
			public void onComplete(Task<Void> task)
			{
				if (task.isSuccessful())
					config.b();
			}
		});

		if(config.getBoolean("force_update_required"))
		{
			String serverVersionCode = config.getString("force_update_current_version");
			// An unset or empty remote version becomes 0, so an installed version code of 0 or
			// more reports nothing.
			if(serverVersionCode.equals(""))
				serverVersionCode = "0";

			String storeUrl = config.getString("force_update_store_url");
			String versionCode = getCurrentVersionCode(context);

			// Both values must parse as integers. As in the branch below, an unset remote version
			// is 0.
			if(Integer.parseInt(versionCode) < Integer.parseInt(serverVersionCode))
			{
				// For example, an installed 41 and a remote "42" with the force flag set calls
				// onUpdateRequired with the store URL; with the flag unset, the same numbers call
				// onUpdateAvailable.
				if(listener!=null)
					listener.onUpdateRequired(storeUrl);
			}
		}

		else
		{
			String serverVersionCode = config.getString("force_update_current_version");
			if(serverVersionCode.equals(""))
				serverVersionCode = "0";
			String versionCode = getCurrentVersionCode(context);

			String storeUrl = config.getString("force_update_store_url");

			if(Integer.parseInt(versionCode) < Integer.parseInt(serverVersionCode))
			{
				if(listener!=null)
					listener.onUpdateAvailable(storeUrl);
			}
		}
	}

	public static class Builder
	{
		private Context context;
		private UpdateListener listener;

		public Builder(Context context)
		{
			this.context = context;
		}

		public AppUpdateChecker build()
		{
			return new AppUpdateChecker(context, listener);
		}

		public AppUpdateChecker buildAndCheck()
		{
			AppUpdateChecker checker = build();
			checker.checkForUpdate();
			return checker;
		}

		public Builder setListener(UpdateListener listener)
		{
			this.listener = listener;
			return this;
		}
	}

	public interface UpdateListener
	{
		void onUpdateRequired(String storeUrl);

		void onUpdateAvailable(String storeUrl);

	}

}
