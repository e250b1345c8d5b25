/*
 * Registers the app module's own mapper with the merged mapper, so lookups for that module's
 * binding layouts resolve through it.
 */
package androidx.databinding;

/**
 * The app's root data-binding mapper (normally generated): the app module's mapper, which brings in the
 * mappers of the modules that have data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velviria.fengshui.pass.DataBinderMapperImpl());
    }
}
