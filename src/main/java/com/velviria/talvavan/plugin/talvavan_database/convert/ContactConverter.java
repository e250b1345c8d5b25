/*
 * Copies a contact's fields between the database entity and the wrapper object in both directions,
 * and turns a list of wrappers into a list of entities. Each single conversion gets an empty
 * target from createWrapper or createEntity, then copies the same eleven fields one setter at a
 * time. A subclass that returns a subtype from those factories therefore reuses the copying
 * unchanged. The entity's row id is not among the copied fields.
 */
package com.velviria.talvavan.plugin.talvavan_database.convert;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.convert.base.EntityWrapperConverter;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

public class ContactConverter extends EntityWrapperConverter<ContactWrapper, ContactEntity> {


    /**
     * 数据库对应的实体类转换
     *
     * @param bean 数据库实体对象
     */
    @Override
    public ContactWrapper EntityConvertWrapper(@NonNull ContactEntity bean) {
        // A field added to both the entity and the wrapper has to be copied here and in
        // WrapperConvertEntity, or it is lost on the round trip.
        ContactWrapper wrapper = createWrapper();
        wrapper.setContactId(bean.getContactId());
        wrapper.setName(bean.getName());
        wrapper.setGender(bean.getGender());
        wrapper.setCalendarType(bean.getCalendarType());
        wrapper.setBirthday(bean.getBirthday());
        wrapper.setUmixTime(bean.getUmixTime());
        wrapper.setDefaultHour(bean.getDefaultHour());
        wrapper.setTimeZone(bean.getTimeZone());
        wrapper.setIsExample(bean.getIsExample());
        wrapper.setAppId(bean.getAppId());
        wrapper.setExtra(bean.getExtra());
        return wrapper;
    }

    /**
     * 数据封装对象转成数据库实体类
     *
     * @param wrapper 数据封装对象
     */
    @Override
    public ContactEntity WrapperConvertEntity(@NonNull ContactWrapper wrapper) {
        ContactEntity bean = createEntity();
        bean.setContactId(wrapper.getContactId());
        bean.setName(wrapper.getName());
        bean.setGender(wrapper.getGender());
        bean.setCalendarType(wrapper.getCalendarType());
        bean.setBirthday(wrapper.getBirthday());
        bean.setUmixTime(wrapper.getUmixTime());
        bean.setDefaultHour(wrapper.getDefaultHour());
        bean.setTimeZone(wrapper.getTimeZone());
        bean.setIsExample(wrapper.getIsExample());
        bean.setAppId(wrapper.getAppId());
        bean.setExtra(wrapper.getExtra());
        return bean;
    }

    /**
     * 传入一组数据封装对象，返回数据库一组对应的实体类对象
     *
     * @param wrapperList 数据封装对象集合
     */
    public List<ContactEntity> WrappersConvertEntitys(List<ContactWrapper> wrapperList) {
        // A new list is returned even for null or empty input, so callers never receive null;
        // three wrappers give three entities in the same order.
        List<ContactEntity> entityList = new ArrayList<>();
        if (wrapperList != null && !wrapperList.isEmpty()) {
            for (int i = 0; i < wrapperList.size(); i++) {
                // A null element reaches WrapperConvertEntity and throws NullPointerException at
                // its first getter.
                entityList.add(WrapperConvertEntity(wrapperList.get(i)));
            }
        }
        return entityList;
    }

    /**
     * 如果对应数据封装实体类子类不同，请子类覆盖createWrapper方法
     *
     * @return 创建一个新的数据封装对象
     */
    protected ContactWrapper createWrapper() {
        return new ContactWrapper();
    }

    /**
     * 如果对应数据库实体类子类不同，请子类覆盖createEntity方法
     *
     * @return 创建一个新的数据库空对象
     */
    protected ContactEntity createEntity() {
        return new ContactEntity();
    }
}
