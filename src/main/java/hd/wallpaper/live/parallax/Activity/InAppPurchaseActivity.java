/*
 * Shows the one-time "parallax_pro" offer screen and runs its Google Play Billing purchase.
 * onCreate builds a BillingClient wired to purchaseListener and starts connecting it. The purchase
 * button first queries owned in-app purchases and passes them to processPurchases. Results of a
 * launched purchase also reach processPurchases, through purchaseListener. processPurchases either
 * handles each owned purchase (verify, log, acknowledge or unlock) or, when there are none,
 * launches the billing flow. Launching needs product details for "parallax_pro" in
 * skuDetailsLiveData, which nothing in this class writes.
 */
package hd.wallpaper.live.parallax.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.BillingClient;

import data.WallpaperRepository;

import hd.wallpaper.live.parallax.Model.ClickableLink;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ui.BaseActivity;
import ui.CloseClickListener;
import ui.BillingSetupListener;
import ui.AcknowledgeListener;
import ui.ToastRunnable;
import ui.PurchasedRunnable;
import ui.DialogOkListener;

import adapters.FeatureAdapter;

import utils.LinkUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import security.PurchaseVerifier;

import prefs.AppPreferences;

public class InAppPurchaseActivity extends BaseActivity {
    public static final int defaultCode = 0;

    // BillingClient instance
    public BillingClient billingClient;

    // Products to query
    public ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();

    // Theme
    public AppPreferences themeManager;
    public ProgressDialog progressDialog;

    public RecyclerView featuresList;
    public TextView descriptionText;
    /**
     * Copied into the purchase analytics event; nothing in this class assigns price or currency,
     * so they stay null unless another object sets them.
     */
    public String price;
    public String currency;


    // PurchasesUpdatedListener
    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            if (billingResult == null) {
                Log.wtf("PURCHASE", "onPurchasesUpdated: null BillingResult");

                return;
            }

            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();

            Log.d("PURCHASE", String.format("onPurchasesUpdated: %s %s",
                    responseCode, debugMessage));
            // Codes follow BillingClient response codes: 0 OK, 1 USER_CANCELED, 5 DEVELOPER_ERROR,
            // 7 ITEM_ALREADY_OWNED; any other code is only logged above.
            switch (responseCode) {
                case 0:
                    EventLogger.logEvent("Purchase", "IN-APP", "onPurchasesUpdated");

                    // A null list goes into processPurchases' "no purchases" branch, which tries
                    // to launch the purchase flow again rather than doing nothing.
                    if (purchases == null) {

                        Log.d("PURCHASE", "onPurchasesUpdated: null purchase list");
                        processPurchases(null);

                    } else {

                        processPurchases(purchases);
                    }
                    break;

                case 5:
                    EventLogger.logEvent("Purchase", "IN-APP", "DEVELOPER_ERROR");

                    break;
                case 1:
                    EventLogger.logEvent("Purchase", "IN-APP", "User canceled");
                    // Do nothing. User canceled the purchase.
                    Log.i("PURCHASE", "onPurchasesUpdated: User canceled the purchase");
                    break;

                // An already-owned result is handled like success so the existing purchase gets
                // acknowledged or unlocked.
                case 7: {
                    EventLogger.logEvent("Purchase", "IN-APP", "already owns");

                    Log.i("PURCHASE", "onPurchasesUpdated: The user already owns this item");

                    if (purchases == null) {

                        Log.d("PURCHASE", "onPurchasesUpdated: null purchase list");
                        processPurchases(null);
                    } else {

                        processPurchases(purchases);
                    }
                    break;
                }
            }
        }
    };

    /**
     * LiveData which provides currently displayed list of
     * Purchases in user's Google Play Account.
     */
    public MutableLiveData<List<Purchase>> purchasesLiveData = new
            MutableLiveData<>();

    /**
     * Maps a product id to its ProductDetails; processPurchases reads it to launch the flow, and
     * logAcknowledgementStatus reads it per purchase.
     */
    public MutableLiveData<Map<String, ProductDetails>> skuDetailsLiveData = new
            MutableLiveData<>();

    /**
     * With a non-empty list, each purchase is handled by its state; with a null or empty list, the
     * user owns nothing, so the "parallax_pro" billing flow is launched instead.
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            Log.d("PURCHASE", "processPurchases: " + purchasesList.size() +
                    " purchase(s)");
        } else {
            Log.d("PURCHASE", "processPurchases: with no purchases");
        }
        // postValue hands the value to the main thread later, so the getValue call at the
        // ownership check below may still return the earlier list.
        purchasesLiveData.postValue(purchasesList);
        if (purchasesList != null && purchasesList.size() > 0) {
            for (Purchase purchase :
                    purchasesList) {
                // States follow Purchase.PurchaseState: 1 PURCHASED, 2 PENDING, 0
                // UNSPECIFIED_STATE.
                switch (purchase.getPurchaseState()) {
                    case 1:

                        // A purchase whose JSON and signature fail PurchaseVerifier is neither
                        // logged, acknowledged nor unlocked.
                        if (!PurchaseVerifier
                                .verify(purchase.getOriginalJson(),
                                        purchase.getSignature())) {

                            // Skip purchases that fail verification
                            continue;
                        }
                        String pricef = price;
                        String currencyf = currency;
                        // Any analytics failure is swallowed so it cannot stop the acknowledgment
                        // that follows; the replace calls leave these literals unchanged, as they
                        // hold no spaces.
                        try {

                            Bundle params = new Bundle();
                            params.putString("Buy".replace(" ", "_"), "PURCHASED".replace(" ", "_"));
                            params.putString("value", pricef);
                            params.putString("currency", currencyf);
                            MyWallsApplication.instance.getEventTracker()
                                    .logEvent(params, "User_Pro".replace(" ", "_"));

                        } catch (Exception e) {
                        }
                        EventLogger.logEvent("Purchase", "IN-APP", "PURCHASED");

                        // A new purchase is acknowledged first, because Play refunds purchases
                        // that stay unacknowledged. An already acknowledged one unlocks the
                        // product right away through PurchasedRunnable on the UI thread.
                        if (!purchase.isAcknowledged()) {

                            // Acknowledge the purchase
                            Log.d("PURCHASE", "acknowledgePurchase");
                            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {

                                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                                String purchaseToken = purchase.getPurchaseToken();
                                // A missing token throws out of processPurchases, so purchases
                                // later in the list are not handled on this call.
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                builder.setPurchaseToken(purchaseToken);
                                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                                Objects.toString(billingClient);

                                // With no client the acknowledgment is skipped, and this method
                                // does not retry it.
                                if (billingClient != null) {

                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                            new AcknowledgeListener(InAppPurchaseActivity.this, purchase));
                                }


                            }
                        } else if (purchase.isAcknowledged()) {

                            if (billingClient != null) {

                                AppPreferences themeSettings = AppPreferences.getInstance(InAppPurchaseActivity.this);
                                EventLogger.logEvent("Purchase", "IN-APP", "Purchased");
                                runOnUiThread(new PurchasedRunnable(InAppPurchaseActivity.this, themeSettings, purchase));
                            }

                        }
                        break;
                    // Pending purchases only get a toast; acknowledgment waits until Play reports
                    // them as PURCHASED in a later update.
                    case 2: {
                        EventLogger.logEvent("Purchase", "IN-APP", "PENDING");
                        String dp_str = getResources().getString(R.string.purchase_pending);
                        try {
                            runOnUiThread(new ToastRunnable(InAppPurchaseActivity.this, dp_str));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 0: {
                        EventLogger.logEvent("Purchase", "IN-APP", "UNSPECIFIED_STATE");
                        String dp_str = getResources().getString(R.string.not_able_purchase);
                        try {
                            runOnUiThread(new ToastRunnable(InAppPurchaseActivity.this, dp_str));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }

            // Runs only for a non-empty list, after every purchase has been handled.
            logAcknowledgementStatus(purchasesList);
        } else {
            EventLogger.logEvent("Purchase", "IN-APP", "onClickToPurchase");

            // Stops when a client exists but has not finished connecting, because
            // launchBillingFlow would fail.
            if (billingClient != null && !billingClient.isReady()) {

                Log.e("PURCHASE", "launchBillingFlow: BillingClient is not ready");
                return;

            }
            // Check user has already purchased the SKU
            boolean allskurelatedtoonepurchaseistrue = false;
            // Guards against starting a purchase for a product the last posted purchase list
            // already contains.
            boolean isSkuOnDevice = EventLogger.containsSku("parallax_pro", purchasesLiveData.getValue());

            Log.d("PURCHASE", "parallax_pro" + ", isSkuOnDevice:" +
                    " " + isSkuOnDevice);

            allskurelatedtoonepurchaseistrue = isSkuOnDevice;


            if (allskurelatedtoonepurchaseistrue) {

                Log.e("PURCHASE", "You cannot buy a SKU that is already owned: " + "parallax_pro" +
                        "This is an error in the application trying to use Google Play Billing.");
            } else {
                // Purchase flow has not yet been completed.
                // Retrieve SkuDetails for SKU

                ProductDetails skuDetails = null;

                // Without details for "parallax_pro", nothing launches and the user gets no
                // message.
                if (skuDetailsLiveData.getValue() != null) {
                    skuDetails = skuDetailsLiveData.getValue()
                            .get("parallax_pro");
                }

                if (skuDetails != null) {

                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                            BillingFlowParams.ProductDetailsParams.newBuilder();
                    productDetailsParamsBuilder.setProductDetails(skuDetails);

                    // Adding productDetailsParamsBuilder to productDetailsParamsList
                    productDetailsParamsList.add(productDetailsParamsBuilder.build());
                    // Launching billing flow
                    BillingFlowParams.Builder billingFlowParamsBuilder =
                            BillingFlowParams.newBuilder();
                    // The flow carries exactly one product, the "parallax_pro" details found
                    // above.
                    billingFlowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));

                    BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

                    // This code only says whether the purchase screen opened; the purchase result
                    // arrives later in purchaseListener.
                    int responseCode = billingClient.launchBillingFlow(InAppPurchaseActivity.this, billingFlowParams)
                            .getResponseCode();

                }
            }


        }
    }

    /**
     * Counts acknowledged and unacknowledged purchases for a debug log; the product id looked up
     * per purchase does not change the counts.
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int acknowledgedCounter = 0;
        int unacknowledgedCounter = 0;
        // An exception anywhere in the loop, such as a product missing from skuDetailsLiveData,
        // ends counting early; the log then shows only the purchases counted before it.
        try {
            for (Purchase purchase :
                    purchasesList) {
                String sku = "";
                if (skuDetailsLiveData.getValue() != null) {
                    sku =
                            skuDetailsLiveData.getValue()
                                    .get(purchase.getProducts()
                                            .get(0)).getProductId();
                }
                if (purchase.isAcknowledged()) {
                    acknowledgedCounter++;
                } else {
                    unacknowledgedCounter++;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        Log.d("PURCHASE", "logAcknowledgementStatus: acknowledged=" +
                acknowledgedCounter +
                " unacknowledged=" + unacknowledgedCounter);
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // prepareScreen runs before the window flags and before setContentView below.
        prepareScreen();

        themeManager = AppPreferences.getInstance(this);

        // Mode 0 gives a semi-transparent black status bar, and mode 1 black status and navigation
        // bars; other modes keep the theme's colours.
        if (themeManager.getStatusBarMode() == 0) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.blackTransparent));
        } else if (themeManager.getStatusBarMode() == 1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
            window.setNavigationBarColor(getResources().getColor(R.color.black));
        }

        setContentView(R.layout.activity_offer_page);

        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId("parallax_pro");
        productBuilder.setProductType("inapp");
        products.add(productBuilder.build());


        // Close button
        findViewById(R.id.offer_page_close_btn).setOnClickListener(new CloseClickListener(InAppPurchaseActivity.this));

        // Initialize BillingClient
        EventLogger.logEvent("Purchase", "IN-APP", "initializeBilling");
        // purchaseListener is set when it is declared, so the throw and the else branch below are
        // reached only if it was replaced with null.
        PurchasesUpdatedListener listener = purchaseListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        BillingClient client;
        if (listener != null) {
            client = BillingClient.newBuilder(this).setListener(listener).enablePendingPurchases().build();
        } else {
            client = BillingClient.newBuilder(this).enablePendingPurchases().build();
        }
        billingClient = client;
        // The connection is made asynchronously; until BillingSetupListener sees it finish,
        // isReady is false and the purchase button only shows a toast.
        client.startConnection(new BillingSetupListener(this));

        // Purchase button: query existing purchases first
        findViewById(R.id.offer_page_purchase_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null client skips the toast and goes to the query below.
                if (billingClient != null && !billingClient.isReady()) {
                    try {
                        runOnUiThread(new ToastRunnable(InAppPurchaseActivity.this, "Please try again after some time."));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    QueryPurchasesParams.Builder queryBuilder = QueryPurchasesParams.newBuilder();
                    queryBuilder.setProductType("inapp");
                    // Owned purchases are queried first, so an existing purchase is acknowledged
                    // or unlocked instead of being bought twice.
                    billingClient.queryPurchasesAsync(queryBuilder.build(),
                        (billingResult, purchases) -> processPurchases(purchases)
                    );
                }
            }
        });

        ((Button) findViewById(R.id.offer_page_purchase_btn))
                .setText(R.string.jedy_apps_sdk_offer_one_time_page_purchase_btn_text);

        // Terms privacy text
        TextView termsText = (TextView) findViewById(R.id.offer_page_terms_privacy_agree_text);
        String textPart1 = getString(R.string.jedy_apps_sdk_offer_page_terms_privacy_agree_text);
        String textPart2 = getString(R.string.jedy_apps_sdk_offer_page_privacy_text);

        try {
            // If the clickable link cannot be applied, the plain agreement text is shown without
            // the link.
            LinkUtils.applyClickableLink(this, termsText, textPart1,
                    new ClickableLink(textPart2, "https://wallpapers.example/Privacy_Policy.html"));

        } catch (Exception e) {
            e.printStackTrace();
            termsText.setText(textPart1);

        }


        descriptionText = findViewById(R.id.offer_page_purchase_description_text);
        // try limited version
        TextView tryFree = (TextView) findViewById(R.id.offer_page_try_limited_version_btn);
        // To open the limited version of the app
        if (AppPreferences.getInstance(this)
                .getTryLimitedMode() == 1) {
            tryFree.setVisibility(View.VISIBLE);
        } else {
            tryFree.setVisibility(View.GONE);
        }

        featuresList = (RecyclerView) findViewById(R.id.offer_page_features_list);

        TextView subAutoRenewText = (TextView) findViewById(R.id.offer_page_subscription_auto_renew_text);
        // Hidden because the offer is a one-time product, not a subscription.
        subAutoRenewText.setVisibility(View.GONE);


        FeatureAdapter featureAdapter = new FeatureAdapter(WallpaperRepository.getFeatures(this));
        featuresList.setAdapter(featureAdapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Only these two references are cleared; the billing client is left as it is.
        themeManager = null;
        descriptionText = null;
    }

    /**
     * Builds a non-cancelable alert whose OK button uses DialogOkListener, styled from the saved
     * status bar mode.
     */
    public static void showDialog(final InAppPurchaseActivity context, String title, String msg) {

        AppPreferences temp = AppPreferences.getInstance(context);
        if (!context.isFinishing()) {
            AlertDialog.Builder dialogBuilder;
            boolean nightMode = false;
            // The test comes down to mode == 1: only then is the custom dark dialog style used,
            // otherwise the light Material alert.
            if (temp.getStatusBarMode() != 0 && temp.getStatusBarMode() == 1) {
                nightMode = true;
            }
            if (nightMode) {

                dialogBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

            } else {

                dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            }
            AlertDialog.Builder builder =
                    dialogBuilder.setMessage(msg).
                            setTitle(title).
                            setCancelable(false).
                            setPositiveButton
                                    (context.getResources().getString(R.string.label_ok), new
                                            DialogOkListener(context));

            final Dialog dialog = builder.create();
            // isFinishing is checked again just before show, since showing a dialog on a finishing
            // activity fails.
            if (!context.isFinishing()) {
                dialog.show();
            }
        }
    }

}
