// Stand-in for an outside library.
package org.mule.metadata.api.model;

public record MetadataFormat(String name, String id, String... mimeTypes) {
}
