// Stand-in for an outside library.
package org.mule.metadata.api.builder;

import org.mule.metadata.api.model.*;
import org.mule.metadata.api.model.MetadataType.*;

public class BaseTypeBuilder implements TypeBuilder<MetadataType> {

  private final MetadataFormat format;
  private TypeBuilder<?> chosen;

  public BaseTypeBuilder(MetadataFormat format) {
    this.format = format;
  }

  public ObjectTypeBuilder objectType() {
    return choose(new ObjectTypeBuilder(format));
  }

  public ArrayTypeBuilder arrayType() {
    return choose(new ArrayTypeBuilder(format));
  }

  public SimpleTypeBuilder<StringType> stringType() {
    return choose(new SimpleTypeBuilder<>(format, StringType::new));
  }

  public SimpleTypeBuilder<NumberType> numberType() {
    return choose(new SimpleTypeBuilder<>(format, NumberType::new));
  }

  public SimpleTypeBuilder<BooleanType> booleanType() {
    return choose(new SimpleTypeBuilder<>(format, BooleanType::new));
  }

  public SimpleTypeBuilder<DateType> dateType() {
    return choose(new SimpleTypeBuilder<>(format, DateType::new));
  }

  public SimpleTypeBuilder<DateTimeType> dateTimeType() {
    return choose(new SimpleTypeBuilder<>(format, DateTimeType::new));
  }

  private <B extends TypeBuilder<?>> B choose(B builder) {
    chosen = builder;
    return builder;
  }

  @Override
  public MetadataType build() {
    return chosen.build();
  }
}
