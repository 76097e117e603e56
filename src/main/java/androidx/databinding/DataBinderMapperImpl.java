package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates, which the data-binding compiler generates:
 * module_main's mapper, with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorriria.game.module_main.DataBinderMapperImpl());
  }
}
