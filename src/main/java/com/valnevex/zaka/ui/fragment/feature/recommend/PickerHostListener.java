/*
 * Confirmation callback that, on confirm, calls deletePhoto on the fragment held by the
 * DeletePhotoClickListener it was built with.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class PickerHostListener implements ConfirmCallback
{

    final DeletePhotoClickListener host;

    PickerHostListener(DeletePhotoClickListener deletephotoclicklistener)
    {
        super();
        host = deletephotoclicklistener;
    }

    @Override
    public void onConfirm()
    {
        host.fragment.deletePhoto();
    }
}
