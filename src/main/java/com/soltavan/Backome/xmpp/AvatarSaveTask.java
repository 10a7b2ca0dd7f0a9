/*
 * Writes the loader's contact list into the database for its account, sets the adapter's
 * avatarUpdated flag, sends dispatcher code 64, and logs how many milliseconds have passed since
 * the avatar batch started.
 */
package com.soltavan.Backome.xmpp;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.utils.Logger;

class AvatarSaveTask implements Runnable {
    final ContactAvatarLoader loader;

    AvatarSaveTask(ContactAvatarLoader outer) {
        loader = outer;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance(TApplication.getInstance()).replaceContacts(loader.contacts, loader.accountName);
        loader.adapter.avatarUpdated = true;
        MessageDispatcher.getInstance().sendWhat(64);
        Logger.logInfoObject("updateContactAvatar:"
                + (System.currentTimeMillis() - loader.startTime));
    }
}
