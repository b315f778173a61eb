/*
 * Turns a save response into a NonMerchant, stores it in the database, announces it with a
 * MerchantDetailEvent and shows the success dialog.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.MerchantDetailEvent;
import com.valnevex.zaka.model.NonMerchant;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class NonMerchantSaveRunnable implements Runnable {
    final EditMerchantFragment fragment;
    final Object result;

    NonMerchantSaveRunnable(EditMerchantFragment editMerchantFragment, Object obj) {
        this.fragment = editMerchantFragment;
        this.result = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The result must be a JSONObject, or the cast throws.
        JSONObject data = (JSONObject) this.result;
        NonMerchant nonMerchant = new NonMerchant(data);
        // The public and active flags come from the merchant being edited in the fragment, not
        // from the response.
        nonMerchant.setPublic(this.fragment.merchant.isPublic());
        nonMerchant.setActive(this.fragment.merchant.isActive());
        AppDatabase.DB.saveNonMerchant(nonMerchant);
        EventBus.getDefault().post(new MerchantDetailEvent(nonMerchant));
        this.fragment.showSuccessDialog();
    }
}
