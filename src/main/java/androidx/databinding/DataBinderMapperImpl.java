package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. It only registers the app's own
 * mapper; that mapper brings in the adapters library mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calmeno.novaccess.DataBinderMapperImpl());
  }
}
