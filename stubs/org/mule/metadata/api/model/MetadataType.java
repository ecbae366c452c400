// Stand-in for an outside library.
package org.mule.metadata.api.model;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.annotation.TypeAnnotation;

/**
 * A type and, nested, its kinds.
 */
public interface MetadataType {

  MetadataFormat format();

  List<TypeAnnotation> annotations();

  default MetadataFormat getMetadataFormat() {
    return format();
  }

  default List<TypeAnnotation> getAnnotations() {
    return annotations();
  }

  default <T extends TypeAnnotation> Optional<T> getAnnotation(Class<T> type) {
    return annotations().stream().filter(type::isInstance).map(type::cast).findFirst();
  }

  record ObjectType(MetadataFormat format, List<TypeAnnotation> annotations, Map<String, MetadataType> fields)
      implements MetadataType {

    /**
     * Fields come back as a map keyed by name in this stub, unlike the Mule metadata API, which
     * returns a collection of field types.
     */
    public Map<String, MetadataType> getFields() {
      return fields;
    }
  }

  record ArrayType(MetadataFormat format, List<TypeAnnotation> annotations, MetadataType type) implements MetadataType {

    public MetadataType getType() {
      return type;
    }
  }

  record StringType(MetadataFormat format, List<TypeAnnotation> annotations) implements MetadataType {
  }

  record NumberType(MetadataFormat format, List<TypeAnnotation> annotations) implements MetadataType {
  }

  record BooleanType(MetadataFormat format, List<TypeAnnotation> annotations) implements MetadataType {
  }

  record DateType(MetadataFormat format, List<TypeAnnotation> annotations) implements MetadataType {
  }

  record DateTimeType(MetadataFormat format, List<TypeAnnotation> annotations) implements MetadataType {
  }
}
