/*
 * Marks a generated top-level type as built from a schema structure or from a segment, under the
 * fixed annotation name schemaConstruct.
 */
package org.mule.metadata.flatfile;

import java.util.Objects;

import org.mule.metadata.api.annotation.TypeAnnotation;

public class SchemaConstructAnnotation implements TypeAnnotation
{
  public static final String NAME = "schemaConstruct";

  public enum SchemaConstruct { SEGMENT, STRUCTURE }

  private final SchemaConstruct value;

  public SchemaConstructAnnotation(SchemaConstruct value)
  {
    this.value = value;
  }

  public SchemaConstruct getValue() { return value; }

  @Override
  public String getName() { return NAME; }

  @Override
  public boolean equals(Object obj)
  {
    // Equality compares only the construct, so two separate annotations carrying the same
    // construct are equal.
    if (obj instanceof SchemaConstructAnnotation)
      return Objects.equals(this.value, ((SchemaConstructAnnotation) obj).value);
    else
      return false;
  }

  @Override
  public int hashCode()
  {
    return value.hashCode();
  }

}
