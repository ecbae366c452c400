// Stand-in for an outside library.
package org.mule.metadata.api.builder;

import org.mule.metadata.api.annotation.TypeAnnotation;

public interface WithAnnotation<T> {

  T with(TypeAnnotation annotation);
}
