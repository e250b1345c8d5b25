package androidx.databinding;

/**
 * The app's root data-binding mapper (normally generated): the mappers of the modules that have
 * data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new oms.mmc.fast.DataBinderMapperImpl());
        addMapper(new oms.mmc.fslp.compass.DataBinderMapperImpl());
    }
}
