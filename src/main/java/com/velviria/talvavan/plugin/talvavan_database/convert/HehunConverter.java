/*
 * Copies a paired record between the database entity and the wrapper object in both directions,
 * and turns a list of wrappers into a list of entities. The record holds a contact id; a male and
 * a female block of name, birthday, unix time, calendar type, time zone and default hour; and
 * isExample, appId and extra. Each single conversion gets an empty target from createWrapper or
 * createEntity, so a subclass can return its own subtype and keep the copying.
 */
package com.velviria.talvavan.plugin.talvavan_database.convert;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.convert.base.EntityWrapperConverter;
import com.velviria.talvavan.plugin.talvavan_database.entity.HehunEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.HehunWrapper;

import java.util.ArrayList;
import java.util.List;

public class HehunConverter extends EntityWrapperConverter<HehunWrapper, HehunEntity> {
    /**
     * 数据库对应的实体类转换
     *
     * @param bean 数据库实体对象
     */
    @Override
    public HehunWrapper EntityConvertWrapper(@NonNull HehunEntity bean) {
        // Sixteen fields are copied, and the male and female blocks must stay in step so that
        // neither side drops a field on a round trip through WrapperConvertEntity.
        HehunWrapper wrapper = createWrapper();
        wrapper.setContactId(bean.getContactId());
        wrapper.setMaleName(bean.getMaleName());
        wrapper.setMaleBirthday(bean.getMaleBirthday());
        wrapper.setMaleUnixTime(bean.getMaleUnixTime());
        wrapper.setMaleCalendarType(bean.getMaleCalendarType());
        // The wrapper spells this accessor Timezone and the entity spells it TimeZone, so a search
        // for one spelling misses the other side of this copy.
        wrapper.setMaleTimezone(bean.getMaleTimeZone());
        wrapper.setMaleDefaultHour(bean.getMaleDefaultHour());

        wrapper.setFemaleName(bean.getFemaleName());
        wrapper.setFemaleBirthday(bean.getFemaleBirthday());
        wrapper.setFemaleUnixTime(bean.getFemaleUnixTime());
        wrapper.setFemaleCalendarType(bean.getFemaleCalendarType());
        wrapper.setFemaleTimezone(bean.getFemaleTimeZone());
        wrapper.setFemaleDefaultHour(bean.getFemaleDefaultHour());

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
    public HehunEntity WrapperConvertEntity(@NonNull HehunWrapper wrapper) {
        // The fresh entity comes from createEntity, so a subclass's entity type is filled by this
        // same code.
        HehunEntity bean = createEntity();
        bean.setContactId(wrapper.getContactId());
        bean.setMaleName(wrapper.getMaleName());
        bean.setMaleBirthday(wrapper.getMaleBirthday());
        bean.setMaleUnixTime(wrapper.getMaleUnixTime());
        bean.setMaleCalendarType(wrapper.getMaleCalendarType());
        bean.setMaleTimeZone(wrapper.getMaleTimezone());
        bean.setMaleDefaultHour(wrapper.getMaleDefaultHour());

        bean.setFemaleName(wrapper.getFemaleName());
        bean.setFemaleBirthday(wrapper.getFemaleBirthday());
        bean.setFemaleUnixTime(wrapper.getFemaleUnixTime());
        bean.setFemaleCalendarType(wrapper.getFemaleCalendarType());
        bean.setFemaleTimeZone(wrapper.getFemaleTimezone());
        bean.setFemaleDefaultHour(wrapper.getFemaleDefaultHour());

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
    public List<HehunEntity> WrappersConvertEntitys(List<HehunWrapper> wrapperList) {
        // A new list comes back for null or empty input, so callers never receive null; two
        // wrappers give two entities in the same order.
        List<HehunEntity> entityList = new ArrayList<>();
        if (wrapperList != null && !wrapperList.isEmpty()) {
            for (int i = 0; i < wrapperList.size(); i++) {
                // A null element is passed on and throws NullPointerException at the first getter
                // in WrapperConvertEntity.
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
    protected HehunWrapper createWrapper() {
        return new HehunWrapper();
    }

    /**
     * 如果对应数据库实体类子类不同，请子类覆盖createEntity方法
     *
     * @return 创建一个新的数据库空对象
     */
    protected HehunEntity createEntity() {
        return new HehunEntity();
    }
}
