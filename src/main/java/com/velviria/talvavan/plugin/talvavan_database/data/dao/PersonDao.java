/*
 * Lists the contact rows as ContactWrapper records, each filled with its orders, and deletes all
 * contacts. getInstance compares against the current DatabaseManager, so when that manager is
 * replaced, this object is replaced too.
 */
package com.velviria.talvavan.plugin.talvavan_database.data.dao;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.convert.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The persons of the contact store, each with the orders bought for it.
 */
public class PersonDao {

    private static PersonDao instance;

    private final DatabaseManager manager;

    private PersonDao(DatabaseManager manager) {
        this.manager = manager;
    }

    public static synchronized PersonDao getInstance(Context context) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        if (instance == null || instance.manager != manager) {
            instance = new PersonDao(manager);
        }
        return instance;
    }

    public List<ContactWrapper> loadAll() {
        ContactConverter converter = new ContactConverter();
        List<ContactWrapper> persons = new ArrayList<>();
        // One order query runs per contact, matched on its contactId. A contact with no orders
        // gets an empty list.
        for (ContactEntity entity : manager.getContactDao().loadAll()) {
            ContactWrapper person = converter.EntityConvertWrapper(entity);
            person.setOrders(manager.loadContactOrders(person.getContactId()));
            persons.add(person);
        }
        return persons;
    }

    public void deleteAll() {
        // Only contact rows are removed; their orders stay in the order table until
        // RecordDao.deleteAll runs.
        manager.getContactDao().deleteAll();
    }
}
