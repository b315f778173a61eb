/*
 * Contract for sections that can be expanded and collapsed on request.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

public interface ExpandableSectionListener {
    public void expand();

    public void collapse();
}
