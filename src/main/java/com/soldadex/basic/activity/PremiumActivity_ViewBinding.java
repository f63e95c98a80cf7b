/*
 * Binds five views of a PremiumActivity layout to the activity's fields and clears them again. The
 * constructor looks up each view by id, and unbind() nulls the same fields, so a field added to
 * one must be added to the other.
 */
package com.soldadex.basic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldadex.R;

public class PremiumActivity_ViewBinding implements Unbinder
{
	private PremiumActivity activity;

	public PremiumActivity_ViewBinding(PremiumActivity activity, View view)
	{
		this.activity = activity;

		// Each lookup throws if the id is missing from the view tree or the view has another type;
		// the quoted text names the field in that error.
		activity.back = Utils.findRequiredViewAsType(view, R.id.back_button, "field 'back'", ImageView.class);
		activity.buyCard = Utils.findRequiredViewAsType(view, R.id.buy_card, "field 'buyCard'", CardView.class);
		activity.buyTv = Utils.findRequiredViewAsType(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
		activity.subStatus = Utils.findRequiredViewAsType(view, R.id.sub_status_tv, "field 'subStatus'", TextView.class);
		activity.offerMessage = Utils.findRequiredViewAsType(view, R.id.offer_text_view, "field 'offerMessage'", TextView.class);
	}

	@Override
	public void unbind()
	{
		PremiumActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.back = null;
		activity.buyCard = null;
		activity.buyTv = null;
		activity.subStatus = null;
		activity.offerMessage = null;
	}
}
