/*
 * Creates the contact and order DAOs on one database and registers each under its entity class, so
 * the session's generic calls for ContactEntity or OrderEntity reach the right DAO.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;

/**
 * The contact and order DAOs on one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final ContactEntityDao contactEntityDao;
    private final OrderEntityDao orderEntityDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig contactConfig = new DaoConfig(db, ContactEntityDao.class);
        // IdentityScopeType.None means no identity cache: each load builds a fresh entity object,
        // and two loads of the same row give two separate objects.
        contactConfig.initIdentityScope(IdentityScopeType.None);
        DaoConfig orderConfig = new DaoConfig(db, OrderEntityDao.class);
        orderConfig.initIdentityScope(IdentityScopeType.None);
        contactEntityDao = new ContactEntityDao(contactConfig, this);
        orderEntityDao = new OrderEntityDao(orderConfig, this);
        // Registration comes after both DAOs exist; the getters return these same instances for
        // the whole life of the session.
        registerDao(ContactEntity.class, contactEntityDao);
        registerDao(OrderEntity.class, orderEntityDao);
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    public OrderEntityDao getOrderEntityDao() {
        return orderEntityDao;
    }
}
