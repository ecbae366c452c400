package org.mule.flatfile.metadata.schema;

import com.mulesoft.flatfile.lexical.TypeFormat;

import org.mule.metadata.flatfile.FieldFormatAnnotation;

/**
 * Makes the annotation that describes a field's format; null where it has none for that format.
 */
public interface FieldAnnotationFactory
{
  FieldFormatAnnotation create(TypeFormat format);
}
