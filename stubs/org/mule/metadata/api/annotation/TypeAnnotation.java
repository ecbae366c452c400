// Stand-in for an outside library.
package org.mule.metadata.api.annotation;

public interface TypeAnnotation {

  String getName();
}
