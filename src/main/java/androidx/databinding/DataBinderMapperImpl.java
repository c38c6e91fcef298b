package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates; the data-binding compiler normally generates it inside
 * the app. It merges the app's mapper, which brings in the adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elvidor.auction.DataBinderMapperImpl());
  }
}
