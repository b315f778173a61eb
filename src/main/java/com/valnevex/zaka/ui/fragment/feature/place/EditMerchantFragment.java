/*
 * Lets the user edit a merchant's place profile and send the changes to the server. newInstance
 * hands in the merchant. onViewCreated creates the categories list, starts a category fetch, binds
 * and styles each EditText with its filters and listeners, then fills the form when a merchant is
 * present. The categories list is the working selection: onCategorySelected edits it at
 * categoryIndex, and rebuildCategoryMenu redraws the menu from it. saveMerchant checks the fields,
 * copies them onto the same merchant object and calls ImportApi.updateImportProfile with this
 * fragment as callback, so the reply arrives in onSuccess or onError.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ImportApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.SearchApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.CategoriesDialogFragment;
import com.valnevex.zaka.ui.fragment.CategorySelectionCallback;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;
import com.valnevex.zaka.utils.PhoneUtils;
import com.valnevex.zaka.view.container.CategoryDropMenu;
import com.valnevex.zaka.view.container.MenuItem2;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditMerchantFragment extends BaseFragment implements ResponseCallback, CategorySelectionCallback {

    private static String TAG = EditMerchantFragment.class.getName();

    private CategoryDropMenu categoryMenu;
    /**
     * Slot that the next category pick applies to. onCategorySelected treats a value equal to
     * categories.size() as adding a new entry, and any smaller value as replacing or removing the
     * entry at that index.
     */
    int categoryIndex;
    /**
     * Created in onViewCreated, so it is null before then; populateFields, rebuildCategoryMenu and
     * saveMerchant all read it.
     */
    List<Categories> categories;
    EditText nameEdit;
    EditText addressEdit;
    EditText cityEdit;
    EditText stateEdit;
    EditText zipEdit;
    EditText websiteEdit;
    EditText businessPhoneEdit;
    EditText cellPhoneEdit;
    EditText descriptionEdit;

    /**
     * Set only through newInstance and not kept in a Bundle; when it is null, onViewCreated leaves
     * the form blank.
     */
    BaseMerchant merchant;

    /**
     * Assigns the merchant straight onto the new instance rather than passing it through fragment
     * arguments.
     */
    public static EditMerchantFragment newInstance(BaseMerchant merchant) {
        EditMerchantFragment editFrag = new EditMerchantFragment();
        editFrag.merchant = merchant;
        return editFrag;
    }

    /**
     * Redraws the category menu from categories. The first call creates the menu; later calls hide
     * every existing entry by index before adding new ones. An empty list gives one unlabelled
     * entry. Otherwise entry 0 gets a ClearSelectionClickListener and each later entry gets a
     * SelectIndexClickListener carrying its index. Each entry is labelled with subCategory when
     * that is set, and with name otherwise.
     */
    private void rebuildCategoryMenu() {
        if (categoryMenu == null)
            categoryMenu = new CategoryDropMenu(findViewById2(R.id.menu_categories));
        else {
            for (int i = 0; i < categoryMenu.getCount(); i++) {
                categoryMenu.hideCategory(i);
            }
        }

        if (categories.size() == 0) {
            MenuItem2 item = new MenuItem2(new ResetPageClickListener(this),
                    R.drawable.ic_category, "");
            categoryMenu.addCategory(item, true);
        } else {
            for (int i = 0; i < categories.size(); i++) {
                if (i == 0) {
                    MenuItem2 item = new MenuItem2(
                            new ClearSelectionClickListener(this),
                            R.drawable.ic_category,
                            (!TextUtils.isEmpty(categories.get(i).subCategory)) ?
                                    categories.get(i).subCategory :
                                    categories.get(i).name);
                    categoryMenu.addCategory(item, true);
                } else {
                    MenuItem2 item = new MenuItem2(new SelectIndexClickListener(this, i),
                            R.drawable.ic_category,
                            (!TextUtils.isEmpty(categories.get(i).subCategory)) ?
                                    categories.get(i).subCategory :
                                    categories.get(i).name);
                    categoryMenu.addCategory(item, false);
                }
            }
            // With one or two categories, a trailing unlabelled entry is appended; for example,
            // two categories give three entries. With three or more categories, no trailing entry
            // is added.
            if (categories.size() < 3) {
                categoryMenu.addCategory(new MenuItem2(new SelectLastClickListener(this), R.drawable.ic_category, ""), false);
            }
        }
    }

    /**
     * Checks run in this order and stop at the first failure with an alert: name, state, zip,
     * business phone, cell phone. Only after all of them pass are the text fields copied onto
     * merchant and the request sent.
     */
    final void saveMerchant() {
        String fullName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fullName)) {
            showAlert(getString(R.string.error_title), "Place name is required.");
            return;
        }

        // Category ids are written onto merchant before the later checks run, so merchant keeps
        // the new ids even when a later check returns early.
        int[] catArray = new int[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            catArray[i] = categories.get(i).categoryID;
        }
        merchant.setCategoryIDs(catArray);

        String address = addressEdit.getText().toString().trim();
        String city = cityEdit.getText().toString().trim();
        // Unlike the other fields, this value is not trimmed, so the two-character check counts
        // the raw text. An empty state is allowed.
        String state = stateEdit.getText().toString();
        if (!TextUtils.isEmpty(state) && state.length() != 2) {
            showAlert(getString(R.string.error_title), "State must be 2 characters.");
            return;
        }
        String zip = zipEdit.getText().toString().trim();
        // An empty zip is allowed; otherwise "12a45" fails the digit check and "1234" fails the
        // length check.
        if (!TextUtils.isEmpty(zip)) {
            if (!TextUtils.isDigitsOnly(zip)) {
                showAlert(getString(R.string.error_title), "Invalid zip code.");
                return;
            } else if (zip.length() != 5) {
                showAlert(getString(R.string.error_title), "Zip code must be 5 digits.");
                return;
            }
        }
        String businessPhone = businessPhoneEdit.getText().toString().trim();
        boolean validBusinessPhone = PhoneUtils.isValidPhone(businessPhone);
        // An empty phone passes, because the alert needs both an invalid result and non-empty
        // text. The cell phone check below works the same way.
        if (!validBusinessPhone && !TextUtils.isEmpty(businessPhone)) {
            showAlert(getString(R.string.error_title), "Business phone is invalid!");
            return;
        }

        String cellPhone = cellPhoneEdit.getText().toString().trim();
        boolean validCellPhone = PhoneUtils.isValidPhone(cellPhone);
        if (!validCellPhone && !TextUtils.isEmpty(cellPhone)) {
            showAlert(getString(R.string.error_title), "Cell phone is invalid!");
            return;
        }

        merchant.setName(fullName);

        String webURL = websiteEdit.getText().toString().trim();
        merchant.setAddress1(address);
        merchant.setWebsite(webURL);
        merchant.setCity(city);
        merchant.setState(state);
        merchant.setZip(zip);
        // Numbers are stored through normalizeUsPhone, while populateFields shows them through
        // formatPhoneWithPrefix.
        merchant.setPhoneCell(PhoneUtils.normalizeUsPhone(cellPhone));
        merchant.setPhoneBus(PhoneUtils.normalizeUsPhone(businessPhone));

        merchant.setDescription(descriptionEdit.getText().toString().trim());
        // The loading indicator stays up until onSuccess or onError hides it.
        showLoading("Updating Place...");
        ImportApi.updateImportProfile(merchant, this);
    }

    /**
     * Needs categories to exist already; onViewCreated creates it before calling this. Each stored
     * id is looked up locally; ids with no local row are skipped.
     */
    private void populateFields() {
        nameEdit.setText(merchant.getFullName());

        if (merchant.getCategoryIDs() != null) {
            for (int catID : merchant.getCategoryIDs()) {
                // Each category id is looked up by its string form.
                Categories c = AppDatabase.DB.getCategoryByMainId(String.valueOf(catID));
                if (c != null) categories.add(c);
            }
        }

        // Runs after the lookup loop so the menu shows the merchant's stored categories.
        rebuildCategoryMenu();

        addressEdit.setText(merchant.getAddress1());
        cityEdit.setText(merchant.getCity());
        stateEdit.setText(merchant.getState());
        zipEdit.setText(merchant.getZip());
        websiteEdit.setText(merchant.getWebsite());
        businessPhoneEdit.setText(PhoneUtils.formatPhoneWithPrefix(merchant.getPhoneBus(), false));
        cellPhoneEdit.setText(PhoneUtils.formatPhoneWithPrefix(merchant.getPhoneCell(), false));
        descriptionEdit.setText(merchant.getDescription());
    }

    /**
     * Shows the success dialog, then after 2000 ms runs DismissAndShowHomeTask with this fragment
     * and the dialog. Handler() binds to the calling thread's Looper, so this must be called on a
     * thread that has one, such as the main thread.
     */
    final void showSuccessDialog() {
        MessageDialogFragment dumb = new MessageDialogFragment();
        dumb.show(getFragmentManager(), "Merchant.Success");
        new Handler().postDelayed(new DismissAndShowHomeTask(this, dumb), 2000);
    }

    private void fetchCategories() {
        // The request is asynchronous; its result goes to CategoryLoadCallback, which holds this
        // fragment.
        SearchApi.getCategories(new CategoryLoadCallback(this));
    }

    /**
     * Opens the category picker seeded with a placeholder category of id -1 and group "None". It
     * registers this fragment as listener, so the choice comes back through onCategorySelected.
     */
    final void showCategoryPicker() {
        Categories allX = new Categories(-1);
        allX.group = "None";
        CategoriesDialogFragment picker = CategoriesDialogFragment.newInstance(allX);
        picker.setListener(this);
        picker.show(getFragmentManager(), "CategoriesFragment");
    }

    /**
     * Example with categories [A, B]. If categoryIndex is 2, picking C adds C. If categoryIndex is
     * 0, picking C replaces A. If categoryIndex is 1, a null pick removes B. A null pick with
     * categoryIndex 2 changes nothing. A pick whose categoryID is already in the list is ignored
     * wherever it sits.
     */
    @Override
    public void onCategorySelected(Categories category, boolean close) {
        // a category was picked
        if (category != null) {
            for (Categories cat : categories) {
                if (category.categoryID == cat.categoryID) {
                    // do nothing if the category matches
                    return;
                }
            }
            // replace the category being edited
            if (categoryIndex != categories.size()) {
                categories.set(categoryIndex, category);
                rebuildCategoryMenu();
                return;
            }
            // add new category
            categories.add(category);
            rebuildCategoryMenu();
        }
        // no category picked: remove the one being edited
        else if (categoryIndex != categories.size()) {
            categories.remove(categoryIndex);
            rebuildCategoryMenu();
        }
    }

    /**
     * Keeps the base back button, then sets the edit title, swaps the left icon to cancel and adds
     * a save button on the right wired to DelegatingClickListener.
     */
    @Override
    public void setupBackButton(NavigationBar navBar) {
        super.setupBackButton(navBar);
        navBar.getTitleView().setText(R.string.merchant_edit_title);
        navBar.getLeftIcon().setImageResource(R.drawable.nav_cancel);
        navBar.addRightIconButton(R.drawable.nav_save, new DelegatingClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, nothing is inflated and null is returned, and the framework then does
        // not call onViewCreated.
        return container == null
                ? null
                : inflater.inflate(R.layout.fragment_edit_merchant, container, false);

    }

    @Override
    public void onDestroyView() {
        // startTime comes from the base class; the timing is sent before super tears down the
        // view.
        AnalyticsHelper
                .sendScreenTiming(getActivity(), getResources().getString(R.string.google_analytics_edit_import_screen), startTime);
        super.onDestroyView();
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // A reply that arrives after the fragment is detached is dropped without touching the UI.
        if (isAdded()) {
            hideLoading();
            String detail = null;
            // Only a RequestFailed ApiException supplies a detail: its details text, or else its
            // message. Every other case shows the generic message.
            if (type == ErrorType.RequestFailed) {
                if (e != null && e instanceof ApiException) {
                    detail = ((ApiException) e).details;

                    if (TextUtils.isEmpty(detail)) {
                        detail = e.getMessage();
                    }
                }
            }
            if (!TextUtils.isEmpty(detail)) {
                showAlert(getString(R.string.error_title), detail);
            } else {
                showAlert(getString(R.string.error_title), "There was an error. Please try editing again.");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window resizes for the soft keyboard while this form is showing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSuccess(Object object) {
        // Any reply that is not a JSONObject goes through onError as BadReponse, which hides the
        // loading indicator and shows the generic message.
        if (!(object instanceof JSONObject)) {
            onError(ErrorType.BadReponse, null);
            return;
        }
        hideLoading();
        // The JSON reply is passed to NonMerchantSaveRunnable through runIfAdded.
        runIfAdded(new NonMerchantSaveRunnable(this, object));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_edit_import_screen));
        // populateFields adds to this list, so it has to be created before that call.
        categories = new ArrayList<>();
        fetchCategories();

        nameEdit = (EditText) view.findViewById(R.id.edit_merchant_fullname);
        nameEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        nameEdit.setOnFocusChangeListener(new FirstFieldFocusListener(this));

        addressEdit = (EditText) view.findViewById(R.id.edit_merchant_address);
        addressEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        addressEdit.setOnFocusChangeListener(new SecondFieldFocusListener(this));

        cityEdit = (EditText) view.findViewById(R.id.edit_merchant_city);
        cityEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        cityEdit.setOnFocusChangeListener(new ThirdFieldFocusListener(this));

        stateEdit = (EditText) view.findViewById(R.id.edit_merchant_state);
        stateEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        stateEdit.setOnFocusChangeListener(new FourthFieldFocusListener(this));
        // LengthFilter caps entry at two characters, and UpperCaseTextWatcher is attached below;
        // saveMerchant still checks the length.
        stateEdit.setFilters(new InputFilter[]{new LetterOnlyInputFilter(this),
                new InputFilter.LengthFilter(2)});
        stateEdit.addTextChangedListener(new UpperCaseTextWatcher(this));

        zipEdit = (EditText) view.findViewById(R.id.edit_merchant_zip);
        zipEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        zipEdit.setOnFocusChangeListener(new FocusColorListener(this));
        // LengthFilter caps entry at five characters; saveMerchant still rejects non-digits and
        // other lengths.
        zipEdit.setFilters(new InputFilter[]{new DigitsOnlyFilter(this),
                new InputFilter.LengthFilter(5)});

        websiteEdit = (EditText) view.findViewById(R.id.merchant_edit_globe);
        websiteEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        websiteEdit.setOnFocusChangeListener(new GlobeFocusListener(this));

        businessPhoneEdit = (EditText) view.findViewById(R.id.edit_merchant_phone_business);
        businessPhoneEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        businessPhoneEdit.setOnFocusChangeListener(new FocusColorListener2(this));
        businessPhoneEdit.addTextChangedListener(new PrimaryFieldWatcher(this));

        cellPhoneEdit = (EditText) view.findViewById(R.id.merchant_profile_mobile_phone);
        cellPhoneEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        cellPhoneEdit.setOnFocusChangeListener(new PrimaryFocusListener(this));
        cellPhoneEdit.addTextChangedListener(new SecondaryFieldWatcher(this));

        descriptionEdit = (EditText) view.findViewById(R.id.edit_merchant_profile_description);
        descriptionEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        descriptionEdit.setOnFocusChangeListener(new SecondaryFocusListener(this));

        // Without a merchant the form stays blank.
        if (merchant != null) {
            populateFields();
        }
    }
}
