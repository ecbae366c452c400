// Stand-in for an outside library.
package org.mule.metadata.api.annotation;

public record TypeAliasAnnotation(String value) implements TypeAnnotation {

  public String getValue() {
    return value;
  }

  @Override
  public String getName() {
    return "typeAlias";
  }
}
