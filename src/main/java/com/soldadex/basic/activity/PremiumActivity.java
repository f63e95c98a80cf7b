package com.soldadex.basic.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soldadex.R;
import com.soldadex.basic.MainApplication;

import j.a.a.a.a_2;
import j.a.a.a.f0;
import j.a.a.a.h_2;
import j.a.a.a.m;
import j.a.a.a.r;
import j.a.a.a.v0;
import j.a.a.a.w;

public class PremiumActivity extends AppCompatActivity {
    @BindView
    ImageView back;

    @BindView
    TextView offerMessage;
    @BindView
    TextView subStatus;

    @BindView
    TextView buyTv;
    @BindView
    CardView buyCard;

    private a_2 billingClient;
    private w subsState;

    /**
     * Only the "premium" SKU is acted on. Other SKUs and purchase errors are dropped.
     */
    private class PurchaseCallback extends r<f0> {
        @Override
        public void a(final f0 purchase) {
            String sku = purchase.a;
            if (sku.equals("premium")) {
                // Closes this and every activity below it in the task. The flag and toast still
                // run afterwards.
                finishAffinity();
                AppState.premium = true;
                Toast.makeText(PremiumActivity.this, "Thank You !", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void b(int responseCode, Exception e) {
        }
    }

    private class PurchaseStateListener implements w.a_2 {
        @Override
        public void a(w.c_2 result) {
            // Three states: active premium, premium present but cancelled, which keeps the offer
            // text visible, and not subscribed, which shows the price and buy flow.
            if (result.j("subs").d("premium")) {
                buyTv.setText("Manage Subscription");
                subStatus.setVisibility(View.VISIBLE);
                offerMessage.setVisibility(View.GONE);
                buyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSubscriptionSettings("premium");
                    }
                });
            } else if (result.j("subs").c("premium", f0.a_2.CANCELLED)) {
                buyTv.setText("Manage Subscription");
                buyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSubscriptionSettings("premium");
                    }
                });
            } else {
                v0 subsDetails = result.j("subs").b("premium");
                // Missing details throw here and are only logged, so the offer text is still
                // appended.
                try {
                    offerMessage.setText(subsDetails.b + " / Month");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final String productSku = "premium";
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                String offer = remoteConfig.getString("SUBSCRIPTION_OFFER");
                // A newline separates the offer from any price text already shown.
                if (offerMessage.length() > 0) {
                    offerMessage.append("\n");
                }
                // Colons in the remote-config offer become line breaks. "A:B" shows as two lines.
                offerMessage.append(offer.replaceAll(":", "\n"));
                buyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        billingClient.i(new m.c_2() {
                            @Override
                            public void a(h_2 builder) {
                                builder.a("subs", productSku, null, billingClient.n());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Opens the store's subscription page for the SKU. With no handler installed, the failure is
     * only logged.
     */
    private void openSubscriptionSettings(final String productSku) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productSku + "&package=com.soldadex"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to the billing client.
        billingClient.q(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        // Must follow setContentView and come before any use of the bound views.
        ButterKnife.bind(this);

        billingClient = m.c(this, MainApplication.getInstance().getBilling());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        billingClient.f();
        PurchaseCallback purchaseCallback = new PurchaseCallback();
        // The purchase callback is registered before the state query so no purchase result is
        // missed.
        billingClient.l(purchaseCallback);

        subsState = billingClient.e();
        w.d_2 request = w.d_2.b();
        request.d();
        request.e("subs", "premium");
        subsState.a(request, new PurchaseStateListener());
    }

    @Override
    protected void onDestroy() {
        // Called on the client created in onCreate, before super.onDestroy().
        billingClient.h();
        super.onDestroy();
    }


}
