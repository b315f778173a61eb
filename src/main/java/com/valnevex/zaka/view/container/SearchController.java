/*
 * Drives a search bar that switches between a collapsed tap area (tapHandler) and an expanded
 * state with a search field and a cancel button. A tap on tapHandler calls expand and the cancel
 * button calls collapse. Unless compact is set, both animate the same views in opposite
 * directions, and both notify the ContainerCallbacks listener. In categories mode, expanding also
 * disables the plain search field, focuses the categories field and slides searchContainer down
 * from above; collapsing hides that container and clears its two fields. The package-private
 * fields are read by the listener classes in this package.
 */
package com.valnevex.zaka.view.container;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.ScreenUtils;

public class SearchController {

    View tapHandler;

    View searchContainer;
    EditText categoriesInput;
    private EditText locationInput;

    EditText searchInput;
    Button cancelButton;
    /**
     * Set to true by expand and to false by collapse.
     */
    boolean expanded;
    private boolean compact;
    private boolean categoriesMode;

    ContainerCallbacks listener;

    /**
     * Every view looked up here must exist in root, because each is used without a null check. The
     * bar starts collapsed: searchContainer, searchInput and cancelButton are hidden and
     * tapHandler is visible.
     */
    public SearchController(boolean categoriesMode, View root, ContainerCallbacks listener) {
        this.categoriesMode = categoriesMode;
        this.compact = false;
        this.listener = listener;
        tapHandler = root.findViewById(R.id.search_tap_handler);
        searchContainer = root.findViewById(R.id.search_container);
        categoriesInput = (EditText) root.findViewById(R.id.search_categories_edittext);
        locationInput = (EditText) root.findViewById(R.id.search_categories_location);

        searchContainer.setVisibility(View.GONE);

        tapHandler.setOnClickListener(new SearchTapListener(this));
        searchInput = (EditText) root.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchInputWatcher(this));
        categoriesInput.addTextChangedListener(new CategoriesInputWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        cancelButton = (Button) root.findViewById(R.id.search_cancel);
        Typeface tf = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf");
        cancelButton.setTypeface(tf);

        cancelButton.setOnClickListener(new SearchCancelListener(this));
        tapHandler.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        this.expanded = false;
    }

    public void showInput() {
        searchInput.setVisibility(View.VISIBLE);
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * listener.onCancel is called first, before any view changes.
     */
    public void expand() {
        if (listener != null) {
            listener.onCancel();
        }
        this.expanded = true;

        tapHandler.setVisibility(View.VISIBLE);

        if (categoriesMode) {
            searchInput.setClickable(false);
            searchInput.setEnabled(false);
            categoriesInput.setFocusable(true);
            categoriesInput.requestFocus();
        }
        // Alpha is reset to 1 before the fade-to-0 animator is built, so the fade starts from
        // fully visible.
        tapHandler.setAlpha(1);
        ObjectAnimator oa = ObjectAnimator.ofFloat(tapHandler, "alpha", 0);

        searchInput.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

        if (!compact) {
            // The field starts at half the tap area's width using integer division (a 401px tap
            // area gives x = 200), then slides to 6dp from the left while it fades in.
            searchInput.setX(tapHandler.getWidth() / 2);
            searchInput.setAlpha(0);

            ObjectAnimator oaSearchInputX = ObjectAnimator.ofFloat(searchInput, "x",
                    ScreenUtils.dpToPx(tapHandler.getContext(), 6.0F));
            ObjectAnimator oaSearchInputA = ObjectAnimator.ofFloat(searchInput, "alpha", 1);

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setAlpha(0);
            ObjectAnimator oaCancelButtonA = ObjectAnimator.ofFloat(cancelButton, "alpha", 1);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(240);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            // When this 240 duration set ends, SearchHideAnimatorListener sets tapHandler to GONE,
            // so it no longer receives taps over the open field.
            set.addListener(new SearchHideAnimatorListener(this));
            set.playTogether(oa, oaSearchInputX, oaSearchInputA, oaCancelButtonA);
            set.start();
        } else {
            // In compact mode there is no animation: tapHandler is hidden at once, and the field
            // and cancel button simply appear.
            tapHandler.setVisibility(View.GONE);
        }

        if (categoriesMode) {
            searchContainer.setVisibility(View.VISIBLE);
            searchContainer.setAlpha(0);
            // Before the first layout pass the container's height is 0, so the slide has no
            // distance to use; SlideInOnLayout is registered as a global layout listener to handle
            // that case.
            if (searchContainer.getHeight() <= 0) {
                searchContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SlideInOnLayout(this));
            } else {
                // The container starts one full height above its resting y and moves to y = 0
                // while fading in over 280; a 120px container travels from -120 to 0.
                searchContainer.setY(-searchContainer.getHeight());
                ObjectAnimator oaSearchContainerA = ObjectAnimator.ofFloat(searchContainer, "alpha", 1);
                ObjectAnimator oaSearchContainerY = ObjectAnimator.ofFloat(searchContainer, "y", 0);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(oaSearchContainerA, oaSearchContainerY);
                set.setDuration(280);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                set.start();
            }
        } else {
            searchInput.requestFocus();
        }

        // The keyboard is requested for the input that took focus: categoriesInput in categories
        // mode, searchInput otherwise.
        InputMethodManager mgr = (InputMethodManager) tapHandler.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(categoriesMode ? categoriesInput : searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void collapse() {
        this.expanded = false;

        tapHandler.setVisibility(View.VISIBLE);

        // Categories mode makes the plain search field clickable and enabled again after expand
        // turned that off, and hides the container without animation.
        if (categoriesMode) {
            searchInput.setClickable(true);
            searchInput.setEnabled(true);
            searchContainer.setVisibility(View.GONE);
        }
        tapHandler.setAlpha(0);
        ObjectAnimator oa = ObjectAnimator.ofFloat(tapHandler, "alpha", 1);

        // Compact mode skips the animation: the field stays visible and the cancel button
        // disappears at once.
        if (compact) {
            searchInput.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        } else {
            // Making sure these are visible
            searchInput.setVisibility(View.VISIBLE);
            // Reverse of expand: over 240, the field moves from 6dp back to half the tap area's
            // width and fades out, while tapHandler fades in and cancel fades out.
            searchInput.setX(ScreenUtils.dpToPx(tapHandler.getContext(), 6.0F));
            searchInput.setAlpha(1);

            ObjectAnimator oaSearchInputX =
                    ObjectAnimator.ofFloat(searchInput, "x", tapHandler.getWidth() / 2);
            ObjectAnimator oaSearchInputA = ObjectAnimator.ofFloat(searchInput, "alpha", 0);

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setAlpha(1);
            ObjectAnimator oaCancelButtonA = ObjectAnimator.ofFloat(cancelButton, "alpha", 0);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(240);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.addListener(new HideOnAnimationEnd(this));
            set.playTogether(oa, oaSearchInputX, oaSearchInputA, oaCancelButtonA);
            set.start();
        }

        // Clearing the text fires the watchers the constructor registered on searchInput and
        // categoriesInput; this class registers none on locationInput.
        searchInput.setText("");
        if (categoriesMode) {
            categoriesInput.setText("");
            locationInput.setText("");
        }

        // listener.onRetry runs only after the fields have been cleared.
        if (listener != null) {
            listener.onRetry();
        }

        InputMethodManager mgr = (InputMethodManager) tapHandler.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with searchInput's window token whichever field had focus;
        // HIDE_NOT_ALWAYS hides it unless it was shown with SHOW_FORCED, and expand uses
        // SHOW_IMPLICIT.
        mgr.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
