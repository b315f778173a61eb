package com.valnevex.zaka.ui.fragment.navigation.messages;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.MessageObject;

import java.util.List;

/**
 * Started by loadMessages on its own thread. It reads the next outbox page of 15 rows.
 */
class LoadMessagesRunnable implements Runnable {
    final MessageListFragment fragment;

    LoadMessagesRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // An offset of 0 means a fresh load; reset tells the UI step to clear the old rows.
        boolean reset = fragment.offset == 0;
        if (reset) {
            fragment.showDefaultLoading();
        }

        final List<MessageObject> outboxes = AppDatabase.DB.getInboxItems(false, fragment.offset, 15);
        // The offset moves by the rows actually returned. Pages of 15 and then 7 leave it at 22.
        fragment.offset += outboxes.size();

        if (fragment.showDialogsOnError) {
            fragment.showDialogsOnError = false;
            // Short pause before handing the results to the UI thread.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
	    
	    // Rows are added on the UI thread, and only while the fragment is added.
	    fragment.runIfAdded(new ShowLoadedMessagesRunnable(this, reset, outboxes));
    }
}
