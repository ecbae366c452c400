package org.mule.flatfile.metadata.schema;

import com.mulesoft.flatfile.lexical.TypeFormatConstants.GenericType;
import com.mulesoft.flatfile.schema.model.Component;
import com.mulesoft.flatfile.schema.model.Component.Composite;
import com.mulesoft.flatfile.schema.model.Component.Element;
import com.mulesoft.flatfile.schema.model.EdiForm;
import com.mulesoft.flatfile.schema.model.Segment;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.ObjectTypeBuilder;
import org.mule.metadata.api.builder.WithAnnotation;
import org.mule.metadata.api.model.MetadataFormat;

/**
 * Builds the object type of a segment: a field per element or composite, in order.
 */
public class SegmentHandler
{
  private final Map<GenericType, FieldAnnotationFactory> fieldAnnotators;

  // The form and format are the schema's; the builders handed in already carry the format.
  public SegmentHandler(EdiForm form, MetadataFormat format, Map<GenericType, FieldAnnotationFactory> fieldAnnotators)
  {
    this.fieldAnnotators = fieldAnnotators;
  }

  public void buildSegment(Segment segment, ObjectTypeBuilder builder)
  {
    buildComponents(segment.components(), builder);
  }

  private void buildComponents(List<Component> components, ObjectTypeBuilder builder)
  {
    for (Component component : components)
    {
      if (component instanceof Composite composite)
        buildComponents(composite.components(), repeated(composite.count(), builder.addField(composite.name())).objectType());
      else if (component instanceof Element element)
        buildElement(element, repeated(element.count(), builder.addField(element.name())));
    }
  }

  private void buildElement(Element element, BaseTypeBuilder builder)
  {
    GenericType type = element.format().genericType();
    WithAnnotation<?> value = switch (type)
    {
      case STRING -> builder.stringType();
      case INTEGER, REAL -> builder.numberType();
      case BOOLEAN -> builder.booleanType();
      case DATE -> builder.dateType();
      case DATETIME -> builder.dateTimeType();
    };
    // a field has a format annotation only where a factory serves its type and makes one
    Optional.ofNullable(fieldAnnotators.get(type)).map(factory -> factory.create(element.format())).ifPresent(value::with);
  }

  // An array's item builder when the count is above 1, else the builder itself.
  static BaseTypeBuilder repeated(int count, BaseTypeBuilder builder)
  {
    return count > 1 ? builder.arrayType().of() : builder;
  }
}
