// Stand-in for an outside library.
package org.mule.metadata.api.utils;

import org.mule.metadata.api.annotation.TypeAliasAnnotation;
import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.builder.WithAnnotation;

public final class MetadataTypeUtils {

  private MetadataTypeUtils() {
  }

  public static void addTypeAlias(TypeBuilder<?> builder, String alias) {
    if (alias != null && builder instanceof WithAnnotation<?> annotated) {
      annotated.with(new TypeAliasAnnotation(alias));
    }
  }
}
