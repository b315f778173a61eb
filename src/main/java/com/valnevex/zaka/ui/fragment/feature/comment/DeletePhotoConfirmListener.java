/*
 * Links the confirm dialog to the fragment's deletePhoto, reaching the fragment through the click
 * listener that opened the dialog.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class DeletePhotoConfirmListener implements ConfirmCallback
{
    final DeletePhotoClickListener clickListener;

    DeletePhotoConfirmListener(DeletePhotoClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm()
    {
        clickListener.fragment.deletePhoto();
    }
}
