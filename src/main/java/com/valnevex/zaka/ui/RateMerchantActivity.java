/*
 * Lets the logged-in user rate a merchant passed as JSON in the "rate.merchant.model" extra.
 * onCreate parses it into a Merchant or NonMerchant, binds the views, and then asks the API for
 * the vendor's average and for this user's earlier rating. RatingSeekBarListener feeds seek
 * positions into updateRating, which snaps them to whole steps and updates the icon and text.
 * finishRating sends the snapped value with the vendor type and closes early when nothing was
 * chosen.
 */
package com.valnevex.zaka.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.api.CustomerApi;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RateMerchantActivity extends BaseActivity {

    private final String TAG = RateMerchantActivity.class.getName();

    /**
     * Takes a View so a layout onClick attribute can call it; it simply closes the screen.
     */
    public void cancelRating(View view) {
        finish();
    }

    SeekBar ratingSeekBar;
    BaseMerchant merchant;

    private TextView merchantNameView;
    private ImageView ratingSymbol;
    private TextView ratingValue;
    TextView currentRatingLabel;
    private float rating;

    /**
     * Rounds down to a whole step from 0 to 5 and picks the matching icon. For example, 3.7 gives
     * rating 3.0, rate_merchant_30 and the text "3.0" with the default locale's decimal mark.
     * Anything under 1 gives 0 with the "none" icon, and 5 or more gives 5.
     */
    void updateRating(float value) {
        int drawable = R.drawable.rate_merchant_none;
        if (value < 1) {
            rating = 0;
        } else if (value < 2) {
            drawable = R.drawable.rate_merchant_10;
            rating = 1.0f;
        } else if (value < 3) {
            drawable = R.drawable.rate_merchant_20;
            rating = 2.0f;
        } else if (value < 4) {
            drawable = R.drawable.rate_merchant_30;
            rating = 3.0f;
        } else if (value < 5) {
            drawable = R.drawable.rate_merchant_40;
            rating = 4.0f;
        } else {
            drawable = R.drawable.rate_merchant_50;
            rating = 5.0f;
        }

        ratingSymbol.setImageResource(drawable);
        ratingValue.setText(String.format(Locale.getDefault(), "%.1f", rating));
    }

    private void checkExistingRating() {
        // The vendor type is passed as a boolean here, true for Merchant.
        CustomerApi.getRatingAverage(merchant.getVenderId(),
                merchant instanceof Merchant, new RatingResultCallback(this));
    }

    private void loadRatingHistory() {
        showProgress();
        // The same type is sent as the string "MERCHANT" or "IMPORT" for the current user's
        // earlier rating.
        CustomerApi.getVendorRating(CurrentSession.CURRENT.getLoginInfo().getUserId(), merchant.getVenderId(), merchant instanceof Merchant ? "MERCHANT" : "IMPORT", new RatingCallback(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String modelObject = getIntent().getStringExtra("rate.merchant.model");
        // A missing extra or invalid JSON closes the screen before any view is set.
        if (TextUtils.isEmpty(modelObject)) {
            finish();
            return;
        }

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(modelObject);
        } catch (JSONException e) {
            finish();
            return;
        }

        // Objects whose ImportID is absent or JSON null become Merchant; all others become
        // NonMerchant, which decides the type sent to the API.
        if (jsonObject.isNull("ImportID")) {
            merchant = new Merchant(jsonObject);
        } else {
            merchant = new NonMerchant(jsonObject);
        }

        getWindow().setWindowAnimations(R.style.DialogAnimation);
        setContentView(R.layout.activity_rate_merchant);

        TextView desc = (TextView) findViewById(R.id.rate_merchant_description);
        desc.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        currentRatingLabel = (TextView) findViewById(R.id.rate_current_value);
        currentRatingLabel.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-SemiBold.ttf"));
        // "--" stays until a response fills the label.
        currentRatingLabel.setText("--");

        ratingSeekBar = (SeekBar) findViewById(R.id.rate_seek_bar);
        ratingSeekBar.setOnSeekBarChangeListener(new RatingSeekBarListener(this));

        ratingSymbol = (ImageView) findViewById(R.id.rate_symbol);

        ratingValue = (TextView) findViewById(R.id.rate_value);
        ratingValue.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Bold.ttf"));

        merchantNameView = (TextView) findViewById(R.id.rate_merchant_name);
        merchantNameView.setText(merchant.getFullName());
        merchantNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Medium.ttf"));

        // Both requests start only after every view is bound.
        checkExistingRating();
        loadRatingHistory();
    }

    public void finishRating(View view) {
        // The rating field starts at 0 and updateRating yields only whole values, so below 0.5
        // means no choice was made; the screen closes without sending.
        if (rating < 0.5f) {
            finish();
            return;
        }

        showProgress();
        CustomerApi.rateVendor(CurrentSession.CURRENT.getLoginInfo().getUserId(), merchant.getVenderId(),
                rating, merchant instanceof Merchant ? "MERCHANT" : "IMPORT", new RateMerchantCallback(this));
    }
}
