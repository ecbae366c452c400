// Stand-in for an outside library.
package org.mule.metadata.api.builder;

import java.util.List;

import org.mule.metadata.api.model.*;
import org.mule.metadata.api.model.MetadataType.*;

public class ArrayTypeBuilder extends SimpleTypeBuilder<ArrayType> {

  private TypeBuilder<?> item;

  public ArrayTypeBuilder(MetadataFormat format) {
    super(format, null);
  }

  public ArrayTypeBuilder of(TypeBuilder<?> item) {
    this.item = item;
    return this;
  }

  public BaseTypeBuilder of() {
    BaseTypeBuilder item = new BaseTypeBuilder(format);
    of(item);
    return item;
  }

  @Override
  public ArrayType build() {
    return new ArrayType(format, List.copyOf(annotations), item.build());
  }
}
