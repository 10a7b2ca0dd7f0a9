/*
 * Serves as the single entry point to the app's SQLite store. One instance owns one RouteDbHelper
 * and builds every DAO on it, so they all share that helper. Contact and user calls go straight
 * through to ContactDao or ContactDao2, carrying the robotId or account that selects the table,
 * while the number, robot, ssid and switch DAOs are handed out through getters. Because
 * RouteDbHelper.onCreate makes no tables, createTables, createContactTable and createUserTable
 * must run before the matching reads and writes.
 */
package com.soltavan.Backome.database;

import android.content.Context;

import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.PlaceBean;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseManager {
    /**
     * volatile, so a thread that sees a non-null instance also sees the fields set by the
     * constructor.
     */
    private static volatile DatabaseManager instance;
    private RouteDbHelper dbHelper;
    private ContactDao contactDao;
    private ContactDao2 userDao;
    private PlaceDao placeDao;
    private SwitchNickDao switchDao;
    private SsidHistoryDao ssidDao;
    private NumberDao numberDao;
    private RobotDao robotDao;

    private DatabaseManager(Context context) {
        dbHelper = new RouteDbHelper(context);
        contactDao = new ContactDao(dbHelper);
        userDao = new ContactDao2(dbHelper);
        placeDao = new PlaceDao(dbHelper);
        switchDao = new SwitchNickDao(dbHelper);
        ssidDao = new SsidHistoryDao(dbHelper);
        numberDao = new NumberDao(dbHelper);
        robotDao = new RobotDao(dbHelper);
    }

    /**
     * Double-checked locking builds the instance once. Only the context of the first call is used;
     * later calls ignore their argument.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public boolean saveContact(ContactStruct contact, String robotId) {
        return contactDao.insertContact(contact, robotId);
    }

    public boolean saveContacts(List<ContactStruct> contacts, String robotId){
        return contactDao.insertContacts(contacts, robotId);
    }

    public boolean saveUser(ContactStruct contact, String account){
        return userDao.insert(contact, account);
    }

    public boolean clearContacts(String robotId){
        return contactDao.clearContacts(robotId);
    }

    public void createContactTable(String robotId){
        contactDao.createContactTable(robotId);
    }

    /**
     * Creates the four fixed tables. Contact, user and robot tables are per id and come from
     * createContactTable, createUserTable and RobotDao.createTable.
     */
    public void createTables(){
        placeDao.createTable();
        switchDao.createTable();
        ssidDao.createTable();
        numberDao.createTable();
    }

    public void createUserTable(String account){
        userDao.createTable(account);
    }

    public boolean deleteContactById(ContactStruct contact, String robotId) {
        return contactDao.deleteContactById(contact, robotId);
    }

    public boolean deleteContactByJid(String contactJid, String robotId) {
        return contactDao.deleteContactByJid(contactJid, robotId);
    }

    public boolean deleteContactsByJid(List<String> jids, String robotId) {
        return contactDao.deleteContactsByJid(jids, robotId);
    }

    public List<ContactStruct> queryContacts(String robotId) {
        return contactDao.queryContacts(robotId);
    }

    public String getContactJson(String robotId, String jid) {
        return contactDao.getContactJson(robotId, jid);
    }

    public ContactStruct queryContact(String robotId, String contactJid){
        return contactDao.queryContact(robotId, contactJid);
    }

    public NumberDao getNumberDao() {
        return numberDao;
    }

    public ArrayList<PlaceBean> queryPlaces() {
        return placeDao.queryPlaces();
    }

    public RobotDao getRobotDao() {
        return robotDao;
    }

    public SsidHistoryDao getSsidDao() {
        return ssidDao;
    }

    public SwitchNickDao getSwitchDao() {
        return switchDao;
    }

    public ContactStruct queryUser(String account) {
        return userDao.getContact(account);
    }

    public void replacePlaces(List<PlaceBean> places){
        placeDao.replacePlaces(places);
    }

    public boolean updateContact(ContactStruct contact, String robotId){
        return contactDao.updateContact(contact, robotId);
    }

    /**
     * Unlike saveContacts, this overwrites a contact whose jid is already stored instead of
     * failing on it.
     */
    public boolean replaceContacts(List<ContactStruct> contacts, String robotId){
        return contactDao.replaceContacts(contacts, robotId);
    }

    public boolean replaceUser(ContactStruct contact, String account){
        return userDao.update(contact, account);
    }
}
