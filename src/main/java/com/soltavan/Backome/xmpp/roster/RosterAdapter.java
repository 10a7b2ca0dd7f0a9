/*
 * Wraps a Smack Roster and keeps the local contacts database in step with it through a listener
 * registered in the constructor. Added and updated entries with a mutual ("both") subscription are
 * built from the roster entry. Each one takes its avatar and name from the stored database row, or
 * from a freshly loaded vCard when that row has no avatar, and the batch is written with one
 * replace call. Deleted entries, and updated entries that are no longer mutual, have their rows
 * deleted. This database work runs on BackgroundExecutor and then dispatches message code 64,
 * while presence changes are forwarded as message code 41. The public operations act on the roster
 * directly, and renameEntry also schedules the update save itself.
 */
package com.soltavan.Backome.xmpp.roster;

import android.os.Message;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.VCard;

public class RosterAdapter implements RosterOperations {
    private static final String TAG = "RosterAdapter";
    /**
     * Shared by the listener callbacks, the background tasks and the public operations; every JID
     * lookup goes through it.
     */
    private final Roster roster;
    private final RosterEventListener listener = new RosterEventListener();
    /**
     * Supplies the signed-in user, whose name part keys the database rows, and is the connection
     * that vCards are loaded over.
     */
    private XMPPConnection connection;

    public RosterAdapter(XMPPConnection connection, Roster roster) {
        this.connection = connection;
        this.roster = roster;
        // Registration happens here, so listener callbacks can start as soon as construction
        // finishes.
        this.roster.addRosterListener(listener);
        Logger.logObjectInfo("init RosterAdapter");
    }

    /**
     * Runs on the background executor. Only entries whose subscription is "both" are saved. For
     * example, if a and b are added and only a is mutual, one row for a is replaced and message 64
     * is sent.
     */
    private void saveAddedEntries(final List<String> mAddedEntriesJid) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                ArrayList<ContactStruct> contactStructArrayList = new ArrayList<ContactStruct>(mAddedEntriesJid.size());
                // Database rows belong to the local part of the signed-in JID, e.g.
                // "alice@host/res" gives "alice".
                String mMe = StringUtils.parseName(connection.getUser());
                DatabaseManager db = DatabaseManager.getInstance(TApplication.getInstance());
                for (String userJid : mAddedEntriesJid) {
                    RosterEntry rosterEntry = roster.getEntry(userJid);
                    if (rosterEntry != null && rosterEntry.getType() == RosterPacket.ItemType.both) {
                        ContactStruct contactStruct = buildContactStruct(userJid);
                        //Insert if not exists in contacts dB
                        ContactStruct mContactStruct = db.queryContact(mMe, contactStruct.getmUserJid());
                        // A stored row with an avatar supplies both avatar and name. Otherwise a
                        // vCard is loaded over the network, one request per such contact.
                        if (mContactStruct == null || mContactStruct.getmUserAvatar() == null) {
                            mContactStruct = fetchVCard(userJid);
                        }
                        contactStruct.setmUserAvatar(mContactStruct.getmUserAvatar());
                        contactStruct.setmUserName(mContactStruct.getmUserName());
                        contactStructArrayList.add(contactStruct);
                    }
                }
                // When no added entry is mutual, nothing is written and no message is sent,
                // whereas the delete and update paths always send 64.
                if(contactStructArrayList.size() > 0){
                    if (connection.getUser() != null) {
                        db.replaceContacts(contactStructArrayList, mMe);
                    }
                    MessageDispatcher.getInstance().sendWhat(64);
                }
            }
        });
    }

    private ArrayList<Contact> toContacts(List<ContactStruct> contactStructs) {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (ContactStruct contactStruct : contactStructs)
            contacts.add(toContact(contactStruct));
        return contacts;
    }

    /**
     * Copies the stored fields and then reads the current presence live from the roster rather
     * than from the database.
     */
    private Contact toContact(ContactStruct contactStruct) {
        Contact contact = new Contact(contactStruct.getmUserJid());
        contact.setmNickName(contactStruct.getmNickName());
        contact.setName(contactStruct.getmUserName());
        contact.setmAvatarPath(contactStruct.getmUserAvatarPath());
        contact.setUserAvatar(contactStruct.getmUserAvatar());
        //Fill Presence
        Presence mPresence = this.roster.getPresence(contactStruct.getmUserJid());
        contact.setStatus(mPresence);
        // The resource is taken from the presence sender, e.g. "bob@host/phone" gives "phone".
        contact.setmResource(StringUtils.parseResource(mPresence.getFrom()));
        return contact;
    }

    private void removeDeletedEntries(final List<String> mRemovedEntriesJid) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Without a signed-in user the delete is skipped, but message 64 is still sent.
                if (connection.getUser() != null) {
                    String mMe = StringUtils.parseName(connection.getUser());
                    DatabaseManager.getInstance(TApplication.getInstance()).deleteContactsByJid(mRemovedEntriesJid, mMe);
                }
                MessageDispatcher.getInstance().sendWhat(64);
            }
        });
    }

    /**
     * Blocks on a network vCard load. Load errors are printed and swallowed, so the caller still
     * gets a struct built from whatever the VCard object holds.
     */
    private ContactStruct fetchVCard(String mUserJid) {
        ContactStruct contactStruct = new ContactStruct();
        VCard vCard = new VCard();
        try {
            vCard.load(connection, mUserJid);
        } catch (XMPPException xmppe) {
            xmppe.printStackTrace();
        } catch (IllegalArgumentException illegalArgs) {
            illegalArgs.printStackTrace();
        }
        contactStruct.setmUserName(vCard.getNickName());
        if (vCard.getAvatar() != null) {
            // Avatar bytes are decoded to a bitmap and re-encoded as PNG before they are stored.
            contactStruct.setmUserAvatar(BitmapUtils.toPngBytes(BitmapUtils.decodeBytes(vCard.getAvatar())));
        }
        return contactStruct;
    }

    /**
     * Requires an existing roster entry, since getEntry's result is used without a null check;
     * both callers check first. Name and avatar are left null for the caller to fill.
     */
    private ContactStruct buildContactStruct(String userJid) {
        RosterEntry rosterEntry = roster.getEntry(userJid);
        ContactStruct contactStruct = new ContactStruct();
        contactStruct.setmUserJid(rosterEntry.getUser());
        contactStruct.setmNickName(rosterEntry.getName());
        contactStruct.setmUserAvatarPath(null);
        contactStruct.setmUserName(null);
        contactStruct.setmUserAvatar(null);
        return contactStruct;
    }


    /**
     * Maps the entry's subscription type to a Contact relation constant and keeps the initial 1
     * when no case matches.
     */
    private int toRelationType(RosterEntry rosterEntry) {
        int relationType = 1;
        switch (rosterEntry.getType()) {
            case both:
                relationType = Contact.RELATION_BOTH;
                break;
            case none:
                relationType = Contact.RELATION_NONE;
                break;
            case to:
                relationType = Contact.RELATION_TO;
                break;
            case from:
                relationType = Contact.RELATION_FROM;
                break;
            case remove:
                relationType = Contact.RELATION_REMOVE;
                break;
            default:
                break;
        }
        return relationType;
    }

    private Contact notifyPresence(Presence presence) {
        // The contact is keyed by the bare JID and carries the sender's resource separately.
        // Nothing is written to the database on this path.
        Contact contact = new Contact(StringUtils.parseBareAddress(presence.getFrom()));
        contact.setStatus(presence);
        contact.setmResource(StringUtils.parseResource(presence.getFrom()));
        Message crossProcessMessage = new Message();
        crossProcessMessage.what = 41;
        crossProcessMessage.obj = contact;
        MessageDispatcher.getInstance().sendMessage(crossProcessMessage);
        return contact;
    }

    /**
     * Each updated JID is either saved, when it is still mutual, or deleted from the database. For
     * example, with a "both" and b now "to", a's row is replaced and b's row is deleted, then
     * message 64 is sent.
     */
    private void saveUpdatedEntries(final List<String> mUpdatedEntriesJid) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ContactStruct> contactStructArrayList = new ArrayList<ContactStruct>(mUpdatedEntriesJid.size());
                String mMe = StringUtils.parseName(connection.getUser());
                // With no signed-in user it skips all database work but still sends 64, so
                // listeners are not left waiting.
                if (mMe == null) {
                    MessageDispatcher.getInstance().sendWhat(64);
                    return;
                }
                DatabaseManager db = DatabaseManager.getInstance(TApplication.getInstance());
                for (String userJid : mUpdatedEntriesJid) {
                    RosterEntry rosterEntry = roster.getEntry(userJid);
                    // An entry that is gone from the roster (null) or no longer mutual takes the
                    // delete branch.
                    if (rosterEntry != null && rosterEntry.getType() == RosterPacket.ItemType.both) {
                        ContactStruct contactStruct = buildContactStruct(userJid);
                        //Insert if not exists or update in contacts dB
                        ContactStruct mContactStruct = db.queryContact(mMe, contactStruct.getmUserJid());
                        if (mContactStruct == null || mContactStruct.getmUserAvatar() == null) {
                            mContactStruct = fetchVCard(userJid);
                        }
                        contactStruct.setmUserAvatar(mContactStruct.getmUserAvatar());
                        contactStruct.setmUserName(mContactStruct.getmUserName());
                        contactStructArrayList.add(contactStruct);
                    } else {
                        //Delete if has been revoked
                        db.deleteContactByJid(userJid, mMe);
                    }
                }
                // The replace call runs only when at least one entry survived the filter.
                if(contactStructArrayList.size()>0)
                db.replaceContacts(contactStructArrayList, mMe);
                MessageDispatcher.getInstance().sendWhat(64);
            }
        });
    }

    /**
     * Smack errors and illegal-state errors are logged and reported as false instead of being
     * thrown.
     */
    public boolean addEntry(String user, String nickName, String[] groups) {
        try {
            roster.createEntry(user, nickName, groups);
            return true;
        } catch (XMPPException xmppe) {
            Logger.logTaggedWarnThrowable(TAG, "Error while adding new contact", xmppe);
        } catch (IllegalStateException illegalStateException) {
            Logger.logTaggedWarnThrowable(TAG, "Error while adding new contact", illegalStateException);
        }
        return false;
    }

    /**
     * Failures are logged rather than thrown to the caller and reported as false. A JID with no
     * roster entry has nothing to remove and reports true (PhoneAddActivity adds a new member
     * after this).
     */
    public boolean removeEntry(String mUserJid) {
        try {
            RosterEntry rosterEntry = roster.getEntry(mUserJid);
            if (rosterEntry != null) {
                roster.removeEntry(rosterEntry);
            }
            return true;
        } catch (XMPPException xmppe) {
            Logger.logException(xmppe);
        } catch (NullPointerException illegalStateException) {
            Logger.logException(illegalStateException);
        } catch (IllegalStateException illegalStateException) {
            Logger.logException(illegalStateException);
        }
        return false;
    }

    /**
     * A JID with no roster entry causes a NullPointerException, which is caught and reported as
     * false. Smack reports no update for the user's own rename, so the entry is saved here
     * (saveUpdatedEntries) and the screens read the roster again.
     */
    public boolean renameEntry(String mUserJid, String newName) {
        try {
            RosterEntry rosterEntry = roster.getEntry(mUserJid);
            rosterEntry.setName(newName);
            // The save runs asynchronously, so true is returned before the database row has
            // changed.
            saveUpdatedEntries(Arrays.asList(mUserJid));
            return true;
        } catch (IllegalStateException illegalStateException) {
            Logger.logException(illegalStateException);
        } catch (NullPointerException nullPointException) {
            Logger.logException(nullPointException);
        }
        return false;
    }

    /**
     * Returns null when the JID has no roster entry. The vCard is loaded on the caller's thread,
     * and a NullPointerException during filling is logged quietly and returns whatever contact was
     * built so far.
     */
    public Contact getContact(String mUserJid) {
        Contact contact = null;
        try {
            RosterEntry rosterEntry = roster.getEntry(mUserJid);
            if (rosterEntry != null) {
                contact = new Contact(mUserJid);
                //Fill In Presence
                Presence presence = this.roster.getPresence(mUserJid);
                contact.setStatus(presence);
                contact.setmResource(StringUtils.parseResource(presence.getFrom()));
                //Fill in RosterEntry
                contact.setmNickName(roster.getEntry(mUserJid).getName());
                contact.setRelationType(toRelationType(rosterEntry));
                //Fill In VCard Info
                ContactStruct vcardInfo = fetchVCard(mUserJid);
                contact.setUserAvatar(vcardInfo.getmUserAvatar());
                contact.setName(vcardInfo.getmUserName());
            }
        } catch (NullPointerException nullPointException) {
            Logger.logExceptionQuiet(nullPointException);
        }
        return contact;
    }

    @Override
    public boolean hasEntry(String mUserJid) {
        return roster.contains(mUserJid);
    }

    public boolean isMutual(String mUserJid) {
        // The && short-circuits, so getEntry is only called once contains has confirmed that an
        // entry exists.
        return this.roster.contains(mUserJid) && this.roster.getEntry(mUserJid).getType() == RosterPacket.ItemType.both;
    }

    /**
     * Keeps the contacts database in step with roster changes and forwards presence changes.
     */
    private class RosterEventListener implements RosterListener {

        /**
         * Stores the added entries in the database, see saveAddedEntries.
         */
        public void entriesAdded(Collection<String> addresses) {
            Logger.logObjectInfo("entriesAdded " + Arrays.toString(addresses.toArray()));
            // Copies Smack's collection into a list that the background task holds on its own.
            List<String> unique = new ArrayList<String>();
            unique.addAll(addresses);
            RosterAdapter.this.saveAddedEntries(unique);
        }

        public void entriesDeleted(Collection<String> addresses) {
            Logger.logObjectInfo("entriesDeleted " + Arrays.toString(addresses.toArray()));
            List<String> unique = new ArrayList<String>();
            unique.addAll(addresses);
            RosterAdapter.this.removeDeletedEntries(unique);
        }

        public void entriesUpdated(Collection<String> addresses) {
            Logger.logObjectInfo("entriesUpdated " + Arrays.toString(addresses.toArray()));
            List<String> unique = new ArrayList<String>();
            unique.addAll(addresses);
            RosterAdapter.this.saveUpdatedEntries(unique);
            // Posted right after the save is scheduled, so subscribers may receive it before the
            // database write finishes.
            EventBus.getDefault().post(new EventBean(2007, addresses));
        }

        public void presenceChanged(Presence presence) {
            Logger.logObjectInfo("presenceChanged:" + presence.getFrom() + " xml:" + presence.toXML());
            RosterAdapter.this.notifyPresence(presence);
        }
    }
}
