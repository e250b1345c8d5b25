/*
 * Declares the two-way conversion contract between a database entity and its wrapper, each bound
 * to its own base type; every concrete converter implements both directions for one record type.
 */
package com.velviria.talvavan.plugin.talvavan_database.convert.base;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.entity.MmcBaseEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.MmcBaseWrapper;

public abstract class EntityWrapperConverter<W extends MmcBaseWrapper, E extends MmcBaseEntity> {

    /**
     * 数据库对应的实体类转换
     *
     * @param bean 数据库实体对象
     */
    public abstract W EntityConvertWrapper(@NonNull E bean);

    /**
     * 数据封装对象转成数据库实体类
     *
     * @param wrapper 数据封装对象
     */
    public abstract E WrapperConvertEntity(@NonNull W wrapper);


}
