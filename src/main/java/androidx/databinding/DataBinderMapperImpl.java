package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's layouts through com.hrm.fyw.DataBinderMapperImpl, which
 * brings in the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.hrm.fyw.DataBinderMapperImpl());
  }
}
