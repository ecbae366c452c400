/*
 * Builds a metadata type from a flat file, fixed width or copybook schema read through a YAML
 * reader. Each load call finds and parses the schema at the stored path and picks the metadata
 * format from the schema's form. It then resolves the requested identifier, first against
 * structures and then against segments. A structure becomes an object type and a segment becomes
 * an array of objects, each filled in by the matching handler; fixed width schemas also get
 * per-field format annotations from the static factory map, keyed by the field's generic type. The
 * top type then receives the alias, a construct annotation and properties that record the schema
 * path and the identifier used.
 */
package org.mule.metadata.flatfile;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.FillMode;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.GenericType;
import com.mulesoft.flatfile.lexical.formats.GeneralStringFormat;
import com.mulesoft.flatfile.schema.fftypes.BooleanFormat.BooleanFormatImpl;
import com.mulesoft.flatfile.schema.fftypes.DecimalFormat.DecimalFormatImpl;
import com.mulesoft.flatfile.schema.fftypes.DecimalFormat.DecimalImplicitImpl;
import com.mulesoft.flatfile.schema.fftypes.DecimalFormat.DecimalPatternImpl;
import com.mulesoft.flatfile.schema.fftypes.IntegerFormat.IntegerFormatImpl;
import com.mulesoft.flatfile.schema.fftypes.IntegerFormat.IntegerPatternImpl;
import com.mulesoft.flatfile.schema.fftypes.LocalDateFormat.LocalDateFormatImpl;
import com.mulesoft.flatfile.schema.fftypes.LocalDateFormat.LocalDatePatternImpl;
import com.mulesoft.flatfile.schema.fftypes.LocalDateTimeFormat.LocalDateTimeFormatImpl;
import com.mulesoft.flatfile.schema.fftypes.LocalDateTimeFormat.LocalDateTimePatternImpl;
import com.mulesoft.flatfile.schema.fftypes.LocalTimeFormat.LocalTimeFormatImpl;
import com.mulesoft.flatfile.schema.fftypes.LocalTimeFormat.LocalTimePatternImpl;
import com.mulesoft.flatfile.schema.fftypes.StringFormat.StringFormatImpl;
import com.mulesoft.flatfile.schema.model.Copybook$;
import com.mulesoft.flatfile.schema.model.EdiForm;
import com.mulesoft.flatfile.schema.model.EdiForm$;
import com.mulesoft.flatfile.schema.model.EdiFormConverter;
import com.mulesoft.flatfile.schema.model.EdiSchema;
import com.mulesoft.flatfile.schema.model.FixedWidth$;
import com.mulesoft.flatfile.schema.model.FlatFile$;
import com.mulesoft.flatfile.schema.model.Segment;
import com.mulesoft.flatfile.schema.model.Structure;
import com.mulesoft.flatfile.schema.yaml.YamlReader;
import com.mulesoft.flatfile.schema.yaml.YamlReader.InputSource;
import com.mulesoft.flatfile.schema.yaml.YamlReader$;

import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.mule.flatfile.metadata.schema.FieldAnnotationFactory;
import org.mule.flatfile.metadata.schema.SegmentHandler;
import org.mule.flatfile.metadata.schema.StructureHandler;
import org.mule.metadata.api.TypeLoader;
import org.mule.metadata.api.annotation.MetadataFormatPropertiesAnnotation;
import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.ObjectTypeBuilder;
import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.builder.WithAnnotation;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.MetadataType;
import org.mule.metadata.api.utils.MetadataTypeUtils;
import org.mule.metadata.flatfile.SchemaConstructAnnotation.SchemaConstruct;

import scala.collection.JavaConverters;

public class FlatfileTypeLoader implements TypeLoader
{
  /**
   * All three formats share the same media type, so only the label and id tell them apart.
   */
  public static final MetadataFormat FLAT_FILE = new MetadataFormat("Flatfile", "flatfile", new String[]{"application/flatfile"});
  public static final MetadataFormat COPYBOOK = new MetadataFormat("Copybook", "copybook", new String[]{"application/flatfile"});
  public static final MetadataFormat FIXED_WIDTH = new MetadataFormat("FixedWidth", "fixedWidth", new String[]{"application/flatfile"});

  /**
   * These keys name entries in the properties annotation on the result; the identifier keys are
   * added only when the identifier was used to find the construct.
   */
  public static final String SCHEMA_PATH_PROPKEY = "schemaPath";
  public static final String STRUCTURE_IDENT_PROPKEY = "structureIdent";
  public static final String SEGMENT_IDENT_PROPKEY = "segmentIdent";

  /**
   * Shared by every loader and filled once in the static block below; load hands this map to the
   * handlers only for fixed width schemas, so other forms get no field format annotations. Generic
   * types not listed here have no factory.
   */
  private static final Map<GenericType, FieldAnnotationFactory> fieldAnnotators = new HashMap<>();
  static
  {
    fieldAnnotators.put(GenericType.STRING, new StringFieldFormatAnnotationFactory());
    fieldAnnotators.put(GenericType.INTEGER, new IntegerFieldFormatAnnotationFactory());
    fieldAnnotators.put(GenericType.REAL, new DecimalFieldFormatAnnotationFactory());
    fieldAnnotators.put(GenericType.BOOLEAN, new BooleanFieldFormatAnnotationFactory());
    fieldAnnotators.put(GenericType.DATE, new DateFieldFormatAnnotationFactory());
    fieldAnnotators.put(GenericType.DATETIME, new DateTimeFieldFormatAnnotationFactory());
  }

  private final String schemaPath;
  private final String useFormat;
  /**
   * Given to the YamlReader that each load call creates.
   */
  private final EdiFormConverter formConverter;

  /**
   * Create a TypeLoader that can generate metadata from a flat file,
   * fixed width or copybook schema.
   *
   * @param path Path to schema
   * @param format Format name
   * @param formconv Converter used when reading the schema
   */
  public FlatfileTypeLoader(String path, String format, EdiFormConverter formconv)
  {
    // Only the path is checked; a null format or converter is accepted here.
    if (path == null)
      throw new IllegalArgumentException("schema path cannot be null");
    schemaPath = path;
    useFormat = format;
    formConverter = formconv;
  }

  public FlatfileTypeLoader(String path, String format)
  {
    // The converter defaults to EdiForm$.MODULE$.
    this(path, format, EdiForm$.MODULE$);
  }

  public FlatfileTypeLoader(String path)
  {
    // Even with no format given, load takes the metadata format from the schema itself.
    this(path, null);
  }

  @Override
  public Optional<MetadataType> load(String identifier)
  {
    return load(identifier, null);
  }

  @Override
  public Optional<MetadataType> load(String identifier, String typeAlias)
  {
    // parse schema yaml
    InputSource source = YamlReader$.MODULE$.findSchema(schemaPath);
    YamlReader yamlReader = new YamlReader(formConverter);
    // The schema is located and parsed again on every call, with nothing cached; the reader
    // decodes with the platform default charset because none is passed.
    EdiSchema schema = yamlReader.loadYaml(new InputStreamReader(source.input()), source.prefixPaths(), false);
    // This form, not the constructor's format argument, decides the metadata format below.
    EdiForm form = schema.ediVersion().ediForm();
    MetadataFormat format;
    Map<GenericType, FieldAnnotationFactory> fieldAnnos = Collections.emptyMap();

    // set format
    if (FlatFile$.MODULE$ == form)
      format = FLAT_FILE;
    else if (FixedWidth$.MODULE$ == form)
      format = FIXED_WIDTH;
    else if (Copybook$.MODULE$ == form)
      format = COPYBOOK;
    else
      throw new IllegalArgumentException("Incompatible schema type " + form.text() + " for flat file metadata generation");

    // empty field annotation map for all non-fixed-width schemas
    if (format == FIXED_WIDTH)
      fieldAnnos = fieldAnnotators;

    // done records that a structure was found, so the segment search below is skipped.
    boolean done = false;
    TypeBuilder typeBuilder = null;
    SchemaConstruct construct = null;

    // Converts the schema's Scala map of structures, keyed by identifier, to a Java Map.
    Map<String, Structure> structures = JavaConverters.<String, Structure>mapAsJavaMap(schema.structures());
    Map<String, String> props = new HashMap<>();
    // The schema path is recorded whichever construct ends up being found.
    props.put(SCHEMA_PATH_PROPKEY, schemaPath);
    Structure structure = null;

    // If no identifier is passed, we should try to load only one structure in the schema.
    // Only ambiguous without an identifier if there's more than one structure in the schema
    if (identifier == null && structures.size() == 1)
      structure = structures.values().iterator().next();
    else
    {
      // look up the structure by identifier
      structure = structures.get(identifier);
      // The structure identifier is recorded only when the lookup by identifier matched; a lone
      // structure picked with no identifier gets no identifier property. Example: one structure
      // ORDER with a null identifier leaves props holding only schemaPath.
      if (structure != null)
        props.put(STRUCTURE_IDENT_PROPKEY, identifier);
    }

    // Structures take precedence, so an identifier that names both a structure and a segment
    // yields the structure.
    if (structure != null)
    {
      // StructureHandler takes the format before the form, while SegmentHandler below takes the
      // form first.
      StructureHandler handler = new StructureHandler(format, form, fieldAnnos);
      ObjectTypeBuilder objectBuilder = new ObjectTypeBuilder(format);
      // The handler adds the structure's contents to objectBuilder, which then becomes the
      // top-level builder.
      handler.buildStructure(structure, false, objectBuilder);
      typeBuilder = objectBuilder;
      construct = SchemaConstruct.STRUCTURE;
      done = true;
    }

    // Reached when no structure matched; segments are chosen by the same rule, a lone segment when
    // no identifier is given and otherwise a lookup by identifier.
    if (! done)
    {
      Map<String, Segment> segments = JavaConverters.<String, Segment>mapAsJavaMap(schema.segments());
      Segment segment = null;

      // again, figure out which segment (if multiple) or whether identifier is needed
      if (identifier == null && segments.size() == 1)
        segment = segments.values().iterator().next();
      else
      {
        // Also reached with a null identifier when the schema has zero or several segments; if
        // this lookup finds nothing, one of the errors below is thrown.
        segment = segments.get(identifier);
        if (segment != null)
          props.put(SEGMENT_IDENT_PROPKEY, identifier);
      }

      // With no match, a null identifier means there was no single structure or segment to pick,
      // while a given identifier exists in neither map; both cases throw IllegalArgumentException.
      if (segment != null)
      {
        SegmentHandler handler = new SegmentHandler(form, format, fieldAnnos);
        BaseTypeBuilder baseBuilder = new BaseTypeBuilder(format);
        ObjectTypeBuilder objectBuilder = baseBuilder.objectType();
        // The segment's type is an array of objects: objectBuilder is set as the item type here,
        // and the handler adds its fields on the next line.
        typeBuilder = baseBuilder.arrayType().of(objectBuilder);
        handler.buildSegment(segment, objectBuilder);
        // Unlike the structure branch, done is not set here; nothing after this block reads it.
        construct = SchemaConstruct.SEGMENT;
      }
      else if (identifier == null)
        throw new IllegalArgumentException("Structure or segment identifier needed for schema");
      else
        throw new IllegalArgumentException("Identifier " + identifier + " not found in schema");
    }

    // generate type name
    MetadataTypeUtils.addTypeAlias(typeBuilder, typeAlias);

    // annotate the top-most type
    if (typeBuilder instanceof WithAnnotation)
    {
      // Annotations are added only when the top builder supports them; a builder that does not is
      // built without the construct and properties annotations.
      WithAnnotation<?> withAnnotation = (WithAnnotation<?>) typeBuilder;
      withAnnotation.with(new SchemaConstructAnnotation(construct));
      // props holds schemaPath plus structureIdent or segmentIdent when an identifier was used;
      // for example, segment REC found by identifier gives schemaPath and segmentIdent=REC.
      withAnnotation.with(new MetadataFormatPropertiesAnnotation(props));
    }

    // A found construct always yields a present Optional; a missing one throws instead of
    // returning empty.
    return Optional.of(typeBuilder.build());
  }

  /**
   * For string fields, a StringFormatImpl supplies its width and its fill mode as the alignment;
   * any other format is cast to GeneralStringFormat, whose maximum length serves as the width,
   * with alignment NONE.
   */
  private static final class StringFieldFormatAnnotationFactory implements FieldAnnotationFactory
  {
    @Override
    public FieldFormatAnnotation create(TypeFormat format)
    {
      FieldFormatAnnotation fieldFormatAnnotation;
      if (format instanceof StringFormatImpl) {
        StringFormatImpl formatter = (StringFormatImpl) format;
        fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name());
      } else {
        GeneralStringFormat formatter = (GeneralStringFormat) format;
        fieldFormatAnnotation = new FieldFormatAnnotation(formatter.maxLength());
        fieldFormatAnnotation.withAlign(FillMode.NONE.name());
      }
      return fieldFormatAnnotation;
    }
  }

  /**
   * For integer fields, the plain form records sign and alignment, the pattern form records
   * alignment, pattern and the locale's string form, and any other format gives null.
   */
  private static final class IntegerFieldFormatAnnotationFactory implements FieldAnnotationFactory
  {
    @Override
    public FieldFormatAnnotation create(TypeFormat format)
    {
      if (format instanceof IntegerFormatImpl) {
        IntegerFormatImpl formatter = (IntegerFormatImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withNumberSign(formatter.sign().name()).withAlign(formatter.mode().name());
        return fieldFormatAnnotation;
      } else if (format instanceof IntegerPatternImpl) {
        IntegerPatternImpl formatter = (IntegerPatternImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name()).withPattern(formatter.pattern()).withLocale(formatter.locale().toString());
        return fieldFormatAnnotation;
      } else {
        return null;
      }
    }
  }

  /**
   * For decimal fields, the explicit form records sign and alignment, the implicit form also
   * stores impl() as the implied decimal digits, the pattern form records alignment, pattern and
   * locale, and other formats give null.
   */
  private static final class DecimalFieldFormatAnnotationFactory implements FieldAnnotationFactory
  {
    @Override
    public FieldFormatAnnotation create(TypeFormat format)
    {
      FieldFormatAnnotation fieldFormatAnnotation;
      if (format instanceof DecimalFormatImpl) {
        DecimalFormatImpl formatter = (DecimalFormatImpl) format;
        fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withNumberSign(formatter.sign().name()).withAlign(formatter.mode().name());
      } else if (format instanceof DecimalImplicitImpl) {
        DecimalImplicitImpl formatter = (DecimalImplicitImpl) format;
        fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withImpliedDecimalDigits(formatter.impl()).withNumberSign(formatter.sign().name()).withAlign(formatter.mode().name());
      } else if (format instanceof DecimalPatternImpl) {
        DecimalPatternImpl formatter = (DecimalPatternImpl) format;
        fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name()).withPattern(formatter.pattern()).withLocale(formatter.locale().toString());
      } else {
        return null;
      }

      return fieldFormatAnnotation;
    }
  }

  private static final class BooleanFieldFormatAnnotationFactory implements FieldAnnotationFactory
  {
    @Override
    public FieldFormatAnnotation create(TypeFormat format)
    {
      // The cast is unconditional, so every BOOLEAN format reaching this factory must be a
      // BooleanFormatImpl; the values of t() and f() are stored as the true and false
      // representations.
      BooleanFormatImpl formatter = (BooleanFormatImpl) format;
      FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
      fieldFormatAnnotation.withTrueRepresentation(formatter.t()).withFalseRepresentation(formatter.f()).withCaseSensitive(formatter.caseSensitive()).withAlign(formatter.mode().name());
      return fieldFormatAnnotation;
    }
  }

  /**
   * For date fields, the plain form gives width and alignment only, the pattern form adds pattern
   * and locale, and other formats give null.
   */
  private static final class DateFieldFormatAnnotationFactory implements FieldAnnotationFactory
  {
    @Override
    public FieldFormatAnnotation create(TypeFormat format)
    {
      if (format instanceof LocalDateFormatImpl) {
        LocalDateFormatImpl formatter = (LocalDateFormatImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name());
        return fieldFormatAnnotation;
      } else if (format instanceof LocalDatePatternImpl) {
        LocalDatePatternImpl formatter = (LocalDatePatternImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name()).withPattern(formatter.pattern()).withLocale(formatter.locale().toString());
        return fieldFormatAnnotation;
      } else {
        return null;
      }
    }
  }

  /**
   * Although registered under DATETIME, this factory also accepts local time formats, with the
   * same split between plain and pattern forms as dates; other formats give null.
   */
  private static final class DateTimeFieldFormatAnnotationFactory implements FieldAnnotationFactory
  {
    @Override
    public FieldFormatAnnotation create(TypeFormat format)
    {
      if (format instanceof LocalDateTimeFormatImpl) {
        LocalDateTimeFormatImpl formatter = (LocalDateTimeFormatImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name());
        return fieldFormatAnnotation;
      } else if (format instanceof LocalDateTimePatternImpl) {
        LocalDateTimePatternImpl formatter = (LocalDateTimePatternImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name()).withPattern(formatter.pattern())
                .withLocale(formatter.locale().toString());
        return fieldFormatAnnotation;
      } else if (format instanceof LocalTimeFormatImpl) {
        LocalTimeFormatImpl formatter = (LocalTimeFormatImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name());
        return fieldFormatAnnotation;
      } else if (format instanceof LocalTimePatternImpl) {
        LocalTimePatternImpl formatter = (LocalTimePatternImpl) format;
        FieldFormatAnnotation fieldFormatAnnotation = new FieldFormatAnnotation(formatter.width());
        fieldFormatAnnotation.withAlign(formatter.mode().name()).withPattern(formatter.pattern())
                .withLocale(formatter.locale().toString());
        return fieldFormatAnnotation;
      } else {
        return null;
      }
    }
  }

}
