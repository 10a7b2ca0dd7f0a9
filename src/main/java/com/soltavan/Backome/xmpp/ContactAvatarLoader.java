/*
 * Loads one roster contact's vCard nickname and avatar into its ContactStruct, then counts itself
 * as done in a counter that the whole batch shares. The task whose increment brings the count up
 * to the list size hands the list to AvatarSaveTask on the background executor.
 */
package com.soltavan.Backome.xmpp;

import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.executor.IdRunnable;
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

class ContactAvatarLoader implements IdRunnable {
    final XmppConnectionAdapter adapter;
    final ContactStruct contact;
    /**
     * One-element array shared by every loader of a batch, so that each one bumps the same count;
     * it is created in fetchContactAvatars.
     */
    final int[] counters;
    final ArrayList contacts;
    final String accountName;
    final long startTime;

    ContactAvatarLoader(XmppConnectionAdapter outer, final ContactStruct tempStruct,
                        int[] compeleteCount, ArrayList<ContactStruct> contactStructList, String accountName,
                        long time) {
        adapter = outer;
        contact = tempStruct;
        counters = compeleteCount;
        contacts = contactStructList;
        this.accountName = accountName;
        startTime = time;
    }

    @Override
    public int getTaskId() {
        return -1;
    }

    public void run() {
        try {
            // Robot JIDs skip the vCard load but are still counted below, so they do not hold back
            // the batch.
            if (!RobotUtils.isRobotJid(contact.getmUserJid())) {
                VCard vCard = new VCard();
                vCard.load(adapter.connection, contact.getmUserJid());
                contact.setmUserName(vCard.getNickName());
                contact.setmUserAvatar(RobotUtils.getAvatarBytes(vCard));
            }

        } catch (NullPointerException e) {
            // Load failures are logged and fall through to the count, so a contact with no
            // readable vCard still lets the batch complete.
            Logger.logException(e);
        } catch (XMPPException | IllegalArgumentException e) {
            Logger.logException(e);
        }
        if (++counters[0] == contacts.size()) {
            BackgroundExecutor.getInstance().execute(new AvatarSaveTask(this));
        }
    }
}
