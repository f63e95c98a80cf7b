/*
 * Splash screen that finds out whether the user holds the premium subscription, then moves on to
 * IntroActivity. onCreate starts a Checkout session and loads all purchases; the inventory
 * callback stores the result in AppState.isPremium and then checks the connection. Premium users
 * go straight to the intro. Other users get an interstitial ad that is shown as soon as it loads,
 * and closing it or a failed load opens the intro. When offline, a snackbar is shown and the
 * screen stays where it is.
 */
package com.soldadex.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.soldadex.R;
import com.soldadex.basic.MainApplication;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

public class SplashScreen extends AppCompatActivity
{

	CoordinatorLayout coordinatorLayout;
	private InterstitialAd interstitialAd;
	private ActivityCheckout subscriptionClient;
	private boolean introOpened;

	private void openIntroActivity() {
		// The 5000 ms check and a late ad callback can both arrive here: only the first opens it.
		if (introOpened)
			return;
		introOpened = true;
		Intent intent = new Intent(this, IntroActivity.class);
		startActivity(intent);
		finish();
	}

	private void loadInterstitialAd() {
		String googleInterstitialAdKey = ((MainApplication) getApplication()).getGoogleInterstitialAdKey();
		// Builds and loads an ad only while none is held.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(googleInterstitialAdKey);
			interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

				@Override
				public void onAdClosed() {
					openIntroActivity();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					super.onAdFailedToLoad(adError);
					openIntroActivity();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
						// The 5000 ms check may already have cleared the field; a late load then
						// goes to the intro instead, where introOpened stops a second start.
						if(interstitialAd!=null){
							interstitialAd.show();
						}else{
							openIntroActivity();
						}
				}
			});

			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}


	private void checkConnectionAndProceed(){
		if (!AppState.isConnected(getApplicationContext())) {
			Snackbar.make(coordinatorLayout,"Check internet connection",Snackbar.LENGTH_LONG).show();
		} else {
			if(!AppState.isPremium){
				loadInterstitialAd();
				final Handler handler = new Handler();
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if(interstitialAd!=null){
							if(interstitialAd.c()){
								// Dropping the ad here makes a later onAdLoaded skip show() and
								// take the intro path.
								interstitialAd = null;
								openIntroActivity();
							}
						}
					}
				};
				handler.postDelayed(runnable, 5000);
			}
			else
				openIntroActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		coordinatorLayout=findViewById(R.id.cordi);

		subscriptionClient = Checkout.forActivity(this, MainApplication.getInstance().getBilling());
		subscriptionClient.start();
		Inventory.Request inventoryRequest = Inventory.Request.create();
		inventoryRequest.loadAllPurchases();
		subscriptionClient.loadInventory(inventoryRequest, new PremiumCheckCallback());
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private class PremiumCheckCallback implements Inventory.Callback
	{
		@Override
		public void onLoaded(Inventory.Products queryResult)
		{
			// Overwrites the shared premium flag, which AppOpenManager also reads, before any ad
			// decision below.
			AppState.isPremium = queryResult.get("subs").isPurchased("premium");

			checkConnectionAndProceed();
		}
	}
}
