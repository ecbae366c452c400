// Stand-in for an outside library.
package org.mule.metadata.api.builder;

import java.util.*;

import org.mule.metadata.api.model.*;
import org.mule.metadata.api.model.MetadataType.*;

public class ObjectTypeBuilder extends SimpleTypeBuilder<ObjectType> {

  private final Map<String, BaseTypeBuilder> fields = new LinkedHashMap<>();

  public ObjectTypeBuilder(MetadataFormat format) {
    super(format, null);
  }

  /**
   * Takes a key; the library's addField() takes none, returning a field builder.
   */
  public BaseTypeBuilder addField(String key) {
    BaseTypeBuilder field = new BaseTypeBuilder(format);
    fields.put(key, field);
    return field;
  }

  @Override
  public ObjectType build() {
    Map<String, MetadataType> built = new LinkedHashMap<>();
    fields.forEach((key, field) -> built.put(key, field.build()));
    return new ObjectType(format, List.copyOf(annotations), built);
  }
}
