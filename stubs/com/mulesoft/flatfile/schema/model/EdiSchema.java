// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

import scala.collection.Map;

/**
 * The maps are keyed by id, in the order of the file.
 */
public record EdiSchema(EdiVersion ediVersion, Map<String, Structure> structures, Map<String, Segment> segments) {
}
