// Stand-in for an outside library.
package org.mule.metadata.api;

import java.util.Optional;

import org.mule.metadata.api.model.MetadataType;

public interface TypeLoader {

  Optional<MetadataType> load(String identifier);

  Optional<MetadataType> load(String identifier, String typeAlias);
}
