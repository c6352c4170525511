package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads: the app's own mapper and the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanbetec.photomanager.picture.DataBinderMapperImpl());
  }
}
