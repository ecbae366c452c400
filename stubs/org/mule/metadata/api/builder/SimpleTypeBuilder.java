// Stand-in for an outside library.
package org.mule.metadata.api.builder;

import java.util.*;
import java.util.function.BiFunction;

import org.mule.metadata.api.annotation.TypeAnnotation;
import org.mule.metadata.api.model.*;

/**
 * Builds a simple type, or, subclassed, one that holds others; nothing is built before build().
 */
public class SimpleTypeBuilder<T extends MetadataType> implements TypeBuilder<T>, WithAnnotation<SimpleTypeBuilder<T>> {

  protected final MetadataFormat format;
  protected final List<TypeAnnotation> annotations = new ArrayList<>();
  private final BiFunction<MetadataFormat, List<TypeAnnotation>, T> type;

  public SimpleTypeBuilder(MetadataFormat format, BiFunction<MetadataFormat, List<TypeAnnotation>, T> type) {
    this.format = format;
    this.type = type;
  }

  @Override
  public SimpleTypeBuilder<T> with(TypeAnnotation annotation) {
    annotations.add(annotation);
    return this;
  }

  @Override
  public T build() {
    return type.apply(format, List.copyOf(annotations));
  }
}
