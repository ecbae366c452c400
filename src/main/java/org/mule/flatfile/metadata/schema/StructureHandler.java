/*
 * Turns a structure's components into fields of an object type builder, recursing into groups and
 * passing each referenced segment to one SegmentHandler made in the constructor. A component with
 * a count above 1 becomes an array of objects through SegmentHandler.repeated; components of any
 * other kind add no field.
 */
package org.mule.flatfile.metadata.schema;

import com.mulesoft.flatfile.lexical.TypeFormatConstants.GenericType;
import com.mulesoft.flatfile.schema.model.Component;
import com.mulesoft.flatfile.schema.model.Component.Group;
import com.mulesoft.flatfile.schema.model.Component.SegmentReference;
import com.mulesoft.flatfile.schema.model.EdiForm;
import com.mulesoft.flatfile.schema.model.Structure;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.builder.ObjectTypeBuilder;
import org.mule.metadata.api.model.MetadataFormat;

/**
 * Builds the object type of a structure: a field per segment reference or group, in order.
 */
public class StructureHandler
{
  private final SegmentHandler segmentHandler;

  public StructureHandler(MetadataFormat format, EdiForm form, Map<GenericType, FieldAnnotationFactory> fieldAnnotators)
  {
    segmentHandler = new SegmentHandler(form, format, fieldAnnotators);
  }

  /**
   * @param useNames key each segment reference by the segment's name rather than its id
   */
  public void buildStructure(Structure structure, boolean useNames, ObjectTypeBuilder builder)
  {
    buildComponents(structure.components(), useNames, builder);
  }

  /**
   * Recursion goes as deep as the groups nest, and each level writes into the object builder of
   * its own group field.
   */
  private void buildComponents(List<Component> components, boolean useNames, ObjectTypeBuilder builder)
  {
    for (Component component : components)
    {
      if (component instanceof SegmentReference ref)
      {
        // Only segment references follow useNames; groups are always keyed by their id.
        String key = useNames ? ref.segment().name() : ref.segment().id();
        segmentHandler.buildSegment(ref.segment(), SegmentHandler.repeated(ref.count(), builder.addField(key)).objectType());
      }
      else if (component instanceof Group group)
        buildComponents(group.components(), useNames, SegmentHandler.repeated(group.count(), builder.addField(group.id())).objectType());
    }
  }
}
