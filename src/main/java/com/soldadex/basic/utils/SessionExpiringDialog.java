/*
 * Dialog offering to keep the current session from being disconnected. The "prevent disconnection"
 * button hands off to the listener and closes the dialog, while "cancel" only closes it. Touching
 * outside the dialog does nothing.
 */
package com.soldadex.basic.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soldadex.R;

public class SessionExpiringDialog extends DialogFragment
{
	private Activity activity;
	SessionExpiringListener listener;

	public SessionExpiringDialog(float secondsLeft, Activity activity, SessionExpiringListener listener)
	{
		super();
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Used by the system when it recreates the fragment, after a rotation for example. The
	 * activity and listener are not restored, so that copy closes itself in onCreate.
	 */
	public SessionExpiringDialog()
	{
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The main constructor sets both fields together, so a missing listener alone identifies a
		// recreated copy.
		if (listener == null)
		{
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View contentView = View.inflate(getContext(), R.layout.dialog_session_expiring, null);
		// Built on the stored activity rather than the fragment's context, so the main constructor
		// must have supplied it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(contentView);

		Dialog dialog = builder.create();
		TextView preventDisconnectionBtn = contentView.findViewById(R.id.prevent_disconnection);
		TextView cancelBtn = contentView.findViewById(R.id.cancel);


		preventDisconnectionBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener runs before the dialog's own dismiss() call.
				listener.onPreventDisconnection();
				dismiss();
			}
		});


		cancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();

			}
		});


		// Back presses still cancel the dialog; only outside touches are ignored.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	public interface SessionExpiringListener
	{
		void onPreventDisconnection();

	}
}
