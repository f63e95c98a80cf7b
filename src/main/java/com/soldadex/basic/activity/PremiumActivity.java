/*
 * Subscription screen for the "premium" product in "subs". onCreate binds views, starts a checkout
 * client and creates its purchase flow, then loads purchases and the premium SKU.
 * PurchaseStateListener sets the buy card from that inventory: an active purchase or a cancelled
 * one leads to the store's management page, and otherwise the card shows the price with a
 * remote-config offer and starts a purchase. A successful premium purchase sets AppState.premium
 * and closes the task's activities. Activity results go to the checkout, which stops in onDestroy.
 */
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

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

public class PremiumActivity extends AppCompatActivity {
    @BindView(R.id.back_button)
    ImageView back;

    @BindView(R.id.offer_text_view)
    TextView offerMessage;
    @BindView(R.id.sub_status_tv)
    TextView subStatus;

    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.buy_card)
    CardView buyCard;

    /**
     * Created in onCreate, given activity results, and stopped in onDestroy.
     */
    private ActivityCheckout billingClient;
    /**
     * Made from billingClient in onCreate and loaded once there.
     */
    private Inventory subsState;

    /**
     * Only a purchase whose sku equals "premium" has any effect.
     */
    private class PurchaseCallback extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(final Purchase purchase) {
            String sku = purchase.sku;
            if (sku.equals("premium")) {
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity. The flag and toast follow in the same call.
                finishAffinity();
                AppState.premium = true;
                Toast.makeText(PremiumActivity.this, "Thank You !", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(int responseCode, Exception e) {
        }
    }

    private class PurchaseStateListener implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products result) {
            // An active premium purchase shows the status label, hides the offer and links to
            // management. A purchase in CANCELLED state only relabels the card and links there
            // too. Any other state offers a new purchase.
            if (result.get("subs").isPurchased("premium")) {
                buyTv.setText("Manage Subscription");
                subStatus.setVisibility(View.VISIBLE);
                offerMessage.setVisibility(View.GONE);
                buyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSubscriptionSettings("premium");
                    }
                });
            } else if (result.get("subs").hasPurchaseInState("premium", Purchase.State.CANCELLED)) {
                buyTv.setText("Manage Subscription");
                buyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSubscriptionSettings("premium");
                    }
                });
            } else {
                // If subsDetails is null, the exception from reading price is caught and printed,
                // and the offer text is still built.
                Sku subsDetails = result.get("subs").getSku("premium");
                try {
                    // For a price of "$1.99" this shows "$1.99 / Month".
                    offerMessage.setText(subsDetails.price + " / Month");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final String productSku = "premium";
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                String offer = remoteConfig.getString("SUBSCRIPTION_OFFER");
                // A newline separates the price from the remote offer only when the price was set.
                // Each colon in the offer becomes a line break, so "A:B" shows as two lines.
                if (offerMessage.length() > 0) {
                    offerMessage.append("\n");
                }
                offerMessage.append(offer.replaceAll(":", "\n"));
                buyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // whenReady holds the request until billing is connected. The result goes
                        // to the purchase flow created in onCreate, which is PurchaseCallback.
                        billingClient.whenReady(new Checkout.EmptyListener() {
                            @Override
                            public void onReady(BillingRequests requests) {
                                requests.purchase("subs", productSku, null, billingClient.getPurchaseFlow());
                            }
                        });
                    }
                });
            }
        }
    }

    private void openSubscriptionSettings(final String productSku) {
        try {
            // The store URL names the sku and this app's package. If no app can open it, the
            // exception is printed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productSku + "&package=com.soldadex"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the purchase flow finish after the store screen returns.
        billingClient.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        // bind must follow setContentView so the @BindView fields exist before listeners are set
        // on them.
        ButterKnife.bind(this);

        billingClient = Checkout.forActivity(this, MainApplication.getInstance().getBilling());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The checkout starts and the purchase flow is created before the inventory loads, because
        // the listener's click handler uses getPurchaseFlow.
        billingClient.start();
        PurchaseCallback purchaseCallback = new PurchaseCallback();
        billingClient.createPurchaseFlow(purchaseCallback);

        subsState = billingClient.makeInventory();
        Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus("subs", "premium");
        subsState.load(request, new PurchaseStateListener());
    }

    @Override
    protected void onDestroy() {
        // Stops the checkout started in onCreate before the activity is destroyed.
        billingClient.stop();
        super.onDestroy();
    }


}
