// Stand-in for an outside library.
package org.mule.metadata.api.builder;

import org.mule.metadata.api.model.MetadataType;

public interface TypeBuilder<T extends MetadataType> {

  T build();
}
