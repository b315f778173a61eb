/*
 * Opens a confirmation dialog when the delete-photo control is tapped. Only the confirm action,
 * through DeletePhotoConfirmListener, deletes the photo.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.R;

class DeletePhotoClickListener implements View.OnClickListener
{
    final BaseCommentFragment fragment;

    DeletePhotoClickListener(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The title is empty, and the confirm and cancel button labels come from resources.
        fragment.showConfirm("", "Delete Photo?", fragment.getString(R.string.delete_private_photo), fragment.getString(R.string.referral_menu_cancel), new DeletePhotoConfirmListener(this));
    }
}
