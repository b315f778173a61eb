package com.valnevex.zaka.ui.fragment.navigation.messages;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.MessageObject;

import java.util.List;

/**
 * Runs on a worker thread. It reads the next inbox page of 15 rows, then hands it to the UI
 * thread.
 */
class RefreshMessagesRunnable implements Runnable {
    final MessagesFragment fragment;

    RefreshMessagesRunnable(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean reset = false;
        // An offset of 0 means a fresh load; reset tells the UI step to clear the old rows.
        if (fragment.offset == 0) {
            fragment.showDefaultLoading();
            reset = true;
        }
        final List<MessageObject> dialogs = AppDatabase.DB.getInboxItems(true, fragment.offset, 15);
        // The offset moves by the rows actually returned. Pages of 15 and then 4 leave it at 19.
        fragment.offset += dialogs.size();

        if (fragment.showDialogsOnError) {
            fragment.showDialogsOnError = false;

            // Short pause before handing the results to the UI thread.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fragment.runIfAdded(new ShowRefreshedMessagesRunnable(this, reset, dialogs));
    }
}
