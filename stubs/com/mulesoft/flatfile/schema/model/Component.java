// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

import com.mulesoft.flatfile.lexical.TypeFormat;

import java.util.List;

/**
 * A part of a segment (element, composite) or of a structure (segment reference, group); a count
 * above 1 repeats it.
 */
public interface Component {

  int count();

  record Element(String name, TypeFormat format, int count) implements Component {
  }

  record Composite(String name, List<Component> components, int count) implements Component {
  }

  record SegmentReference(Segment segment, int count) implements Component {
  }

  record Group(String id, List<Component> components, int count) implements Component {
  }
}
