/*
 * Binds the main VPN screen's views to UIActivity fields and wires the connect button to
 * onConnectBtnClick. The constructor looks up every view by id, throwing if one is missing or has
 * the wrong type. It keeps the connect button's view so unbind() can detach its listener. unbind()
 * may run only once; it nulls each bound field and removes the click listener, so a field added to
 * the constructor must be cleared there too.
 */
package com.soldadex.basic.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.soldadex.R;

public class UIActivity_ViewBinding implements Unbinder
{

	/**
	 * Non-null between construction and unbind(); a null value is how a second unbind() is
	 * detected.
	 */
	private UIActivity target;

	public UIActivity_ViewBinding(UIActivity target, View view)
	{
		this.target = target;

		target.connectFrame = Utils.findRequiredViewAsType(view, R.id.connect_frame, "field 'connectFrame'", FrameLayout.class);
		target.timerTextView = Utils.findRequiredViewAsType(view, R.id.tv_timer, "field 'timerTextView'", TextView.class);
		target.uploadStats = Utils.findRequiredViewAsType(view, R.id.upload_stat_tv, "field 'uploadStats'", TextView.class);
		target.downloadStats = Utils.findRequiredViewAsType(view, R.id.download_stat_tv, "field 'downloadStats'", TextView.class);
		// connect_btn is looked up once and used twice: cast to LinearLayout for
		// connectButton, and given the click listener. The cast throws if the view is not a
		// LinearLayout.
		View connectBtn = Utils.findRequiredView(view, R.id.connect_btn, "field 'connectButton' and method 'onConnectBtnClick'");
		target.connectButton =Utils.castView(connectBtn, R.id.connect_btn, "field 'connectButton'", LinearLayout.class);
		connectBtnView = connectBtn;
		// Butter Knife's debouncing listener drops clicks that arrive in quick succession after an
		// accepted one, so a double tap calls onConnectBtnClick once.
		connectBtn.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onConnectBtnClick(v);
			}
		});
		target.menuButton = Utils.findRequiredViewAsType(view, R.id.menu_button, "field 'menuButton'", ImageView.class);
		target.connectionStateTextView = Utils.findRequiredViewAsType(view, R.id.connection_state, "field 'connectionStateTextView'", TextView.class);
		target.remainingTrafficTv = Utils.findRequiredViewAsType(view, R.id.remaining_traffic_value_tv, "field 'remainingTrafficTv'", TextView.class);
		target.vpnScreen = Utils.findRequiredViewAsType(view, R.id.vpn_logic_screen, "field 'vpnScreen'", LinearLayout.class);
		target.spinKitView = Utils.findRequiredViewAsType(view, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
		target.startStopTv = Utils.findRequiredViewAsType(view, R.id.start_stop_tv, "field 'startStopTv'", TextView.class);
		target.switchImage = Utils.findRequiredViewAsType(view, R.id.switch_iv, "field 'switchImage'", ImageView.class);
		target.premiumButton = Utils.findRequiredViewAsType(view, R.id.premium_button, "field 'premiumButton'", ImageView.class);
		target.haloRing = Utils.findRequiredViewAsType(view, R.id.halo_ring, "field 'haloRing'", ImageView.class);
	}

	/**
	 * Held only so unbind() can remove the listener set in the constructor; the bound
	 * connectButton field is nulled separately.
	 */
	private View connectBtnView;

	@Override
	public void unbind()
	{
		UIActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.connectFrame = null;
		target.timerTextView = null;
		target.uploadStats = null;
		target.downloadStats = null;
		target.connectButton = null;
		target.menuButton = null;
		target.connectionStateTextView = null;
		target.remainingTrafficTv = null;
		target.vpnScreen = null;
		target.spinKitView = null;
		target.startStopTv = null;
		target.switchImage = null;
		target.premiumButton = null;
		target.haloRing = null;

		// The listener captured the constructor's target directly, not this field, so it must be
		// removed here or later clicks would still reach the activity.
		connectBtnView.setOnClickListener(null);
		connectBtnView = null;
	}
}
