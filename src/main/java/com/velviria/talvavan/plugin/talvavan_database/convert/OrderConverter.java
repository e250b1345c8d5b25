/*
 * Copies an order's ten fields between the database entity and the wrapper object in both
 * directions, and converts a wrapper list to an entity list. It carries the same fields, in the
 * same order, as the Hehun order converter, but works on OrderWrapper and OrderEntity. Fresh
 * targets come from createWrapper and createEntity, which a subclass can override to return
 * subtypes.
 */
package com.velviria.talvavan.plugin.talvavan_database.convert;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.convert.base.EntityWrapperConverter;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderConverter extends EntityWrapperConverter<OrderWrapper, OrderEntity> {
    /**
     * 数据库对应的实体类转换
     *
     * @param bean 数据库实体对象
     */
    @Override
    public OrderWrapper EntityConvertWrapper(@NonNull OrderEntity bean) {
        // Every field goes across unchanged; a new field must be copied here and in
        // WrapperConvertEntity, or it is dropped on the round trip.
        OrderWrapper wrapper = createWrapper();
        wrapper.setOrderId(bean.getOrderId());
        wrapper.setContactId(bean.getContactId());
        wrapper.setTitle(bean.getTitle());
        wrapper.setContent(bean.getContent());
        wrapper.setService(bean.getService());
        wrapper.setExtendInfo(bean.getExtendInfo());
        wrapper.setCreateDate(bean.getCreateDate());
        wrapper.setPurchaseDate(bean.getPurchaseDate());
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
    public OrderEntity WrapperConvertEntity(@NonNull OrderWrapper wrapper) {
        // Using createEntity means an overriding subclass gets its own entity type filled by this
        // same code.
        OrderEntity bean = createEntity();
        bean.setOrderId(wrapper.getOrderId());
        bean.setContactId(wrapper.getContactId());
        bean.setTitle(wrapper.getTitle());
        bean.setContent(wrapper.getContent());
        bean.setService(wrapper.getService());
        bean.setExtendInfo(wrapper.getExtendInfo());
        bean.setCreateDate(wrapper.getCreateDate());
        bean.setPurchaseDate(wrapper.getPurchaseDate());
        bean.setAppId(wrapper.getAppId());
        bean.setExtra(wrapper.getExtra());
        return bean;
    }

    /**
     * 传入一组数据封装对象，返回数据库一组对应的实体类对象
     *
     * @param wrapperList 数据封装对象集合
     */
    public List<OrderEntity> WrappersConvertEntitys(List<OrderWrapper> wrapperList) {
        List<OrderEntity> entityList = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (wrapperList == null || wrapperList.isEmpty()) {
            return entityList;
        }

        for (int i = 0; i < wrapperList.size(); i++) {
            // Entity i is built from wrapper i; a null element throws NullPointerException at the
            // first getter of WrapperConvertEntity.
            entityList.add(WrapperConvertEntity(wrapperList.get(i)));
        }
        return entityList;
    }

    /**
     * 如果对应数据封装实体类子类不同，请子类覆盖createWrapper方法
     *
     * @return 创建一个新的数据封装对象
     */
    protected OrderWrapper createWrapper() {
        return new OrderWrapper();
    }

    /**
     * 如果对应数据库实体类子类不同，请子类覆盖createEntity方法
     *
     * @return 创建一个新的数据库空对象
     */
    protected OrderEntity createEntity() {
        return new OrderEntity();
    }
}
