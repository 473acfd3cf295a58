/*
 * Shows the offer page and updates it from events on ServiceHelper channel 3, for which it
 * registers in onCreate and unregisters in onDestroy. handleMessage reacts to two event ids: 14
 * posts event 8 on channel 4 and shows a purchase dialog, and 15 puts the supplied text into the
 * price line. Taps on the purchase, try-limited and close buttons go to separate listener classes,
 * so this class runs no billing itself.
 */
package hd.wallpaper.live.parallax.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import data.WallpaperRepository;

import hd.wallpaper.live.parallax.Model.ClickableLink;
import hd.wallpaper.live.parallax.R;

import service.ServiceHelper;
import events.MessageListener;

import ui.PurchaseClickListener;
import ui.TryLimitedClickListener;
import ui.BackClickListener;
import ui.ErrorDialogOkListener;

import adapters.FeatureAdapter;

import utils.LinkUtils;

import config.UserConfig;

import prefs.AppPreferences;

public final class OfferPageActivity extends AppCompatActivity implements
        MessageListener {
    public static final int defaultCode = 0;
    public SwipeRefreshLayout swipeRefresh;
    public ImageButton closeButton;
    public Button purchaseButton;
    public TextView tryLimitedButton;
    public TextView termsText;
    public TextView priceText;
    public RecyclerView featuresList;
    /**
     * Has the same value, 15, as the event id that carries the price text.
     */
    final int PRICE_AVAILABLE_EVENT_ID_PRIVATE = 15;

    @Override
    public final int handleMessage(int eventId, final Object data) {


        if (eventId == 14) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Event 8 is posted on channel 4 before the dialog is built.
                    ServiceHelper.getInstance().getChannel(4).post(8, null);

                    String title = getResources().getString(R.string.purchase_title);
                    String str2 = getResources().getString(R.string.purchase_msg);
                    showDialog(
                            OfferPageActivity.this, title, str2);

                }
            });
        } else if (eventId == PRICE_AVAILABLE_EVENT_ID_PRIVATE) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Data that is not a CharSequence throws ClassCastException, which is
                        // printed, and the earlier text stays.
                        priceText.setText((CharSequence) data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every event id, handled or not, gets the same return value, 3.
        return 3;
    }

    private static void showDialog(OfferPageActivity context, String title, String msg) {

        AppPreferences temp = AppPreferences.getInstance(context);
        if (!context.isFinishing()) {
            AlertDialog.Builder dialogBuilder;
            // Only mode 1 selects the dark dialog style; mode 0 and every other value give the
            // light Material alert.
            boolean nightMode = temp.getStatusBarMode() == 0 ? false : (temp.getStatusBarMode() == 1);
            if (nightMode) {
                dialogBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

            } else {
                dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            }
            AlertDialog.Builder builder = dialogBuilder.setMessage
                    (msg).setTitle(title).setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.label_ok), new
                            ErrorDialogOkListener(context));
            final Dialog dialog = builder.create();


            // Checked again just before show, since the activity may have started finishing after
            // the first check.
            if (!context.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Called when the activity is starting
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut
     *                           down then this Bundle contains the data it most recently supplied in
     *                           onSaveInstanceState(Bundle). Note: Otherwise it is null
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_page);

        // Status bar color
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimaryDark from the current theme; typedValue.data holds the colour when
        // that attribute resolves to a colour value.
        OfferPageActivity.this.getTheme().resolveAttribute(R.attr.colorPrimaryDark,
                typedValue, true);
        int color = typedValue.data;
        OfferPageActivity.this.getWindow().setStatusBarColor(color);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.offer_page_swipe_to_refresh);
        closeButton = (ImageButton) findViewById(R.id.offer_page_close_btn);
        purchaseButton = (Button) findViewById(R.id.offer_page_purchase_btn);
        ProgressBar purchaseBtnPb = (ProgressBar) findViewById(R.id.offer_page_purchase_btn_pb);
        tryLimitedButton = (TextView) findViewById(R.id.offer_page_try_limited_version_btn);
        termsText = (TextView) findViewById(R.id.offer_page_terms_privacy_agree_text);
        priceText = (TextView) findViewById(R.id.offer_page_purchase_description_text);
        TextView subAutoRenewText = (TextView) findViewById(R.id
                .offer_page_subscription_auto_renew_text);
        featuresList = (RecyclerView) findViewById(R.id.offer_page_features_list);

        // Terms privacy text
        String payAndTextPart1 = getString(R.string.jedy_apps_sdk_offer_page_terms_privacy_agree_text);
        String payAndTextPart2 = getString(R.string.jedy_apps_sdk_offer_page_privacy_text);

        try {
            LinkUtils.applyClickableLink(this, termsText, payAndTextPart1,
                    new ClickableLink(payAndTextPart2, "https://wallpapers.example/Privacy_Policy.html"));

        } catch (Exception e) {
            e.printStackTrace();
            termsText.setText(payAndTextPart1);

        }

        // Price text
        try {

            // Sets the starting price text from UserConfig; an event with id 15 can replace it
            // later.
            priceText.setText(UserConfig.getInstance
                    (this).getPriceDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Purchase button
        boolean isFreeTrialAvailable = UserConfig.getInstance(this).freeTrialAvailable;
        // A free trial changes only the button label; the click is still handled by
        // PurchaseClickListener.
        if (isFreeTrialAvailable) {
            purchaseButton.setText(R.string.jedy_apps_sdk_offer_page_free_trial_btn_text);
        } else {
            purchaseButton.setText(R.string
                    .jedy_apps_sdk_offer_one_time_page_purchase_btn_text);
        }

        // To open the limited version of the app
        if (AppPreferences.getInstance(this)
                .getTryLimitedMode() == 1) {
            tryLimitedButton.setVisibility(View.VISIBLE);
        } else {
            tryLimitedButton.setVisibility(View.GONE);
        }


        // Refresh layout
        swipeRefresh.setEnabled(false);


        // Features recycler view setup
        FeatureAdapter featureAdapter = new FeatureAdapter(WallpaperRepository.getFeatures(this));
        featuresList.setAdapter(featureAdapter);

        // Purchase listener
        purchaseButton.setOnClickListener(new PurchaseClickListener(OfferPageActivity.this));


        // Limited version listener
        tryLimitedButton.setOnClickListener(new TryLimitedClickListener(OfferPageActivity.this));

        // Close listener
        closeButton.setOnClickListener(new BackClickListener(OfferPageActivity.this));

        // Listening for offer page events
        ServiceHelper.getInstance().getChannel(3).register(OfferPageActivity.this);

    }

    /**
     * Stops listening for offer page events
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Unregistering stops channel 3 events from reaching this destroyed activity.
        ServiceHelper.getInstance().getChannel(3).unregister
                (OfferPageActivity.this);

    }

}
