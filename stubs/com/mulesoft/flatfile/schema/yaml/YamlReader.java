// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.yaml;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;
import com.mulesoft.flatfile.lexical.formats.GeneralStringFormat;
import com.mulesoft.flatfile.schema.fftypes.*;
import com.mulesoft.flatfile.schema.model.*;
import com.mulesoft.flatfile.schema.model.Component.*;

import java.io.InputStream;
import java.io.Reader;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

import scala.collection.JavaConverters;

// Reads the YAML subset that the README describes; prefix paths and the flag are not used.
public class YamlReader {

  public record InputSource(InputStream input, String[] prefixPaths) {
  }

  private final EdiFormConverter converter;

  public YamlReader(EdiFormConverter converter) {
    this.converter = converter;
  }

  public EdiSchema loadYaml(Reader reader, String[] prefixPaths, boolean flag) {
    Map<String, Object> root = new Yaml().load(reader);
    Map<String, Segment> segments = new LinkedHashMap<>();
    for (Map<String, Object> yaml : root.containsKey("id") ? List.of(root) : list(root, "segments")) {
      String id = (String) yaml.get("id");
      segments.put(id, new Segment(id, (String) yaml.get("name"), components(yaml, "values", segments)));
    }
    Map<String, Structure> structures = new LinkedHashMap<>();
    for (Map<String, Object> yaml : list(root, "structures")) {
      String id = (String) yaml.get("id");
      structures.put(id, new Structure(id, (String) yaml.get("name"), components(yaml, "data", segments)));
    }
    EdiVersion version = new EdiVersion(converter.convert(String.valueOf(root.get("form"))));
    return new EdiSchema(version, JavaConverters.mapAsScalaMap(structures), JavaConverters.mapAsScalaMap(segments));
  }

  private static List<Component> components(Map<String, Object> parent, String key, Map<String, Segment> segments) {
    List<Component> components = new ArrayList<>();
    for (Map<String, Object> yaml : list(parent, key)) {
      Object ref = yaml.get("idRef"), count = yaml.getOrDefault("count", 1);
      int times = ">1".equals(count) ? Integer.MAX_VALUE : Integer.parseInt(String.valueOf(count));
      if (yaml.containsKey("groupId")) {
        components.add(new Group((String) yaml.get("groupId"), components(yaml, "items", segments), times));
      } else if (ref != null) {
        components.add(new SegmentReference(Optional.ofNullable(segments.get(ref))
            .orElseThrow(() -> new IllegalArgumentException("No segment " + ref + " for a reference")), times));
      } else if (yaml.containsKey("values")) {
        components.add(new Composite((String) yaml.get("name"), components(yaml, "values", segments), times));
      } else {
        components.add(new Element((String) yaml.get("name"), format(yaml), times));
      }
    }
    return components;
  }

  @SuppressWarnings("unchecked")
  private static TypeFormat format(Map<String, Object> value) {
    Map<String, Object> format = (Map<String, Object>) value.getOrDefault("format", Map.of());
    int width = number(value, "length");
    FillMode mode = FillMode.valueOf(text(format, "justify", "left").toUpperCase(Locale.ROOT));
    NumberSign sign = NumberSign.valueOf(text(format, "sign", "unsigned").toUpperCase(Locale.ROOT));
    String pattern = (String) format.get("pattern");
    Locale locale = Locale.forLanguageTag(text(format, "locale", Locale.getDefault().toLanguageTag()));
    boolean plain = pattern == null;
    return switch (String.valueOf(value.get("type"))) {
      case "String" -> value.containsKey("length") ? new StringFormat.StringFormatImpl(width, mode)
          : new GeneralStringFormat(number(value, "maxLength"));
      case "Integer" -> plain ? new IntegerFormat.IntegerFormatImpl(width, sign, mode)
          : new IntegerFormat.IntegerPatternImpl(width, mode, pattern, locale);
      case "Decimal" -> !plain ? new DecimalFormat.DecimalPatternImpl(width, mode, pattern, locale)
          : format.containsKey("implicit") ? new DecimalFormat.DecimalImplicitImpl(width, number(format, "implicit"), sign, mode)
          : new DecimalFormat.DecimalFormatImpl(width, sign, mode);
      case "Boolean" -> new BooleanFormat.BooleanFormatImpl(width, text(format, "trueValue", "true"),
          text(format, "falseValue", "false"), !Boolean.FALSE.equals(format.get("caseSensitive")), mode);
      case "Date" -> plain ? new LocalDateFormat.LocalDateFormatImpl(width, mode)
          : new LocalDateFormat.LocalDatePatternImpl(width, mode, pattern, locale);
      case "DateTime" -> plain ? new LocalDateTimeFormat.LocalDateTimeFormatImpl(width, mode)
          : new LocalDateTimeFormat.LocalDateTimePatternImpl(width, mode, pattern, locale);
      case "Time" -> plain ? new LocalTimeFormat.LocalTimeFormatImpl(width, mode)
          : new LocalTimeFormat.LocalTimePatternImpl(width, mode, pattern, locale);
      default -> throw new IllegalArgumentException("Unknown type " + value.get("type") + " of " + value.get("name"));
    };
  }

  private static String text(Map<String, Object> yaml, String key, String otherwise) {
    return String.valueOf(yaml.getOrDefault(key, otherwise));
  }

  private static int number(Map<String, Object> yaml, String key) {
    return ((Number) yaml.getOrDefault(key, 0)).intValue();
  }

  @SuppressWarnings("unchecked")
  private static List<Map<String, Object>> list(Map<String, Object> yaml, String key) {
    return (List<Map<String, Object>>) Objects.requireNonNullElse(yaml.get(key), List.of());
  }
}
