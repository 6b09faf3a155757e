package androidx.databinding;

/**
 * What the data-binding annotation processor writes into the app (it does not run in this build):
 * the mapper DataBindingUtil starts from. It adds the app's LayoutBinderMapper, which brings in
 * the base adapters' mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new tv.cybenex.video.LayoutBinderMapper());
  }
}
