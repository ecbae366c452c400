/*
 * Exercises FlatfileTypeLoader on the example schemas: choosing a structure or segment by
 * identifier or as the schema's only one, the top annotations and metadata format, field order and
 * types, fixed-width field formats, the optional type alias, a caller's form converter and the
 * error messages. The helpers unwrap arrays and read annotations with Optional.get(), so a missing
 * annotation fails with NoSuchElementException.
 */
package org.mule.metadata.flatfile;

import static org.junit.Assert.*;

import com.mulesoft.flatfile.schema.model.FixedWidth$;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.mule.metadata.api.annotation.MetadataFormatPropertiesAnnotation;
import org.mule.metadata.api.annotation.TypeAliasAnnotation;
import org.mule.metadata.api.model.*;
import org.mule.metadata.api.model.MetadataType.*;
import org.mule.metadata.flatfile.SchemaConstructAnnotation.SchemaConstruct;

public class FlatfileTypeLoaderTest
{
  private static final String FLAT = "example/flatfile.yaml", FIXED = "example/fixedwidth.yaml", COPY = "example/copybook.yaml";

  private static MetadataType load(String path, String id) { return new FlatfileTypeLoader(path).load(id).get(); }

  private static Map<String, MetadataType> fields(MetadataType type)
  {
    // An array field is unwrapped to its item first, so a repeated segment or group is read like a
    // single one; any other type that is not an object throws ClassCastException.
    return ((ObjectType) (type instanceof ArrayType array ? array.getType() : type)).getFields();
  }

  /**
   * The top type records its construct and its format properties: the schema path, plus
   * structureIdent or segmentIdent when an identifier was given; because Map equality is used, an
   * extra property fails the check.
   */
  private static void assertTop(MetadataType type, SchemaConstruct construct, Map<String, String> props)
  {
    assertEquals(construct, type.getAnnotation(SchemaConstructAnnotation.class).get().getValue());
    assertEquals(props, type.getAnnotation(MetadataFormatPropertiesAnnotation.class).get().getValue());
  }

  private static FieldFormatAnnotation format(Map<String, MetadataType> fields, String key)
  {
    return fields.get(key).getAnnotation(FieldFormatAnnotation.class).get();
  }

  @Test
  public void structureByIdentifier()
  {
    MetadataType type = load(FLAT, "Batch");
    assertTop(type, SchemaConstruct.STRUCTURE, Map.of("schemaPath", FLAT, "structureIdent", "Batch"));
    assertSame(FlatfileTypeLoader.FLAT_FILE, type.getMetadataFormat());
    // Copying the key set into a list checks the field order, which follows the schema.
    assertEquals(List.of("Header", "Orders"), List.copyOf(fields(type).keySet()));
    Map<String, MetadataType> orders = fields(fields(type).get("Orders"));
    assertTrue(fields(orders.get("Line")).get("Price") instanceof NumberType);
    // A flat-file field carries no annotations, in contrast to the fixed-width fields tested
    // below.
    assertTrue(fields(orders.get("Order")).get("Number").getAnnotations().isEmpty());
  }

  @Test
  public void segmentByIdentifier()
  {
    MetadataType type = load(FLAT, "Line");
    assertTop(type, SchemaConstruct.SEGMENT, Map.of("schemaPath", FLAT, "segmentIdent", "Line"));
    assertEquals(List.of("Item", "Quantity", "Price"), List.copyOf(fields(type).keySet()));
  }

  @Test
  public void noIdentifierLoadsTheOnlyStructureElseTheOnlySegment()
  {
    // With no identifier the only structure is taken, or else the only segment, and the properties
    // then hold just the schema path.
    assertTop(load(FLAT, null), SchemaConstruct.STRUCTURE, Map.of("schemaPath", FLAT));
    assertTop(load(FIXED, null), SchemaConstruct.SEGMENT, Map.of("schemaPath", FIXED));
  }

  @Test
  public void fixedWidthFieldsCarryTheirFormats()
  {
    Map<String, MetadataType> fields = fields(load(FIXED, "Employee"));
    // Every fixed-width field must carry a format annotation before its specific values are
    // compared.
    fields.values().forEach(field -> assertTrue(field.getAnnotation(FieldFormatAnnotation.class).isPresent()));
    assertEquals("RIGHT", format(fields, "Name").getAlign());
    assertEquals("NONE", format(fields, "Code").getAlign());
    assertEquals("NEGATIVE_ONLY", format(fields, "Id").getNumberSign());
    assertEquals("#0", format(fields, "Grade").getPattern());
    assertEquals(2, (int) format(fields, "Salary").getImpliedDecimalDigits());
    assertEquals("de_DE", format(fields, "Bonus").getLocale());
    assertEquals("Y", format(fields, "Active").getTrueRepresentation());
    // the date, date-time and time pattern formats
    for (String[] field : new String[][] {{"Born", "en_US"}, {"Reviewed", "fr_FR"}, {"Ends", "en_GB"}})
      assertEquals(field[1], format(fields, field[0]).getLocale());
  }

  @Test
  public void copybookNestsCompositesWithoutFieldFormats()
  {
    MetadataType type = load(COPY, null);
    assertSame(FlatfileTypeLoader.COPYBOOK, type.getMetadataFormat());
    // ADDRESS is an array, which the handlers make only for a count above 1; its items are objects
    // holding the composite's values.
    assertTrue(fields(type).get("ADDRESS") instanceof ArrayType);
    assertTrue(fields(fields(type).get("ADDRESS")).get("CITY") instanceof StringType);
    assertTrue(fields(type).get("BALANCE").getAnnotations().isEmpty());
  }

  @Test
  public void typeAliasOnlyWhenGiven()
  {
    MetadataType type = new FlatfileTypeLoader(FLAT).load("Batch", "Orders").get();
    assertEquals("Orders", type.getAnnotation(TypeAliasAnnotation.class).get().getValue());
    assertFalse(load(FLAT, "Batch").getAnnotation(TypeAliasAnnotation.class).isPresent());
  }

  @Test
  public void callersConverterReadsTheForm()
  {
    // The converter ignores the form text and always returns fixed width, so even the copybook
    // schema loads in the fixed-width format.
    MetadataType type = new FlatfileTypeLoader(COPY, null, text -> FixedWidth$.MODULE$).load(null).get();
    assertSame(FlatfileTypeLoader.FIXED_WIDTH, type.getMetadataFormat());
  }

  @Test
  public void errors() throws Exception
  {
    // Two structures with no identifier give no single choice; the X12 schema has a top-level id
    // and fails on its form.
    Path ambiguous = Files.writeString(Files.createTempFile("ambiguous", ".yaml"), "form: FLATFILE\nstructures: [ { id: A }, { id: B } ]");
    Path x12 = Files.writeString(Files.createTempFile("x12", ".yaml"), "form: X12\nid: ISA");
    assertError("schema path cannot be null", () -> new FlatfileTypeLoader(null));
    assertError("Identifier Nope not found in schema", () -> load(FLAT, "Nope"));
    assertError("Structure or segment identifier needed for schema", () -> load(ambiguous.toString(), null));
    assertError("Incompatible schema type X12 for flat file metadata generation", () -> load(x12.toString(), null));
    Files.delete(ambiguous);
    Files.delete(x12);
  }

  private static void assertError(String message, Runnable call)
  {
    assertEquals(message, assertThrows(IllegalArgumentException.class, call::run).getMessage());
  }
}
