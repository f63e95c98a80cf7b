/*
 * Dialog that asks the user for feedback and offers three choices. "Feedback now" hands control to
 * the listener, "never" records feedback_done as true in the given preferences, and "later" only
 * closes. Each choice dismisses the dialog, and touching outside it does not.
 */
package com.soldadex.basic.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soldadex.R;

public class FeedbackDialog extends DialogFragment
{
	private Activity activity;
	FeedbackListener listener;
	SharedPreferences prefs;

	public FeedbackDialog(Activity activity, SharedPreferences prefs, FeedbackListener listener)
	{
		super();
		this.activity = activity;
		this.prefs = prefs;
		this.listener = listener;
	}

	/**
	 * Used by the system when it recreates the fragment, after a rotation for example. The
	 * activity, prefs and listener are not restored, so that copy closes itself in onCreate.
	 */
	public FeedbackDialog()
	{
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Checking the listener alone is enough, because the main constructor sets all three
		// fields together.
		if (listener == null)
		{
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View contentView = View.inflate(getContext(), R.layout.dialog_feedback, null);
		// The view is inflated with the fragment's context, but the dialog is built on the stored
		// activity, so it needs the three-argument constructor.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(contentView);

		Dialog dialog = builder.create();
		TextView feedbackBtn = contentView.findViewById(R.id.feedback_now);
		TextView neverBtn = contentView.findViewById(R.id.never);
		TextView laterBtn = contentView.findViewById(R.id.later);

		feedbackBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.onFeedbackClicked();
				dismiss();
			}
		});



		neverBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// apply() saves the flag asynchronously, so the dialog closes without waiting for
				// the write.
				prefs.edit().putBoolean("feedback_done", true).apply();
				dismiss();

			}
		});


		laterBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();

			}
		});


		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	public interface FeedbackListener
	{
		void onFeedbackClicked();

	}
}
