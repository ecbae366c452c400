// Stand-in for an outside library.
package org.mule.metadata.api.annotation;

import java.util.Map;

public record MetadataFormatPropertiesAnnotation(Map<String, String> value) implements TypeAnnotation {

  public Map<String, String> getValue() {
    return value;
  }

  @Override
  public String getName() {
    return "metadataFormatProperties";
  }
}
