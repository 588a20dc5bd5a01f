package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by this name; it hands each layout to the
 * app's own mapper, which brings the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new viji.one43developer.complaintbooking.DataBinderMapperImpl());
  }
}
